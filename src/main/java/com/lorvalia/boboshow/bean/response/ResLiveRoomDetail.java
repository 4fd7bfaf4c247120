/*
 * Extends ResponseBean with a single LiveRoomDetail object as its data, exposed by a plain getter
 * and setter.
 */
package com.lorvalia.boboshow.bean.response;

import com.lorvalia.boboshow.bean.resdata.LiveRoomDetail;

public class ResLiveRoomDetail extends ResponseBean {
    private LiveRoomDetail data;

    public LiveRoomDetail getData() {
        return data;
    }

    public void setData(LiveRoomDetail data) {
        this.data = data;
    }
}
