/*
 * Extends ResponseBean with a single UpdataApp object as its data, set and read through plain
 * accessors.
 */
package com.lorvalia.boboshow.bean.response;

import com.lorvalia.boboshow.bean.resdata.UpdataApp;

public class ResUpdataApp  extends ResponseBean{
    private UpdataApp data;

    public UpdataApp getData() {
        return data;
    }

    public void setData(UpdataApp data) {
        this.data = data;
    }
}
