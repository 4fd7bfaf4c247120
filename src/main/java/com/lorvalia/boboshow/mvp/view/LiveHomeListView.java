/*
 * Callbacks of the home page, which arrive separately: a room list, and banners or a banner
 * failure.
 */
package com.lorvalia.boboshow.mvp.view;

import com.lorvalia.boboshow.bean.resdata.HomeBanner;
import com.lorvalia.boboshow.bean.resdata.HomeListData;
import com.lorvalia.boboshow.mvp.MvpView;

import java.util.List;

/**
 * Home room lists and banners.
 */
public interface LiveHomeListView extends MvpView {
    void onServerData(List<HomeListData> list);

    void onServerBannerData(List<HomeBanner> list);

    /**
     * Only banner failures have their own callback.
     */
    void onServerBannerError();
}
