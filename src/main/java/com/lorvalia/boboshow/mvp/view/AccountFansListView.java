package com.lorvalia.boboshow.mvp.view;

import com.lorvalia.boboshow.bean.resdata.FansUserData;
import com.lorvalia.boboshow.bean.resdata.MlzData;
import com.lorvalia.boboshow.mvp.MvpView;

import java.util.List;

/**
 * Follow, fans, charm and wealth lists; onServerAttentionStatus gives the row's new follow state.
 */
public interface AccountFansListView extends MvpView {
    void onGetFansList(List<FansUserData> list);

    void onGetMlzList(List<MlzData> list);

    /**
     * position is the row's index in the list, and status is its new follow state, 1 = following.
     */
    void onServerAttentionStatus(int position, int status);
}
