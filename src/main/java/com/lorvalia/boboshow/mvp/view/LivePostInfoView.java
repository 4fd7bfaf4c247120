/*
 * Receives the server's data for a room being set up before going live.
 */
package com.lorvalia.boboshow.mvp.view;

import com.lorvalia.boboshow.bean.resdata.LivePostInfo;
import com.lorvalia.boboshow.mvp.MvpView;

/**
 * Room set-up before going live.
 */
public interface LivePostInfoView extends MvpView {
    void onServerData(LivePostInfo livePostInfo);
}
