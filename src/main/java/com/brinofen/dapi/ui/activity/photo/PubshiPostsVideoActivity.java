/*
 * Previews a recorded video at a height derived from the screen width, then uploads it with its
 * screenshot and broadcasts the resulting URLs on the RxBus video tag. Two static startActivity
 * overloads launch it for a result, and only a launch that carries a screenshot makes initData
 * wire the header's send text to submit. submit opens the loading dialog, and uploadVideos posts
 * both files with a uid header; on server code 1 it finishes and posts the video and image URLs.
 * The OnDataListener callbacks form a second completion path that handles a ResUploadVieo from
 * action.uploadVideos the same way. Static helpers read a video's duration or a frame through
 * MediaMetadataRetriever.
 */
package com.brinofen.dapi.ui.activity.photo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinofen.dapi.R;
import com.brinofen.dapi.server.network.async.OnDataListener;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.response.ResUploadVieo;
import com.brinofen.dapi.server.utils.NToast;
import com.brinofen.dapi.server.widget.LoadDialog;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.lorvalia.boboshow.util.RxBus;
import com.brinofen.dapi.utils.SharedPreferencesUtil;
import com.brinofen.dapi.SealConst;
import com.mabeijianxi.smallvideorecord2.MediaRecorderBase;
import com.lorvalia.boboshow.util.LogUtil;
import com.lorvalia.boboshow.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class PubshiPostsVideoActivity extends BaseActivity implements OnDataListener {

    /**
     * Set by onPause only when it paused running playback and cleared by onResume, which restarts
     * the video only in that case.
     */
    private boolean mNeedResume;
    String videoUri;
    String videoScreenshot;
    int videoDuration;
    /**
     * Assigned through PubshiPostsVideoActivity_ViewBinding during ButterKnife.bind; it is null
     * again after onDestroy.
     */
    @BindView(R.id.videoview)
    VideoView videoplayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videos_preview_layout);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        setTitle(R.string.videos_preview);
        Intent intent = this.getIntent();
        // Of the two startActivity overloads, only the first sets this extra, so the edit overload
        // opens a plain preview with no send action wired.
        if (intent.hasExtra("video_screenshot")) {
            mHeadRightText.setVisibility(View.VISIBLE);
            mHeadRightText.setText(R.string.post_send);
            mHeadRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit();
                }
            });
        }
        videoUri = intent.getStringExtra("video_uri");
        // Divides the screen width by the recorder's height-to-width ratio; the 1.0f forces float
        // division so the ratio is not truncated to a whole number. For example, a ratio of 0.75
        // on a 1080-pixel screen gives 1080 / 0.75 = 1440 pixels.
        int max_height = (int) (getScreenWidth(this) / (MediaRecorderBase.SMALL_VIDEO_HEIGHT / (MediaRecorderBase.SMALL_VIDEO_WIDTH * 1.0f)));
        videoplayer.getLayoutParams().height = max_height;
        // The new height in the existing layout params takes effect only after requestLayout
        // triggers a layout pass.
        videoplayer.requestLayout();
        LogUtil.d("   setVideoPath file://" + videoUri);
        videoplayer.setVideoPath(videoUri);
        videoplayer.start();
    }

    public int getScreenWidth(Activity activity) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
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
        // Releases the player before super.onDestroy; nulling the field is why onPause and
        // onResume check for null.
        if (videoplayer != null) {
            videoplayer.stopPlayback();
            videoplayer = null;
        }
        super.onDestroy();
    }


    public void initView() {
    }

    public void submit() {
        LoadDialog.show(this);
        uploadVideos();
    }


    public void uploadVideos() {
        FinalHttp fh = new FinalHttp();
        AjaxParams ajaxParams = new AjaxParams();
        try {
            LogUtil.d("videoUri:" + videoUri);
            // A missing file makes put throw FileNotFoundException; the catch then closes the
            // dialog from submit, toasts the message and sends nothing.
            ajaxParams.put("image", new File(getIntent().getStringExtra("video_screenshot")));
            ajaxParams.put("video", new File(videoUri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            LoadDialog.dismiss(mContext);
            NToast.shortToast(mContext, e.getMessage());
            return;
        }
        videoDuration = videoplayer.getDuration();
        // The stored user id is sent as a uid header.
        fh.addHeader("uid", SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid"));
        LoadDialog.show(PubshiPostsVideoActivity.this);
        fh.post("https://app.api.chatservice.example/api/upload/video", ajaxParams, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                LogUtil.i("s" + s);
                LoadDialog.dismiss(mContext);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Code 1 is success; any other code shows the server's msg and keeps the
                    // activity open.
                    if (jsonObject.getInt("code") == 1) {
                        String image = jsonObject.getJSONObject("data").getString("image");
                        String video = jsonObject.getJSONObject("data").getString("video");
                        LogUtil.d("getRingDuring:" + videoDuration);
                        // finish only schedules the activity's end, so the post below still runs;
                        // video tag subscribers receive the video URL at index 0 and the image URL
                        // at index 1.
                        PubshiPostsVideoActivity.this.finish();
                        RxBus.get().post("video", new String[]{video , image});
                    } else {
                        ToastUtils.show(PubshiPostsVideoActivity.this, jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    NToast.shortToast(mContext, e.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A transport failure only closes the dialog, without any message.
                LoadDialog.dismiss(mContext);
            }
        });
    }


    private String getUriDataDr(Uri im) {
        String durnation = "1";
        String[] thumbColumns = new String[] {
                "duration"
        };
        Cursor mc = this.getContentResolver().query(im, thumbColumns, null, null, null);
        if (mc != null) {
            if (mc.moveToFirst()) {
                durnation = mc.getString(mc.getColumnIndex("duration"));
            }
            mc.close();
        }
        return durnation;
    }

    /**
     * @param path 视频链接
     * @return 获取指定网络视频时长
     */
    public static String getRingDuring(String path) {
        // Stays null whenever any step below throws, because the catch swallows every Exception.
        String duration = null;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            if (path != null) {
                HashMap<String, String> headers = new HashMap<String, String>();
                // A fixed User-Agent header goes along with the remote request.
                headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                mmr.setDataSource(path, headers);
            }
            duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION); //时长(毫秒)
        } catch (Exception ex) {

        } finally {
            // The retriever is released in finally whether or not extraction worked, and an
            // IOException from release is ignored.
            try { mmr.release(); } catch (java.io.IOException e) { }
        }
        LogUtil.e("ryan", "duration " + duration);
        return duration;
    }

    /**
     * Returns the frame getFrameAtTime picks when given no time; exceptions from setDataSource
     * reach the caller, and the retriever is released either way.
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

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        // Runs off the UI thread. The "video_screenshot" extra may be null, for example when the
        // activity was launched through the edit/conversation overload, which passes none.
        return action.uploadVideos(videoUri, getIntent().getStringExtra("video_screenshot"));
    }


    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        LoadDialog.dismiss(this);
        // The cast depends on doInBackground returning the object produced by action.uploadVideos.
        ResUploadVieo resUploadVieo = (ResUploadVieo) result;
        // On the success code the activity finishes and the URLs are posted as video then image,
        // matching the JSON path in uploadVideos; any other code toasts the server message.
        if (resUploadVieo.getCode() == SealConst.ReqCode.SUCESS) {
            String image = resUploadVieo.getData().getImage();
            String video = resUploadVieo.getData().getVideo();
            this.finish();
            RxBus.get().post("video", new String[] {
                    video, image
            });
        } else {
            ToastUtils.show(PubshiPostsVideoActivity.this, resUploadVieo.getMsg());
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        LoadDialog.dismiss(PubshiPostsVideoActivity.this);
        // Unlike the AjaxCallBack failure path, this one also shows a generic request-error toast.
        ToastUtils.show(PubshiPostsVideoActivity.this, R.string.toast_reqerror);
    }

    /**
     * The screenshot is stored under "video_screenshot", so initData shows the send button and
     * uploadVideos sends it.
     */
    public static void startActivity(Activity context, String videoScreenshot, String videoUri) {
        Intent intent = new Intent(context, PubshiPostsVideoActivity.class);
        intent.putExtra("video_screenshot", videoScreenshot);
        intent.putExtra("video_uri", videoUri);
        context.startActivityForResult(intent, 1);
    }


    /**
     * Stores isEdit, targetId, conversationType and duration extras alongside the video path, and
     * launches with request code 1 like the other overload.
     */
    public static void startActivity(Activity context, String id,int sType,boolean addOrUpdate, int dueration, String videoUri) {
        Intent intent = new Intent(context, PubshiPostsVideoActivity.class);
        intent.putExtra("isEdit", addOrUpdate);
        intent.putExtra("targetId", id);
        intent.putExtra("conversationType", sType);
        intent.putExtra("video_uri", videoUri);
        intent.putExtra("duration", dueration);
        context.startActivityForResult(intent, 1);
    }
}
