/*
 * Extends ResponseBean with data as a List of ProFitHisData, unlike ResProFit, which holds a
 * single ProFitData object.
 */
package com.lorvalia.boboshow.bean.response;

import com.lorvalia.boboshow.bean.resdata.ProFitHisData;

import java.util.List;

public class ResProFitHis extends ResponseBean {
    private List<ProFitHisData> data;

    public List<ProFitHisData> getData() {
        return data;
    }

    public void setData(List<ProFitHisData> data) {
        this.data = data;
    }
}
