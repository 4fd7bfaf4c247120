package com.lorvalia.boboshow.ui.live.message;

import android.content.Context;

import org.lanbenex.giftlibrary.widget.GiftModel;

import io.rong.imlib.model.MessageContent;

/**
 * A gift line: "sender: 送出gift".
 */
public class GiftMsgView extends BaseMsgView {

    public GiftMsgView(Context context) {
        super(context);
    }

    @Override
    public void setContent(MessageContent content) {
        GiftModel gift = ((GiftMessage) content).getModel();
        setText(gift.getSendUserName() + ": 送出" + gift.getGiftName());
    }
}
