/*
 * Shows short toasts with at most one on screen at a time. Each of the four methods cancels the
 * toast held in the static field, then creates, stores and shows a new one. show and showToast
 * behave the same, and the int overloads take a string resource id.
 */
package com.brinofen.dapi.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Holds the last toast shown so the next call can cancel it. It is null until the first call.
     */
    public static Toast toast = null;

    public static void show(Context context, String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void show(Context context, int text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToast(Context context, String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToast(Context context, int text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
