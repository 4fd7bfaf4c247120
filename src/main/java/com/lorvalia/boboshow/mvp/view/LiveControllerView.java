package com.lorvalia.boboshow.mvp.view;

import com.lorvalia.boboshow.bean.response.ResAttention;
import com.lorvalia.boboshow.bean.response.ResGiftList;
import com.lorvalia.boboshow.bean.response.ResSendGift;
import com.lorvalia.boboshow.mvp.MvpView;

/**
 * Live room controls: gift sending, the gift list and following the host; whole replies.
 */
public interface LiveControllerView extends MvpView {
    /**
     * The whole reply, so code and msg can be read as well as the new balance.
     */
    void onSendGiftCallBack(ResSendGift resSendGift);

    void onGiftListData(ResGiftList resGiftList);

    void onAttention(ResAttention resAttention);
}
