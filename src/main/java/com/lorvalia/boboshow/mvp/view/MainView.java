/*
 * Delivers the signed-in user's profile to the main screen.
 */
package com.lorvalia.boboshow.mvp.view;

import com.lorvalia.boboshow.bean.UserInfos;
import com.lorvalia.boboshow.mvp.MvpView;

/**
 * Main screen's own profile.
 */
public interface MainView extends MvpView {
    void onGetUserInfoCallBack(UserInfos userInfos);
}
