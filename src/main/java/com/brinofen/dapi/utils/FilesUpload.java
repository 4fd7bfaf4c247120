/*
 * Only getPath is here. It works through the ContentResolver and the app cache directory, and any
 * copy it makes stays in that directory for the caller to use or delete.
 */
package com.brinofen.dapi.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把选文件返回的 Uri 变成本地文件路径，供上传用。
 */
public class FilesUpload {

    /**
     * A file Uri gives its path; a content Uri gives the provider's file path when it has one,
     * else its content is copied into the cache directory under its display name. Null when the
     * Uri can't be read.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equals(uri.getScheme())) {
            return null;
        }
        // The fallback copy name is "upload_" plus the current millisecond count, with no
        // extension. It is used when the provider gives no display name.
        String name = "upload_" + System.currentTimeMillis();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // The DATA column is used only when it names a file that exists now. Otherwise the
                // content is copied, since the column may be missing or point at nothing.
                if (data >= 0 && cursor.getString(data) != null && new File(cursor.getString(data)).exists()) {
                    return cursor.getString(data);
                }
                int display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (display >= 0 && cursor.getString(display) != null) {
                    // getName removes any directory part of the display name, so the copy always
                    // lands directly in the cache directory.
                    name = new File(cursor.getString(display)).getName();
                }
            }
        } catch (Exception e) {
            // Query errors are only logged. The copy below is still tried, using the fallback
            // name.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // FileOutputStream truncates an existing cache file with the same name, so an earlier copy
        // is overwritten.
        File copy = new File(context.getCacheDir(), name);
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(copy);
            try {
                byte[] buf = new byte[8192];
                int n;
                // The loop ends when read returns -1 at end of stream. An 8 KB buffer is reused
                // for each chunk.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return copy.getAbsolutePath();
    }
}
