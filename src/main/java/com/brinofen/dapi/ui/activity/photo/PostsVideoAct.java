/*
 * Previews a recorded video and uploads it together with its screenshot, then hands the server's
 * URLs back to the caller. The static startActivity launches it for a result, passing the
 * screenshot path and video path as extras. onCreate binds the VideoView, and initData starts
 * playback and wires the header's right-hand text to submit. submit opens the loading dialog, and
 * uploadVideos posts both files as multipart fields with a uid header; when the server returns
 * code 1, the image and video URLs go back through setResult and the activity finishes. onPause
 * and onResume share mNeedResume, so playback restarts only when a pause interrupted it.
 */
package com.brinofen.dapi.ui.activity.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinofen.dapi.R;
import com.brinofen.dapi.server.utils.NToast;
import com.brinofen.dapi.server.widget.LoadDialog;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.utils.SharedPreferencesUtil;
import com.mabeijianxi.smallvideorecord2.MediaRecorderBase;
import com.lorvalia.boboshow.util.LogUtil;
import com.lorvalia.boboshow.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class PostsVideoAct extends BaseActivity {

    /**
     * Set by onPause only when it actually paused running playback, and cleared by onResume, so a
     * resume restarts the video only after an interrupting pause.
     */
    private boolean mNeedResume;
    String videoUri;
    String videoScreenshot;
    /**
     * Filled from the player's getDuration just before the upload and used only for logging;
     * VideoView reports the length in milliseconds.
     */
    int videoDuration;
    /**
     * Assigned by ButterKnife.bind in onCreate through PostsVideoAct_ViewBinding; it is null
     * before that and again after onDestroy.
     */
    @BindView(R.id.videoview)
    VideoView videoplayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videos_preview_layout);
        // Must run after setContentView so the videoview id exists in the inflated layout;
        // initData then relies on videoplayer being set.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        setTitle(R.string.videos_preview);
        Intent intent = this.getIntent();
        // The header's right-hand text serves as the send button, and a tap on it runs submit to
        // start the upload.
        mHeadRightText.setVisibility(View.VISIBLE);
        mHeadRightText.setText(R.string.post_send);
        mHeadRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // The same path is later wrapped in a File for the upload, so it has to name a local file
        // as well as be playable.
        videoUri = intent.getStringExtra("video_uri");
        int max_height = (int) (getScreenWidth(this) / (MediaRecorderBase.SMALL_VIDEO_HEIGHT / (MediaRecorderBase.SMALL_VIDEO_WIDTH * 1.0f)));
        LogUtil.d("   setVideoPath file://" + videoUri);
        videoplayer.setVideoPath(videoUri);
        videoplayer.start();
    }

    public int getScreenWidth(Activity activity) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Width in pixels of the default display, as reported in its DisplayMetrics.
        return outMetrics.widthPixels;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoplayer != null && mNeedResume) {
            mNeedResume = false;
            if (!videoplayer.isPlaying()) {
                videoplayer.start();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoplayer != null && videoplayer.isPlaying()) {
            mNeedResume = true;
            videoplayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops playback and drops the reference before super.onDestroy; the null checks in
        // onPause and onResume exist because this field can be null.
        if (videoplayer != null) {
            videoplayer.stopPlayback();
            videoplayer = null;
        }
        super.onDestroy();
    }


    public void initView() {
    }

    public void submit() {
        // The dialog opened here is dismissed by uploadVideos on a missing file, or else by the
        // request callbacks.
        LoadDialog.show(this);
        uploadVideos();
    }

    /**
     * Launches this class with request code 1. The screenshot path travels under
     * "video_screenshot", which uploadVideos reads back.
     */
    public static void startActivity(Activity context, String videoScreenshot, String videoUri) {
        Intent intent = new Intent(context, PostsVideoAct.class);
        intent.putExtra("video_screenshot", videoScreenshot);
        intent.putExtra("video_uri", videoUri);
        context.startActivityForResult(intent, 1);
    }


    public void uploadVideos() {
        FinalHttp fh = new FinalHttp();
        AjaxParams ajaxParams = new AjaxParams();
        try {
            LogUtil.d("videoUri:" + videoUri);
            // AjaxParams.put with a File declares FileNotFoundException for a missing file; the
            // catch below then dismisses the dialog, toasts the message and sends no request.
            ajaxParams.put("image", new File(getIntent().getStringExtra("video_screenshot")));
            ajaxParams.put("video", new File(videoUri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            LoadDialog.dismiss(mContext);
            NToast.shortToast(mContext, e.getMessage());
            return;
        }
        // Read after playback has started, so the player already holds the loaded video's length
        // in milliseconds; it is only logged on success.
        videoDuration = videoplayer.getDuration();
        // The logged-in user's id is read from shared preferences and sent as a uid header.
        fh.addHeader("uid", SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid"));
        LoadDialog.show(PostsVideoAct.this);
        fh.post("https://app.api.chatservice.example/api/upload/video", ajaxParams, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                LogUtil.i("s" + s);
                LoadDialog.dismiss(mContext);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A code of 1 means success; any other code shows the server's msg text and
                    // leaves the activity open for another try.
                    if (jsonObject.getInt("code") == 1) {
                        String image = jsonObject.getJSONObject("data").getString("image");
                        String video = jsonObject.getJSONObject("data").getString("video");
                        LogUtil.d("getRingDuring:" + videoDuration);
                        // The caller's onActivityResult for request code 1 receives the uploaded
                        // image URL under imageUrl and the video URL under videoUrl.
                        Intent intent = new Intent();
                        intent.putExtra("imageUrl", image);
                        intent.putExtra("videoUrl", video);
                        PostsVideoAct.this.setResult(Activity.RESULT_OK, intent);
                        PostsVideoAct.this.finish();
                    } else {
                        ToastUtils.show(PostsVideoAct.this, jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    NToast.shortToast(mContext, e.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A transport failure only closes the dialog, with no message, and the activity
                // stays open.
                LoadDialog.dismiss(mContext);
            }
        });
    }
}
