package com.lorvalia.boboshow.mvp.view;

import com.lorvalia.boboshow.bean.resdata.LiveCheckAccess;
import com.lorvalia.boboshow.bean.response.ResAttention;
import com.lorvalia.boboshow.mvp.MvpView;

/**
 * User card in a room: profile, admin, mute and follow toggles.
 */
public interface LiveUserInfoDialogView extends MvpView {
    void onServerGetInfo(LiveCheckAccess data);

    /**
     * Each toggle callback gets only data.status, the new state, 1 = on.
     */
    void onSetAdminCallBack(ResAttention.DataStatus data);

    void onSetTkllCallBack(ResAttention.DataStatus data);

    void onAttentionCallBack(ResAttention.DataStatus data);
}
