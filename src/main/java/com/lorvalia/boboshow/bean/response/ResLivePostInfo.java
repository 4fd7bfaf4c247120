/*
 * Extends ResponseBean with one LivePostInfo as its data, so callers reach liver_id and push_url
 * through getData().
 */
package com.lorvalia.boboshow.bean.response;

import com.lorvalia.boboshow.bean.resdata.LivePostInfo;

public class ResLivePostInfo extends ResponseBean {
    private LivePostInfo data;

    public LivePostInfo getData() {
        return data;
    }

    public void setData(LivePostInfo data) {
        this.data = data;
    }
}
