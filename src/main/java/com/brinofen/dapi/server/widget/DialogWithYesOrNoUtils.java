/*
 * Shows a yes/no AlertDialog through one lazily created shared instance; each showDialog call
 * builds a new dialog, and only its confirm button reaches the callback.
 */
package com.brinofen.dapi.server.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.brinofen.dapi.R;

/**
 * A question with a confirm and a cancel button; confirm calls DialogCallBack.executeEvent().
 */
public class DialogWithYesOrNoUtils {

    private static DialogWithYesOrNoUtils instance;

    /** What the dialogs report back. */
    public interface DialogCallBack {
        void executeEvent();

        void executeEditEvent(String editText);

        void updatePassword(String oldPassword, String newPassword);
    }

    /**
     * synchronized so that two threads asking at once still get the same instance.
     */
    public static synchronized DialogWithYesOrNoUtils getInstance() {
        if (instance == null) {
            instance = new DialogWithYesOrNoUtils();
        }
        return instance;
    }

    public void showDialog(Context context, String titleInfo, final DialogCallBack callBack) {
        new AlertDialog.Builder(context)
                .setMessage(titleInfo)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only executeEvent is called here; the cancel button has no listener, so
                        // it just closes the dialog.
                        callBack.executeEvent();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
