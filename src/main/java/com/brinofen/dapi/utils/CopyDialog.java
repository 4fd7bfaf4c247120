/*
 * Shows a dialog with no title and a single copy entry. A tap closes the dialog and then passes
 * the tapped view's id to the listener, if one is set. The listener is read at tap time, so
 * setBackLsn works whether it is called before or after show.
 */
package com.brinofen.dapi.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brinofen.dapi.R;

/**
 * 长按文字弹出的“复制”对话框，点了交给 onBackLsn。
 */
public class CopyDialog extends Dialog {

    public interface onBackLsn {
        void onClick(int id);
    }

    private onBackLsn backLsn;

    public CopyDialog(Context context) {
        super(context);
        // requestWindowFeature must precede setContentView, and findViewById only finds the copy
        // view after it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.copy_dialog);
        TextView copy = (TextView) findViewById(R.id.copy_dialog_copy);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (backLsn != null) {
                    // The id passed is always R.id.copy_dialog_copy, the only view wired here.
                    backLsn.onClick(v.getId());
                }
            }
        });
    }

    public void setBackLsn(onBackLsn backLsn) {
        this.backLsn = backLsn;
    }
}
