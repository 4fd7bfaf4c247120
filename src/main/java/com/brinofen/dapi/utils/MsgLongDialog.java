/*
 * Shows a long-press option list for a chat message and carries out the choice. A text message
 * gets copy then delete; any other message gets only delete. The listener maps the tapped index
 * back through the same isText flag, so index 0 means copy only for text messages. Deletion goes
 * through RongIM by message id, with no result callback.
 */
package com.brinofen.dapi.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.brinofen.dapi.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * 聊天消息长按菜单：文字消息可复制，所有消息可删除。
 */
public class MsgLongDialog {

    public static void show(final Context context, View view, final Message message) {
        final boolean isText = message.getContent() instanceof TextMessage;
        String delete = context.getString(R.string.msg_long_dialog_delete);
        String[] items = isText ? new String[]{context.getString(R.string.copy_dialog_copy), delete} : new String[]{delete};
        OptionsPopupDialog.newInstance(context, items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                if (isText && which == 0) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clip holds the message's plain text with a null label.
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, ((TextMessage) message.getContent()).getContent()));
                } else {
                    RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                }
            }
        }).show();
    }
}
