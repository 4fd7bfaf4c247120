package com.lorvalia.boboshow.util;

import android.content.Context;

import java.io.File;

/**
 * The app's storage folders (boboshow and dapi): initFileManage picks the root, the app's external
 * files dir or else its internal files dir; each getter returns its folder, created if missing,
 * as a path ending with "/".
 */
public class FileUtils {
    private static File root;

    /**
     * Must run before any getter, since they all build on root.
     */
    public static void initFileManage(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir gives null when shared storage isn't available.
        root = dir != null ? dir : context.getFilesDir();
    }

    private static String dir(String name) {
        File dir = new File(root, name);
        // Creates missing parents too; an existing folder is left alone.
        dir.mkdirs();
        // A root of "/data/x/files" gives "/data/x/files/apk/" for "apk".
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getAPKStorageDirectory() {
        return dir("apk");
    }

    public static String getVideoStorageDirectory() {
        return dir("video");
    }

    public static String getCrashStorageDirectory() {
        return dir("crash");
    }

    public static String getTempImageStorageDirectory() {
        return dir("temp");
    }
}
