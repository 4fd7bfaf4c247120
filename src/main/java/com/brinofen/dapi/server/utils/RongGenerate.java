package com.brinofen.dapi.server.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Default avatars: a square of a colour chosen by the user id with the first letter of the name,
 * saved once per user in the temporary directory (the app's cache on Android) and returned as a file URI string.
 */
public class RongGenerate {

    private static final int SIZE = 96;
    private static final int[] COLORS = {0xFF3F88C5, 0xFFE94F37, 0xFF44AF69, 0xFFF6AE2D, 0xFF8E44AD, 0xFF16A085};

    public static String generateDefaultAvatar(String name, String id) {
        // With no id the name is the key; String.valueOf turns a null name into "null", so
        // hashCode below never throws.
        String key = TextUtils.isEmpty(id) ? String.valueOf(name) : id;
        String letter = TextUtils.isEmpty(name) ? "?" : name.substring(0, 1).toUpperCase();
        File dir = new File(System.getProperty("java.io.tmpdir"), "avatar");
        // The file is named after the hex hash of key plus letter, so one user keeps one file, and
        // a new first letter gives a new file.
        File file = new File(dir, Integer.toHexString((key + letter).hashCode()) + ".png");
        if (!file.exists()) {
            dir.mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Masking the sign bit keeps the index in 0..5 even for negative hashes; a hash of 13
            // gives 13 % 6 = 1, the second colour.
            canvas.drawColor(COLORS[(key.hashCode() & 0x7fffffff) % COLORS.length]);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize(SIZE / 2f);
            paint.setTextAlign(Paint.Align.CENTER);
            // The ascent is negative, so subtracting half of ascent plus descent centres the glyph
            // vertically on the square's middle.
            canvas.drawText(letter, SIZE / 2f, SIZE / 2f - (paint.ascent() + paint.descent()) / 2, paint);
            try {
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (Exception e) {
                // A failed write is only logged; the URI below is returned either way.
                e.printStackTrace();
            }
        }
        return Uri.fromFile(file).toString();
    }
}
