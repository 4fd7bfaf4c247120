/*
 * Extends ResponseBean with a VipOpenData as its data, whose only field is the end_time string.
 */
package com.lorvalia.boboshow.bean.response;

import com.lorvalia.boboshow.bean.resdata.VipOpenData;

public class ResOpenVip extends ResponseBean {
    private VipOpenData data;

    public VipOpenData getData() {
        return data;
    }

    public void setData(VipOpenData data) {
        this.data = data;
    }
}
