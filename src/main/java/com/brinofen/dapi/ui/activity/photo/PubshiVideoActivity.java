/*
 * Previews a recorded video in a VideoView. When a screenshot path was passed in, it also shows a
 * send button that uploads the screenshot and the video as one multipart POST. If the server
 * answers with code 1, the returned image and video URLs are posted on RxBus under "video" and
 * wrapped in a VideoMessage. That message is sent through RongIM when App.targetId is set, and
 * then the screen closes. Callers open it through the static startActivity overloads, whose extras
 * initData reads, while the lifecycle methods share mNeedResume to pause and restart playback.
 */
package com.brinofen.dapi.ui.activity.photo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinofen.dapi.App;
import com.brinofen.dapi.R;
import com.brinofen.dapi.SealUserInfoManager;
import com.brinofen.dapi.message.VideoMessage;
import com.brinofen.dapi.server.network.async.OnDataListener;
import com.brinofen.dapi.server.utils.NToast;
import com.brinofen.dapi.server.widget.LoadDialog;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.lorvalia.boboshow.util.RxBus;
import com.brinofen.dapi.utils.SharedPreferencesUtil;
import com.mabeijianxi.smallvideorecord2.MediaRecorderBase;
import com.lorvalia.boboshow.util.LogUtil;
import com.lorvalia.boboshow.util.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * 发布视频
 */
public class PubshiVideoActivity extends BaseActivity implements OnDataListener {

    /**
     * Filled by ButterKnife.bind in onCreate and set to null in onDestroy, so the lifecycle
     * methods check it before use.
     */
    @BindView(R.id.videoview)
    VideoView videoplayer;

    /**
     * Local file path of the preview image; it is set only when the intent carries it, and
     * uploadVideos later opens it as the "image" part.
     */
    String videoScreenshot;
    String videoUri;
    /**
     * Player duration in milliseconds, read just before the upload; dr / 1000 becomes the
     * message's seconds value when no "duration" extra was given.
     */
    int dr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videos_preview_layout);
        // Binding must happen before initData, which plays the video through videoplayer.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        setTitle(R.string.videos_preview);

        Intent intent = getIntent();
        // The send button appears only when a screenshot path arrived; the overload that takes
        // targetId passes none, so that entry gives a preview with no send action.
        if (intent.hasExtra("video_screenshot")) {
            videoScreenshot = intent.getStringExtra("video_screenshot");
            mHeadRightText.setVisibility(View.VISIBLE);
            mHeadRightText.setText(R.string.post_send);
            mHeadRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PubshiVideoActivity.this.submit();
                }
            });
        }
        // The same path is played here and later uploaded as the "video" part.
        videoUri = intent.getStringExtra("video_uri");

        int screenWidth = getScreenWidth(this);
        int videHeight = MediaRecorderBase.SMALL_VIDEO_HEIGHT;
        int videoWidth = MediaRecorderBase.SMALL_VIDEO_WIDTH;

        LogUtil.d("   setVideoPath file://" + videoUri);
        videoplayer.setVideoPath(videoUri);

        // Playback starts at once; onPause and onResume then keep it in step with the activity.
        videoplayer.start();
    }

    /**
     * Returns the default display's width in pixels.
     */
    public int getScreenWidth(Activity context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * 视频是否需要恢复播放
     */
    private boolean mNeedResume;

    /**
     * 恢复播放
     */
    @Override
    public void onResume() {
        super.onResume();
        // Restarts only a video that onPause actually paused; clearing the flag stops a later
        // resume without a pause from starting playback.
        if (videoplayer != null && mNeedResume) {
            mNeedResume = false;
            if (!videoplayer.isPlaying()) {
                videoplayer.start();
            }
        }
    }

    /**
     * 暂停播放视频
     */
    @Override
    public void onPause() {
        super.onPause();
        // A video that was already stopped or finished stays so, because the flag is set only
        // while playing.
        if (videoplayer != null && videoplayer.isPlaying()) {
            mNeedResume = true;
            videoplayer.pause();
        }
    }

    /**
     * 页面销毁时释放视频
     */
    @Override
    protected void onDestroy() {
        if (videoplayer != null) {
            // Releases the media player; nulling the field makes the onResume and onPause guards
            // skip it from then on.
            videoplayer.stopPlayback();
            videoplayer = null;
        }
        super.onDestroy();
    }

    public void initView() {

    }

    /**
     * 提交视频
     */
    public void submit() {
        // The dialog is shown again inside uploadVideos; the missing-file, success and failure
        // paths each dismiss it.
        LoadDialog.show(this);
        uploadVideos();
    }


    /**
     * Asks the content resolver for the duration column of uri and returns "1" when the query
     * yields no cursor.
     */
    private String getUriDataDr(Uri uri) {
        String[] proj = {MediaStore.Video.Media.DURATION};
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            return cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
        } else {
            return "1";
        }
    }

    /**
     * Reads the duration metadata string, in milliseconds, from mUri using a browser User-Agent
     * header. Any exception leaves the result null, and the retriever is released either way.
     */
    public static String getRingDuring(String mUri) {
        String duration = null;

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();

        try {
            if (mUri != null) {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                mmr.setDataSource(mUri, headers);
            }

            duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Exception ex) {
        } finally {
            try { mmr.release(); } catch (java.io.IOException e) { }
        }
        LogUtil.e("ryan", "duration " + duration);
        return duration;
    }


    /**
     * Returns a frame chosen by the retriever; setDataSource errors reach the caller, but the
     * finally block still releases the retriever.
     */
    public static Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);
            return media.getFrameAtTime();
        } finally {
            try { media.release(); } catch (java.io.IOException e) { }
        }
    }

    /**
     * Request code 1 lets the caller match the result; with no "duration" extra, the upload falls
     * back to the player's duration.
     */
    public static void startActivity(Activity context, String videoScreenshot, String videoPath) {
        Intent intent = new Intent(context, PubshiVideoActivity.class);
        intent.putExtra("video_screenshot", videoScreenshot);
        intent.putExtra("video_uri", videoPath);
        context.startActivityForResult(intent, 1);
    }

    public static void startActivity(Activity context, String videoScreenshot, String videoPath, int duration) {
        Intent intent = new Intent(context, PubshiVideoActivity.class);
        intent.putExtra("video_screenshot", videoScreenshot);
        intent.putExtra("video_uri", videoPath);
        intent.putExtra("duration", duration);
        context.startActivityForResult(intent, 1);
    }

    /**
     * No screenshot extra is put in, so the opened screen shows the preview without a send button.
     */
    public static void startActivity(Activity context, String targetId, int conversationType, boolean isEdit, int duration, String videoPath) {
        Intent intent = new Intent(context, PubshiVideoActivity.class);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("targetId", targetId);
        intent.putExtra("conversationType", conversationType);
        intent.putExtra("video_uri", videoPath);
        intent.putExtra("duration", duration);
        context.startActivityForResult(intent, 1);
    }


    /**
     * 上传视频（视频截图）
     */
    public void uploadVideos() {
        // Builds the form with "image" and "video" file parts; a FileNotFoundException from put
        // dismisses the dialog, toasts the message and aborts before any request.
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        File videofile = null, file = null;
        try {
            LogUtil.d("videoUri:" + videoUri);
            file = new File(videoScreenshot);
            params.put("image", file);
            videofile = new File(videoUri);
            params.put("video", videofile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            LoadDialog.dismiss(mContext);
            NToast.shortToast(mContext, e.getMessage());
            return;
        }
        // Example: a 15400 ms clip gives dr = 15400, which becomes 15 seconds in the message when
        // the caller gave no duration.
        dr = videoplayer.getDuration();

        // Sends the stored "uid" preference as a request header.
        fh.addHeader("uid", SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid"));
        LoadDialog.show(this);
        fh.post("https://api.upload.example/api/upload/video", params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                LogUtil.i("s" + s);
                LoadDialog.dismiss(mContext);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only code 1 counts as success; any other code toasts the server's "msg" and
                    // leaves the screen open.
                    if (jsonObject.getInt("code") == 1) {
                        String imghttp = jsonObject.getJSONObject("data").getString("image");
                        String videohttp = jsonObject.getJSONObject("data").getString("video");
                        LogUtil.d("getRingDuring:" + dr);
                        // Subscribers on "video" get {videoUrl, imageUrl} in that order.
                        RxBus.get().post("video", new String[]{videohttp, imghttp});
                        // getIntExtra returns dr / 1000 only when the caller put no "duration"
                        // extra.
                        VideoMessage videoMessage = VideoMessage.obtain(imghttp, videohttp, getIntent().getIntExtra("duration", dr / 1000));
                        videoMessage.setUserInfo(SealUserInfoManager.getInstance().getCurrentUserInfo());
                        Message message = Message.obtain(App.targetId, App.conversationType, videoMessage);

                        // only a chat's video plugin sets App.targetId, and the video goes to that chat once
                        if (App.targetId != null) RongIM.getInstance().sendMessage(message, null, null, (IRongCallback.ISendMediaMessageCallback) null);
                        App.targetId = null;
                        // No result is set before closing, so the caller's onActivityResult gets
                        // RESULT_CANCELED.
                        finish();
                    } else {
                        ToastUtils.show(PubshiVideoActivity.this, jsonObject.getString("msg"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Bad JSON or missing data fields end here; the dialog was already dismissed
                    // above.
                    NToast.shortToast(mContext, e.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Only the dialog closes on failure; no message is shown and the screen stays
                // open, so the user can press send again.
                LoadDialog.dismiss(mContext);
            }
        });
    }


}
