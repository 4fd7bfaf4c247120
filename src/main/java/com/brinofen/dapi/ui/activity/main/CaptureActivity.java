/*
 * Decodes a code with ZXing, either from live camera frames or from a picture picked from the
 * gallery, and returns its text as a result. The camera exists only while the preview surface
 * does: it is opened in surfaceCreated and released in surfaceDestroyed, or as soon as a code is
 * found. Frames are asked for one at a time with a one-shot callback that each miss re-arms, so
 * only one frame is decoded at once. Picked pictures are decoded on DecodeImgThread, and its
 * callbacks move back to the UI thread.
 */
package com.brinofen.dapi.ui.activity.main;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.brinofen.dapi.R;
import com.brinofen.dapi.server.utils.NToast;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.utils.FilesUpload;
import com.brinofen.dapi.zxing.decode.DecodeImgCallback;
import com.brinofen.dapi.zxing.decode.DecodeImgThread;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Scans a QR code (ZXing core) from the camera preview, or from a picture chosen with the header's
 * album button, and returns its text as extra "codedContent".
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback,
        DecodeImgCallback {

    /**
     * Request code of the gallery pick, matched in onActivityResult.
     */
    private static final int PICK_IMAGE = 1;

    /**
     * Null when no camera is open: not yet created, failed to open, or released; releaseCamera and
     * onPreviewFrame check it.
     */
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        setTitle(R.string.capture_title);
        ((SurfaceView) findViewById(R.id.capture_preview)).getHolder().addCallback(this);
        mHeadRightText.setVisibility(View.VISIBLE);
        mHeadRightText.setText(R.string.photo);
        mHeadRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Accepts any image type; the returned content Uri is turned into a file path in
                // onActivityResult.
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // Delivers a single frame; onPreviewFrame re-arms it after each frame without a code.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            // No camera: a picture can still be chosen.
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            // Clears the preview callback before release, so no frame is delivered for a released
            // camera.
            camera.setPreviewCallback(null);
            camera.release();
            // Reset so a second call, such as surfaceDestroyed after returnResult, does nothing.
            camera = null;
        }
    }

    /** Reads one preview frame (NV21: its luminance plane comes first); asks for the next one when it holds no code. */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // The source covers the whole preview frame from offset 0,0; a 640x480 preview gives a
        // 640x480 luminance area.
        Camera.Size size = cam.getParameters().getPreviewSize();
        try {
            // A new reader per frame; decode throws when the frame holds no code, which is the
            // usual miss path.
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))));
            returnResult(result.getText());
        } catch (Exception e) {
            // The camera may already be released when the surface went away, and then no new frame
            // is requested.
            if (camera != null) {
                camera.setOneShotPreviewCallback(this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, and results with no Uri, are ignored without a message.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = FilesUpload.getPath(this, data.getData());
            // A Uri with no file path shows the same failure toast as an image without a code.
            if (path == null) {
                onImageDecodeFailed();
            } else {
                new DecodeImgThread(path, this).start();
            }
        }
    }

    @Override
    public void onImageDecodeSuccess(final Result result) {
        // The callback may come from the decoding thread, so finishing the activity is posted to
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                returnResult(result.getText());
            }
        });
    }

    @Override
    public void onImageDecodeFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NToast.shortToast(CaptureActivity.this, R.string.capture_failed);
            }
        });
    }

    private void returnResult(String text) {
        // Released first, so no more frames are decoded while the activity finishes, and the later
        // surfaceDestroyed does nothing.
        releaseCamera();
        setResult(RESULT_OK, new Intent().putExtra("codedContent", text));
        finish();
    }
}
