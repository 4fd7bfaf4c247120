/*
 * Static wrapper over android.util.Log that drops every call while isDebu is false and skips null
 * or empty messages. One-argument and format overloads write under the shared TAG field, while
 * overloads taking a tag pass it straight through. Each overload picks its own Log method, and
 * that method does not always match its name, as noted on the members below.
 */
package com.brinofen.dapi.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public class ALogUtil {
    /**
     * Mutable public tag used by every overload that takes no tag argument, so changing it affects
     * all later calls of those overloads.
     */
    public static String TAG = "LogUtil";
    /**
     * Checked first in each logging method; it starts as true, so output is written until
     * setIsDebu(false) is called.
     */
    public static boolean isDebu = true;

    public static void setIsDebu(boolean isDebug) {
        isDebu = isDebug;
    }

    /**
     * All four one-argument overloads (v, d, e, i) write through Log.e under TAG, so they share
     * the error level.
     */
    public static void v(String showMsg) {
        if (!isDebu) {
            return;
        }
        if (!TextUtils.isEmpty(showMsg)) {
            Log.e(TAG, showMsg.toString());
        }
    }

    public static void d(String showMsg) {
        if (!isDebu) {
            return;
        }
        if (!TextUtils.isEmpty(showMsg)) {
            Log.e(TAG, showMsg.toString());
        }
    }

    public static void e(String showMsg) {
        if (!isDebu) {
            return;
        }
        if (!TextUtils.isEmpty(showMsg)) {
            Log.e(TAG, showMsg.toString());
        }
    }

    public static void i(String showMsg) {
        if (!isDebu) {
            return;
        }
        if (!TextUtils.isEmpty(showMsg)) {
            Log.e(TAG, showMsg);
        }
    }

    /**
     * Formats with Locale.US before delegating, so decimal separators do not vary with the device
     * locale. The formatting runs even when isDebu is false, and it throws if the pattern does not
     * match args.
     */
    public static void i(String showMsg, Object... args) {
        i(format(showMsg, args));
    }

    public static void e(String showMsg, Object... args) {
        e(format(showMsg, args));
    }

    public static void d(String showMsg, Object... args) {
        d(format(showMsg, args));
    }

    public static void v(String showMsg, Object... args) {
        v(format(showMsg, args));
    }

    public static void v(String TAG, String showMsg) {
        if (!isDebu) {
            return;
        }
        if (!TextUtils.isEmpty(showMsg)) {
            Log.v(TAG, showMsg.toString());
        }
    }

    public static void v(String TAG, String showMsg, Throwable throwable) {
        if (!isDebu) {
            return;
        }
        if (!TextUtils.isEmpty(showMsg)) {
            Log.v(TAG, showMsg.toString(), throwable);
        }
    }

    public static void d(String TAG, String showMsg) {
        if (!isDebu) {
            return;
        }
        if (!TextUtils.isEmpty(showMsg)) {
            Log.d(TAG, showMsg.toString());
        }
    }

    /**
     * Writes through Log.v with the throwable, as does the three-argument i below.
     */
    public static void d(String TAG, String showMsg, Throwable throwable) {
        if (!isDebu) {
            return;
        }
        if (!TextUtils.isEmpty(showMsg)) {
            Log.v(TAG, showMsg.toString(), throwable);
        }
    }

    public static void i(String TAG, String showMsg) {
        if (!isDebu) {
            return;
        }
        if (!TextUtils.isEmpty(showMsg)) {
            Log.i(TAG, showMsg);
        }
    }

    public static void i(String TAG, String showMsg, Throwable throwable) {
        if (!isDebu) {
            return;
        }
        if (!TextUtils.isEmpty(showMsg)) {
            Log.v(TAG, showMsg.toString(), throwable);
        }
    }

    public static void w(String TAG, String showMsg) {
        if (!isDebu) {
            return;
        }
        if (!TextUtils.isEmpty(showMsg)) {
            Log.w(TAG, showMsg.toString());
        }
    }

    public static void w(String TAG, String showMsg, Throwable throwable) {
        if (!isDebu) {
            return;
        }
        if (!TextUtils.isEmpty(showMsg)) {
            Log.w(TAG, showMsg.toString(), throwable);
        }
    }

    /**
     * There is no message to test, so only isDebu gates this call; the throwable goes to Log.w.
     */
    public static void w(String TAG, Throwable throwable) {
        if (!isDebu) {
            return;
        }
        Log.w(TAG, throwable);
    }

    /**
     * Writes through Log.w; only the throwable overload of e uses Log.e.
     */
    public static void e(String TAG, String showMsg) {
        if (!isDebu) {
            return;
        }
        if (!TextUtils.isEmpty(showMsg)) {
            Log.w(TAG, showMsg.toString());
        }
    }

    public static void e(String TAG, String showMsg, Throwable throwable) {
        if (!isDebu) {
            return;
        }
        if (!TextUtils.isEmpty(showMsg)) {
            Log.e(TAG, showMsg, throwable);
        }
    }

    private static String format(String s, Object... args) {
        return String.format(Locale.US, s, args);
    }

}
