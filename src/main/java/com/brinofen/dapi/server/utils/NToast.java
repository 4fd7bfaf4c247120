package com.brinofen.dapi.server.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short and long toasts from a text or a string resource.
 */
public class NToast {

    /**
     * A text toast; null context or null or empty text shows nothing.
     */
    public static void shortToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * A toast from a string resource; a null context shows nothing.
     */
    public static void shortToast(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void longToast(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void longToast(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_LONG);
    }

    /** @param duration a Toast duration (Toast.LENGTH_LONG is long, any other value short) */
    public static void showToast(Context context, int resId, int duration) {
        // The resource lookup needs the context, so a null context shows nothing instead of
        // throwing.
        if (context != null) {
            show(context, context.getString(resId), duration);
        }
    }

    private static void show(Context context, String text, int duration) {
        // A null context or a null or empty text shows nothing, which includes a resource that
        // resolves to "".
        if (context != null && !TextUtils.isEmpty(text)) {
            // Any duration other than LENGTH_LONG becomes LENGTH_SHORT, so a millisecond count
            // such as 3000 gives a short toast.
            Toast.makeText(context, text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }
}
