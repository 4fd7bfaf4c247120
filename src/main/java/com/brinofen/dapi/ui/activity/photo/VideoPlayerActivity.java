package com.brinofen.dapi.ui.activity.photo;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.brinofen.dapi.ui.activity.BaseActivity;

/** Plays a video (extra "path", its URL). */
public class VideoPlayerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView video = new VideoView(this);
        video.setMediaController(new MediaController(this));
        video.setVideoURI(Uri.parse(getIntent().getStringExtra("path")));
        setContentView(video);
        video.start();
    }
}
