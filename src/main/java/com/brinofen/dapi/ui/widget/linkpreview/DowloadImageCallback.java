/*
 * Callback handed an image view with its loaded bitmap and url.
 */
package com.brinofen.dapi.ui.widget.linkpreview;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface DowloadImageCallback {

	 void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url);

}
