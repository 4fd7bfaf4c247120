/*
 * Extends ResponseBean with one LiveRoomInfo as its data, so callers reach the room fields through
 * getData().
 */
package com.lorvalia.boboshow.bean.response;

import com.lorvalia.boboshow.bean.resdata.LiveRoomInfo;

public class ResRoomInfo extends ResponseBean {
    private LiveRoomInfo data;

    public LiveRoomInfo getData() {
        return data;
    }

    public void setData(LiveRoomInfo data) {
        this.data = data;
    }
}
