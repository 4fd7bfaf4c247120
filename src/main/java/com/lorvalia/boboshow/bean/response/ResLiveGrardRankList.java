/*
 * Extends ResponseBean with data as a List of LiveGuardRankList items. The getter returns the same
 * list reference the setter stored.
 */
package com.lorvalia.boboshow.bean.response;

import com.lorvalia.boboshow.bean.resdata.LiveGuardRankList;

import java.util.List;

public class ResLiveGrardRankList extends ResponseBean {
    private List<LiveGuardRankList> data;

    public List<LiveGuardRankList> getData() {
        return data;
    }

    public void setData(List<LiveGuardRankList> data) {
        this.data = data;
    }
}
