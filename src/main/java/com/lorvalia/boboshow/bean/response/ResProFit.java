/*
 * Extends ResponseBean with one ProFitData as its data, carrying its three string amounts to
 * callers.
 */
package com.lorvalia.boboshow.bean.response;

import com.lorvalia.boboshow.bean.resdata.ProFitData;

public class ResProFit extends ResponseBean {
    private ProFitData data;

    public ProFitData getData() {
        return data;
    }

    public void setData(ProFitData data) {
        this.data = data;
    }
}
