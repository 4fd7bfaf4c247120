package com.brinofen.dapi.ui.activity.photo;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.brinofen.dapi.ui.activity.BaseActivity;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/** Shows the picture of an image message (extra "message"), tapped in a conversation. */
public class PicturePagerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Message message = getIntent().getParcelableExtra("message");
        ImageMessage image = (ImageMessage) message.getContent();
        Uri uri = image.getLocalUri() != null ? image.getLocalUri() : image.getRemoteUri();
        ImageView view = new ImageView(this);
        if (uri != null) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri.toString(), view);
        }
        setContentView(view);
    }
}
