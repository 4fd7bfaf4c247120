/*
 * Adds a video recording entry to the chat input extension. A click stores the conversation both
 * in instance fields and in the static App fields, then opens the small-video recorder set to hand
 * off to PubshiVideoActivity. onActivityResult acts only on request code 5 with RESULT_OK: it
 * resolves a content URI to a file path, saves a frame as a thumbnail and opens
 * PubshiVideoActivity with both paths. videoPathCall opens the same activity for a video whose
 * path is already known, flagged as private or not.
 */
package com.brinofen.dapi.message.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.brinofen.dapi.App;
import com.brinofen.dapi.R;
import com.brinofen.dapi.SealAppContext;
import com.brinofen.dapi.ui.activity.photo.PubshiVideoActivity;
import com.brinofen.dapi.ui.activity.photo.VideoInputDialog;
import com.brinofen.dapi.utils.BitmapFileUtil;
import com.mabeijianxi.smallvideorecord2.MediaRecorderActivity;
import com.mabeijianxi.smallvideorecord2.model.MediaRecorderConfig;
import com.lorvalia.boboshow.base.AppManager;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/**
 * 视频录制插件
 */
public class VideoVPlugin implements IPluginModule, VideoInputDialog.VideoCall {
    private Conversation.ConversationType conversationType;
    private String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.selector_video_plugin);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getResources().getString(R.string.rc_pug_video);
    }

    @Override
    public void onClick(final Fragment currentFragment, final RongExtension extension) {
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        // These static copies are shared state that VideosPlugin's click also overwrites, so they
        // hold whichever of the two was clicked last.
        App.targetId = targetId;
        App.conversationType = conversationType;

        startRecorder(currentFragment, extension);
    }

    /**
     * Starts the small-video recorder.
     */
    private void startRecorder(final Fragment currentFragment, final RongExtension extension) {
        // Recording is 360 by 480 and not full screen, lasts between 1500 ms and 15 * 1000 = 15000
        // ms, and runs at no more than 20 frames per second and 600000 bits per second.
        MediaRecorderConfig config = new MediaRecorderConfig.Buidler()
                .fullScreen(false)
                .smallVideoWidth(360)
                .smallVideoHeight(480)
                .recordTimeMax(15 * 1000)
                .recordTimeMin(1500)
                .maxFrameRate(20)
                .videoBitrate(600000)
                .captureThumbnailsTime(1)
                .build();
        // The recorder starts from AppManager's current activity rather than through the
        // extension, and is given PubshiVideoActivity's class name as its next screen.
        MediaRecorderActivity.goSmallVideoRecorder(AppManager.getAppManager().currentActivity(), PubshiVideoActivity.class.getName(), config);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null)
            return;

        if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }
                try {
                    Uri mSelectVideoUri = data.getData();
                    // The DATA column holds the file path behind the content URI, and the first
                    // row is the one read.
                    String[] filePathColumns = {MediaStore.Images.Media.DATA};
                    Cursor c = SealAppContext.getInstance().getContext().getContentResolver().query(mSelectVideoUri, filePathColumns, null, null, null);
                    String path;
                    try {
                        c.moveToFirst();
                        int columnIndex = c.getColumnIndex(filePathColumns[0]);
                        path = c.getString(columnIndex);
                    } finally {
                        // The cursor is closed even if reading the path throws.
                        c.close();
                    }
                    String saveImgPath = getVideoThumb(path);
                    PubshiVideoActivity.startActivity(AppManager.getAppManager().currentActivity(), saveImgPath, path, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
    @Override
    public void videoPathCall(String videoPath, int videoTime) {
        // PRIVATE maps to 1 and every other conversation type maps to 2.
        PubshiVideoActivity.startActivity(AppManager.getAppManager().currentActivity(), targetId, conversationType == Conversation.ConversationType.PRIVATE ? 1 : 2, true, videoTime, videoPath);
    }

    /**
     * Reads a frame with getFrameAtTime() and returns the path from the second
     * BitmapFileUtil.saveBitmap call. The retriever is released in finally even when setDataSource
     * throws, and an IOException from release is ignored.
     */
    public static String getVideoThumb(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);
            Bitmap bmp = media.getFrameAtTime();
            BitmapFileUtil.saveBitmap(bmp);
            bmp = media.getFrameAtTime();//获得其中一帧
            return BitmapFileUtil.saveBitmap(bmp);
        } finally {
            try { media.release(); } catch (java.io.IOException e) { }
        }
    }

}
