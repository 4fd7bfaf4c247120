/*
 * Extends ResponseBean with data as a List of MlzData. getData returns the stored list itself, or
 * null if it was never set.
 */
package com.lorvalia.boboshow.bean.response;

import com.lorvalia.boboshow.bean.resdata.MlzData;

import java.util.List;

public class ResMlzList extends ResponseBean {
    private List<MlzData> data;

    public List<MlzData> getData() {
        return data;
    }

    public void setData(List<MlzData> data) {
        this.data = data;
    }
}
