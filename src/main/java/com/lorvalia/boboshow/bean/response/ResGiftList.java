/*
 * Extends ResponseBean with data typed as a list of the nested GiftBean.GiftListBean, stored and
 * returned unchanged.
 */
package com.lorvalia.boboshow.bean.response;

import com.lorvalia.boboshow.bean.GiftBean;

import java.util.List;

public class ResGiftList extends ResponseBean {
    private List<GiftBean.GiftListBean> data;

    public List<GiftBean.GiftListBean> getData() {
        return data;
    }

    public void setData(List<GiftBean.GiftListBean> data) {
        this.data = data;
    }
}
