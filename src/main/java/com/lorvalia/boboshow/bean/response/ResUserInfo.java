/*
 * Extends ResponseBean with UserInfos as its data. The field is package-private, so classes in the
 * same package can bypass the accessors.
 */
package com.lorvalia.boboshow.bean.response;

import com.lorvalia.boboshow.bean.UserInfos;

public class ResUserInfo extends ResponseBean{
    UserInfos data;

    public UserInfos getData() {
        return data;
    }

    public void setData(UserInfos data) {
        this.data = data;
    }
}
