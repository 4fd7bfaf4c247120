/*
 * Receives the room's details for the host's own screen.
 */
package com.lorvalia.boboshow.mvp.view;

import com.lorvalia.boboshow.bean.resdata.LiveRoomInfo;
import com.lorvalia.boboshow.mvp.MvpView;

/**
 * Host side of a room.
 */
public interface LivePublishView extends MvpView {
    void onServerRoomDetail(LiveRoomInfo liveRoomInfo);
}
