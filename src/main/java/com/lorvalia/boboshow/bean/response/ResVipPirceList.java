/*
 * Extends ResponseBean with a List of VipPirce as its data. The package-private field can also be
 * reached directly within the package.
 */
package com.lorvalia.boboshow.bean.response;

import com.lorvalia.boboshow.bean.resdata.VipPirce;

import java.util.List;

public class ResVipPirceList extends ResponseBean {
    List<VipPirce> data;

    public List<VipPirce> getData() {
        return data;
    }

    public void setData(List<VipPirce> data) {
        this.data = data;
    }
}
