/*
 * Keeps at most one loading dialog in the static sDialog: show replaces a dialog owned by another
 * activity, and dismiss closes whatever is held, whichever context it is given, then forgets it.
 */
package com.brinofen.dapi.server.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.brinofen.dapi.R;

/**
 * The app's one loading dialog ("載入中…" with a spinner), shown over an activity while a request runs.
 */
public class LoadDialog {

    private static Dialog sDialog;

    public static void show(Context context) {
        // Only a live activity can host the dialog; other contexts and finishing activities get
        // nothing.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        if (sDialog != null && sDialog.isShowing()) {
            if (sDialog.getContext() == context) {
                return;
            }
            dismiss(sDialog.getContext());
        }
        sDialog = new Dialog(context);
        sDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sDialog.setContentView(R.layout.load_dialog);
        // Not cancelable, so the back key cannot close it; only dismiss does.
        sDialog.setCancelable(false);
        sDialog.show();
    }

    public static void dismiss(Context context) {
        if (sDialog == null) {
            return;
        }
        Context owner = sDialog.getContext();
        if (sDialog.isShowing() && !(owner instanceof Activity && ((Activity) owner).isFinishing())) {
            sDialog.dismiss();
        }
        sDialog = null;
    }
}
