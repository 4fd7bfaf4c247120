/*
 * Signals that the room's audience data has been refreshed.
 */
package com.lorvalia.boboshow.mvp.view;

import com.lorvalia.boboshow.mvp.MvpView;

/**
 * Room audience list.
 */
public interface LiveRoomUserListView extends MvpView {
    void onServerUpdate();
}
