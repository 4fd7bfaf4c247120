package com.lorvalia.boboshow.bean.response;

import com.lorvalia.boboshow.bean.UserInfos;

/**
 * Reply of login and third-party login: the signed-in user's profile and tokens.
 */
public class ResLogin extends ResponseBean {
    /**
     * Read only when getCode() is 1; it may be null otherwise.
     */
    private UserInfos data;

    public UserInfos getData() {
        return data;
    }
}
