package com.brinofen.dapi.ui.activity.photo;

import android.os.Bundle;

import com.brinofen.dapi.R;
import com.brinofen.dapi.ui.activity.BaseActivity;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.photoview.PhotoView;

/**
 * Shows the picture of a chat image message (extra "message", an io.rong Message whose content is
 * an ImageMessage), full size and zoomable.
 */
public class PicturePagerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_fr_image);
        Message message = getIntent().getParcelableExtra("message");
        // The extra must be a Message holding an ImageMessage; any other content fails this cast.
        ImageMessage image = (ImageMessage) message.getContent();
        PhotoView photoView = (PhotoView) findViewById(R.id.rc_photoView);
        // Loads the remote image, and PhotoView provides the zoom.
        ImageLoader.getInstance().displayImage(String.valueOf(image.getRemoteUri()), photoView);
    }
}
