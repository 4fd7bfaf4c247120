/*
 * Turns one photo request into one listener call: takePicture names a fresh file and starts the
 * camera, and the host activity passes its onActivityResult through here, which ends in
 * onPhotoResult with a Uri or in onPhotoCancel. The photoFile field links the two calls, so the
 * camera branch works only in the instance that started the capture.
 */
package com.brinofen.dapi.server.utils.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

/**
 * 头像取图：拍照（ACTION_IMAGE_CAPTURE 写入临时目录的文件）或相册页返回的图片，结果交给 OnPhotoResultListener。
 */
public class PhotoUtils {

    /** Request code of the camera capture. */
    public static final int REQUEST_TAKE_PHOTO = 0x02;

    public interface OnPhotoResultListener {
        void onPhotoResult(Uri uri);

        void onPhotoCancel();
    }

    private final OnPhotoResultListener listener;
    /**
     * Set by takePicture and read back when REQUEST_TAKE_PHOTO returns; null until a capture has
     * been started.
     */
    private File photoFile;

    public PhotoUtils(OnPhotoResultListener listener) {
        this.listener = listener;
    }

    public void takePicture(Activity activity) {
        // The external cache is preferred and the internal cache is used when it is missing; the
        // current time in milliseconds keeps each capture's file name apart from earlier ones.
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        photoFile = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /**
     * The camera result is the file takePicture named; any other request gives the first path of
     * a picker's "list" extra (boboshow PhotoListActivity), else the result's data Uri.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as backing out of the camera, ends as a cancel
        // before the request code is looked at.
        if (resultCode != Activity.RESULT_OK) {
            listener.onPhotoCancel();
            return;
        }
        if (requestCode == REQUEST_TAKE_PHOTO && photoFile != null) {
            listener.onPhotoResult(Uri.fromFile(photoFile));
            return;
        }
        if (data == null) {
            listener.onPhotoCancel();
            return;
        }
        ArrayList<String> list = data.getStringArrayListExtra("list");
        if (list != null && !list.isEmpty()) {
            listener.onPhotoResult(Uri.fromFile(new File(list.get(0))));
        } else if (data.getData() != null) {
            listener.onPhotoResult(data.getData());
        } else {
            listener.onPhotoCancel();
        }
    }
}
