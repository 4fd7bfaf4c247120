/*
 * Gates android.util.Log behind one static switch. Each one-argument method forwards to its
 * two-argument twin with TAG, so the switch and the null check live in one place.
 */
package com.lorvalia.boboshow.util;

import android.util.Log;

/**
 * Debug log switch over android.util.Log; the one-argument forms log under the tag "LogUtil".
 */
public class LogUtil {
    private static final String TAG = "LogUtil";
    /**
     * Starts true, so every call logs until setIsDebu(false) turns logging off for all callers.
     */
    private static boolean isDebu = true;

    public static void setIsDebu(boolean isDebug) {
        isDebu = isDebug;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // A null message is skipped rather than passed to Log.
        if (isDebu && msg != null) {
            Log.d(tag, msg);
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebu && msg != null) {
            Log.i(tag, msg);
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebu && msg != null) {
            Log.e(tag, msg);
        }
    }

    /**
     * Unlike the other forms, this one does not drop a null message; it checks only the switch.
     */
    public static void e(String tag, String msg, Throwable tr) {
        if (isDebu) {
            Log.e(tag, msg, tr);
        }
    }
}
