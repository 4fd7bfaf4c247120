package com.brinofen.dapi.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片存文件：视频截图存进临时目录，上传前把大图压缩成 JPEG。
 */
public class BitmapFileUtil {

    /** Longest side of an image after compressImage. */
    private static final int MAX_SIDE = 1280;

    /**
     * Saves the bitmap as a JPEG in the temp directory (on Android the app's cache) and returns
     * its path, or null for a null bitmap or a failed write.
     */
    public static String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // nanoTime in the name keeps successive thumbnails from overwriting each other.
        File file = new File(System.getProperty("java.io.tmpdir"), "thumb_" + System.nanoTime() + ".jpg");
        try {
            write(bitmap, file, 90);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Scales the image at src down to MAX_SIDE and writes it to dst as a JPEG.
     */
    public static File compressImage(String src, String dst) throws FileNotFoundException {
        // Sampling only halves, so the result can still be up to just under 2 x MAX_SIDE on its
        // longest side.
        Bitmap bitmap = decodeFile(src, MAX_SIDE);
        if (bitmap == null) {
            throw new FileNotFoundException("not an image: " + src);
        }
        File file = new File(dst);
        try {
            write(bitmap, file, 80);
        } catch (IOException e) {
            // Recast so callers catch one checked exception type for both a non-image and a failed
            // write.
            throw new FileNotFoundException(e.getMessage());
        }
        return file;
    }

    /**
     * Decodes the image file, halved until its longest side is below 2 x maxSide; null if it
     * isn't an image.
     */
    public static Bitmap decodeFile(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass reads the size without allocating pixels; for a non-image outWidth and
        // outHeight stay -1, so sample stays 1 and the second decode returns null.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Powers of two only. For 4000 x 3000 and maxSide 1280: 4000 / 2 = 2000 >= 1280 gives 2,
        // 4000 / 4 = 1000 stops, so it decodes at 2000 x 1500.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private static void write(Bitmap bitmap, File file, int quality) throws IOException {
        File dir = file.getParentFile();
        // The mkdirs result is unchecked; a directory that can't be made surfaces as the
        // FileOutputStream's IOException.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            // Closed even when compress throws.
            out.close();
        }
    }
}
