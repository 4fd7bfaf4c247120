/*
 * Extends ResponseBean with a data field that holds a list of FansUserData. The list is stored and
 * returned exactly as given.
 */
package com.lorvalia.boboshow.bean.response;

import com.lorvalia.boboshow.bean.resdata.FansUserData;

import java.util.List;

public class ResFansUser extends ResponseBean {
    private List<FansUserData> data;

    public List<FansUserData> getData() {
        return data;
    }

    public void setData(List<FansUserData> data) {
        this.data = data;
    }
}
