/*
 * Receives the rows of either ranking through one callback, so the same screen code serves both.
 */
package com.lorvalia.boboshow.mvp.view;

import com.lorvalia.boboshow.bean.resdata.LiveGuardRankList;
import com.lorvalia.boboshow.mvp.MvpView;

import java.util.List;

/**
 * Room contribution and platform rankings.
 */
public interface LiveGuardRankListView extends MvpView {
    void onServerData(List<LiveGuardRankList> list);
}
