/*
 * Adds a money transfer entry to the chat input extension. A click opens the transfer screen with
 * the current target id. The order id, amount, text, status and payer id that screen returns are
 * packed into a TransferAccountdMessage and sent to that target. The target id comes from the
 * field stored on the most recent click.
 */
package com.brinofen.dapi.message.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.brinofen.dapi.R;
import com.brinofen.dapi.SealAppContext;
import com.brinofen.dapi.message.TransferAccountdMessage;
import com.brinofen.dapi.ui.activity.wallet.TransferAccountActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class TransferAccountPlugin implements IPluginModule {
    private Conversation.ConversationType conversationType;
    private String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.selector_transferaccount);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getResources().getString(R.string.wallet_transfer);
    }

    @Override
    public void onClick(final Fragment currentFragment, final RongExtension extension) {
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        // The screen opens for every conversation type, with only the targetId extra and request
        // code 1.
        Intent intent = new Intent(currentFragment.getActivity(), TransferAccountActivity.class);//个人
        intent.putExtra("targetId", targetId);
        extension.startActivityForPluginResult(intent, 1, TransferAccountPlugin.this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-null result intent is sent, whatever its request or result code, and a missing
        // extra reaches obtain as null.
        if (data != null) {
            String id=data.getStringExtra("id");//订单号（交易单号）
            String money=data.getStringExtra("money");//价钱（钱数）
            String message=data.getStringExtra("message");//内容
            String status = data.getStringExtra("status");//转账状态
            String sendId = data.getStringExtra("sendId");//付款人的ID
            TransferAccountdMessage transferAccountdMessage  = TransferAccountdMessage.obtain(id,money,message,status,sendId);
            // Always sent as PRIVATE, not the stored conversationType; SealExtensionModule offers
            // this plugin in private chats only.
            SealAppContext.getInstance().sendMessage(targetId, Conversation.ConversationType.PRIVATE, transferAccountdMessage);
        }
    }
}
