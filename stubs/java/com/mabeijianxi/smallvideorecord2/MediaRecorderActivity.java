// Stand-in for the small-video recorder's MediaRecorderActivity (com.mabeijianxi.smallvideorecord2),
// a camera recording screen that can't be had here: its Record button "records" by writing a
// placeholder video file and a screenshot JPEG into the cache folder, then opens the app's
// over-activity with "video_uri" and "video_screenshot" and closes.
package com.mabeijianxi.smallvideorecord2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mabeijianxi.smallvideorecord2.model.MediaRecorderConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Recording screen: one Record button; the result goes to the over-activity named by the caller. */
public class MediaRecorderActivity extends Activity {
    private static final String EXTRA_OVER_ACTIVITY = "over_activity_name";
    private static final String EXTRA_CONFIG = "media_recorder_config_key";
    /** An MP4 file-type box with no tracks: the placeholder for the recorded clip. */
    private static final byte[] PLACEHOLDER_VIDEO = {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'};

    private MediaRecorderConfig config;

    public static void goSmallVideoRecorder(Activity activity, String overActivityClassName, MediaRecorderConfig config) {
        activity.startActivity(new Intent(activity, MediaRecorderActivity.class)
                .putExtra(EXTRA_OVER_ACTIVITY, overActivityClassName)
                .putExtra(EXTRA_CONFIG, config));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (MediaRecorderConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (config == null) {
            config = new MediaRecorderConfig.Buidler().build();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);
        TextView info = new TextView(this);
        info.setTextColor(Color.WHITE);
        info.setText(config.getSmallVideoWidth() + "x" + config.getSmallVideoHeight() + ", "
                + config.getRecordTimeMin() / 1000f + "-" + config.getRecordTimeMax() / 1000f + " s");
        root.addView(info);
        Button record = new Button(this);
        record.setText("Record");
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                record();
            }
        });
        root.addView(record);
        setContentView(root);
    }

    /** Writes the clip and its screenshot, then hands both paths to the over-activity. */
    private void record() {
        String cache = JianXiCamera.getVideoCachePath();
        File dir = new File(cache != null ? cache : getCacheDir().getPath(), String.valueOf(System.currentTimeMillis()));
        File video = new File(dir, dir.getName() + ".mp4");
        File screenshot = new File(dir, dir.getName() + ".jpg");
        int width = config.getSmallVideoWidth() > 0 ? config.getSmallVideoWidth() : MediaRecorderBase.SMALL_VIDEO_WIDTH;
        int height = config.getSmallVideoHeight() > 0 ? config.getSmallVideoHeight() : MediaRecorderBase.SMALL_VIDEO_HEIGHT;
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (OutputStream out = new FileOutputStream(video)) {
                out.write(PLACEHOLDER_VIDEO);
            }
            Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.DKGRAY);
            try (OutputStream out = new FileOutputStream(screenshot)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            frame.recycle();
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        MediaRecorderBase.SMALL_VIDEO_WIDTH = width;
        MediaRecorderBase.SMALL_VIDEO_HEIGHT = height;
        String over = getIntent().getStringExtra(EXTRA_OVER_ACTIVITY);
        if (over != null) {
            startActivity(new Intent().setClassName(this, over)
                    .putExtra("video_uri", video.getPath())
                    .putExtra("video_screenshot", screenshot.getPath()));
        }
        finish();
    }
}
