package com.lorvalia.boboshow.mvp.view;

import com.lorvalia.boboshow.bean.resdata.FansUserData;
import com.lorvalia.boboshow.mvp.MvpView;

import java.util.List;

/**
 * Search results and following a found user.
 */
public interface SeatchView extends MvpView {
    void onGetSeatchData(List<FansUserData> list);

    /**
     * position indexes the result row; status 1 means now following.
     */
    void onServerAttentionStatus(int position, int status);
}
