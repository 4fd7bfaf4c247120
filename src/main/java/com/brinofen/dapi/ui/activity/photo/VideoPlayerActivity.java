package com.brinofen.dapi.ui.activity.photo;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.brinofen.dapi.ui.activity.BaseActivity;

/**
 * Plays the video at the extra "path" (a url or a local file) in the framework's VideoView.
 */
public class VideoPlayerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        // The controller adds play, pause and seek over the video.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("path")));
        // Playback starts at once, without waiting for a tap.
        videoView.start();
    }
}
