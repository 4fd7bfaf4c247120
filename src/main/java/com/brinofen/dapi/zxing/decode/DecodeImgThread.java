/*
 * Scans one picture file for a QR code on its own thread and reports to the callback. run calls
 * decode and then exactly one callback method. That call happens on this background thread, not
 * the UI thread, so a callback that touches views must post back to the UI thread itself.
 */
package com.brinofen.dapi.zxing.decode;

import android.graphics.Bitmap;

import com.brinofen.dapi.utils.BitmapFileUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 识别图片文件里的二维码（ZXing core），结果交给 DecodeImgCallback。
 */
public class DecodeImgThread extends Thread {

    /** Pictures are scaled down to about this many pixels on their longest side first. */
    private static final int MAX_SIDE = 1024;

    private final String imgPath;
    private final DecodeImgCallback callback;

    public DecodeImgThread(String imgPath, DecodeImgCallback callback) {
        this.imgPath = imgPath;
        this.callback = callback;
    }

    @Override
    public void run() {
        Result result = decode(imgPath);
        if (result != null) {
            callback.onImageDecodeSuccess(result);
        } else {
            callback.onImageDecodeFailed();
        }
    }

    private static Result decode(String path) {
        // decodeFile halves the picture while its longest side is 2048 or more. A 4000x3000 photo
        // is sampled by 2 to 2000x1500.
        Bitmap bitmap = BitmapFileUtil.decodeFile(path, MAX_SIDE);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // All width * height ints are held at once, about 12 MB for 2000x1500.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        // TRY_HARDER spends more time to find codes that are small or skewed in the picture.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (Exception e) {
            // NotFoundException and every other decoding error all become null, which run reports
            // through onImageDecodeFailed.
            return null;
        }
    }
}
