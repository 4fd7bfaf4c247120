/*
 * Plays a stream URL full-size in a VideoView built in code. startPlay shows the view and starts
 * playback, showFinishView stops and hides it, and playback is stopped again when the view is
 * destroyed.
 */
package com.lorvalia.boboshow.ui.live.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.lorvalia.boboshow.base.BaseFragment;

/**
 * The viewer's player (declared in live_room_qn_play_layout): plays the room's stream with the
 * framework's VideoView, and stops it when the live has ended.
 */
public class LivePLayFragment extends BaseFragment {
    private VideoView videoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getContext());
        videoView = new VideoView(getContext());
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        return root;
    }

    public void startPlay(String playUrl) {
        // Shown again because showFinishView may have hidden it; this needs onCreateView to have
        // run.
        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoURI(Uri.parse(playUrl));
        videoView.start();
    }

    public void showFinishView() {
        // GONE takes the player out of the layout as well as stopping it.
        videoView.stopPlayback();
        videoView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Stops playback while the view still exists.
        videoView.stopPlayback();
        super.onDestroyView();
    }
}
