/*
 * Extends ResponseBean with a single LiveCheckAccess object as its data, set and read through
 * plain accessors.
 */
package com.lorvalia.boboshow.bean.response;

import com.lorvalia.boboshow.bean.resdata.LiveCheckAccess;

public class ResLiveCheckAccess extends ResponseBean {
    private LiveCheckAccess data;

    public LiveCheckAccess getData() {
        return data;
    }

    public void setData(LiveCheckAccess data) {
        this.data = data;
    }
}
