package com.lorvalia.boboshow.mvp.view;

import com.lorvalia.boboshow.bean.response.ResLiveRoomDetail;
import com.lorvalia.boboshow.bean.response.ResRoomInfo;
import com.lorvalia.boboshow.mvp.MvpView;

/**
 * Viewer side of a room: room details and the join reply, whole.
 */
public interface LiveQNPlayView extends MvpView {
    void onServerRoomDetail(ResRoomInfo resRoomInfo);

    /**
     * The whole reply, code and msg included, not just the room detail.
     */
    void onServerJoinRoom(ResLiveRoomDetail resLiveRoomDetail);
}
