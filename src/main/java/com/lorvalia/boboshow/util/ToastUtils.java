/*
 * Shows short toasts through one shared static Toast, so each new message replaces the one still
 * on screen. The show and showToast pairs behave the same, taking either literal text or a string
 * resource id.
 */
package com.lorvalia.boboshow.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Holds the last toast shown; null until the first call.
     */
    public static Toast toast;

    public static void show(Context context, String txt) {

        // Cancelling first stops rapid calls from queueing toasts.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, txt, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void show(Context context, int resId) {

        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToast(Context context, String txt) {

        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, txt, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToast(Context context, int resId) {

        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        toast.show();
    }
}
