/*
 * Pushes the camera stream to a URL given to newInstance. onCreateView builds a GL preview and a
 * state label, then prepares the streaming manager with the push URL. onResume resumes the camera
 * and starts pushing, and onPause pauses it. stopStreaming, switchCamear and the setBeautys
 * methods are called from outside. Each of them ends in showState, which writes the stream state,
 * the camera side and the three beauty values into the label.
 */
package com.lorvalia.boboshow.ui.live.fragment;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.base.BaseFragment;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.StreamingProfile;

import java.net.URISyntaxException;

/**
 * The host's camera preview and stream pusher (Qiniu streaming): pushes to the room's push URL
 * while shown; the camera switch and the three beauty levels (0..100) come from the publish screen.
 */
public class LivePublishStreamFragment extends BaseFragment {
    private MediaStreamingManager streamingManager;
    private final CameraStreamingSetting cameraSetting = new CameraStreamingSetting();
    /**
     * All three values start at zero and are kept as 0..1, while the setters take 0..100.
     */
    private final CameraStreamingSetting.FaceBeautySetting beauty = new CameraStreamingSetting.FaceBeautySetting(0, 0, 0);
    private TextView stateTv;
    /**
     * Holds what startStreaming last returned and is cleared by stopStreaming; showState reports
     * it.
     */
    private boolean streaming;

    public static LivePublishStreamFragment newInstance(String pushUrl) {
        LivePublishStreamFragment fragment = new LivePublishStreamFragment();
        Bundle args = new Bundle();
        args.putString("pushUrl", pushUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getContext());
        GLSurfaceView preview = new GLSurfaceView(getContext());
        root.addView(preview);
        stateTv = new TextView(getContext());
        stateTv.setId(R.id.live_stream_state_tv);
        stateTv.setTextColor(0xFFFFFFFF);
        root.addView(stateTv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        streamingManager = new MediaStreamingManager(getContext(), preview);
        StreamingProfile profile = new StreamingProfile();
        try {
            // A URL that is not a valid URI is only logged; prepare still runs with the profile.
            profile.setPublishUrl(getArguments().getString("pushUrl"));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // Prepared here, once per view; onResume relies on it before calling resume and
        // startStreaming.
        streamingManager.prepare(cameraSetting, profile);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // resume comes before startStreaming on every return to the screen, so pushing is started
        // again after each pause.
        streamingManager.resume();
        // false means the push did not start, and the label then shows the off text.
        streaming = streamingManager.startStreaming();
        showState();
    }

    @Override
    public void onPause() {
        // Only pauses; the streaming flag is left as it was until the next onResume sets it again.
        streamingManager.pause();
        super.onPause();
    }

    public void stopStreaming() {
        streamingManager.stopStreaming();
        streaming = false;
        showState();
    }

    public void switchCamear() {
        streamingManager.switchCamera();
        showState();
    }

    public void setBeautys1(int progress) {
        // Progress in 0..100 becomes 0..1; for example, 45 gives 0.45, which showState shows again
        // as 45.
        beauty.beautyLevel = progress / 100f;
        updateBeauty();
    }

    public void setBeautys2(int progress) {
        beauty.whiten = progress / 100f;
        updateBeauty();
    }

    public void setBeautys3(int progress) {
        beauty.redden = progress / 100f;
        updateBeauty();
    }

    /**
     * Sends all three values together, so each setter keeps the other two as they were.
     */
    private void updateBeauty() {
        streamingManager.updateFaceBeautySetting(beauty);
        showState();
    }

    private void showState() {
        // The side shown is read from cameraSetting.
        boolean front = cameraSetting.getCameraFacingId() == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        stateTv.setText(getString(R.string.live_stream_state,
                getString(streaming ? R.string.live_stream_on : R.string.live_stream_off),
                getString(front ? R.string.live_camera_front : R.string.live_camera_back),
                Math.round(beauty.beautyLevel * 100), Math.round(beauty.whiten * 100), Math.round(beauty.redden * 100)));
    }
}
