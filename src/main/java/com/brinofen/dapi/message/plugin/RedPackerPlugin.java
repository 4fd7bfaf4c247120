/*
 * Adds a red packet entry to the chat input extension. A click opens a group or one-to-one send
 * screen for the current target. The packet id and text that screen returns are wrapped in a
 * RedPacketMessage and sent to the same conversation. That conversation's type and id are stored
 * on click and read again in onActivityResult, so a result follows the most recent click.
 */
package com.brinofen.dapi.message.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.brinofen.dapi.R;
import com.brinofen.dapi.SealAppContext;
import com.brinofen.dapi.message.RedPacketMessage;
import com.brinofen.dapi.ui.activity.redpacker.SendGroupEnvelopesActivity;
import com.brinofen.dapi.ui.activity.redpacker.SendSingleEnvelopesActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class RedPackerPlugin implements IPluginModule {
    private Conversation.ConversationType conversationType;
    private String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.selector_hongbao);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getResources().getString(R.string.redpacker);
    }

    @Override
    public void onClick(final Fragment currentFragment, final RongExtension extension) {
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        // Only GROUP uses the group screen, with request code 2; every other conversation type
        // gets the single screen with request code 1.
        if (conversationType == Conversation.ConversationType.GROUP) {
            Intent intent = new Intent(currentFragment.getActivity(), SendGroupEnvelopesActivity.class);
            // Both screens get the target id through the same "targetId" extra.
            intent.putExtra("targetId", targetId);
            extension.startActivityForPluginResult(intent, 2, RedPackerPlugin.this);
        } else {
            Intent intent = new Intent(currentFragment.getActivity(), SendSingleEnvelopesActivity.class);//个人
            intent.putExtra("targetId", targetId);
            extension.startActivityForPluginResult(intent, 1, RedPackerPlugin.this);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are not checked, so any non-null intent sends a message built
        // from the redPackerId and message extras.
        if (data != null) {
            String id=data.getStringExtra("redPackerId");
            String message=data.getStringExtra("message");
            RedPacketMessage  packetMessage = RedPacketMessage.obtain(id,message);
            SealAppContext.getInstance().sendMessage(targetId, conversationType, packetMessage);
        }
    }
}
