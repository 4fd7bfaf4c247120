/*
 * Callbacks of the profile screens: avatar upload and edit results, profile loading with its load
 * and error states, and the new follow state.
 */
package com.lorvalia.boboshow.mvp.view;

import com.lorvalia.boboshow.bean.UserInfos;
import com.lorvalia.boboshow.bean.response.ResAttention;
import com.lorvalia.boboshow.mvp.MvpView;

/**
 * Own and public profiles: load, edit, avatar upload, follow.
 */
public interface UserInfoView extends MvpView {
    void uploadImageSuccess(String imageUrl);

    void loadEditInfoSuccess();

    void onGetUserInfoCallBack(UserInfos userInfos);

    void showLoadView();

    void closeLoadView();

    void showErrorView();

    /**
     * Takes only the status part of the follow reply.
     */
    void onAttentionCallBack(ResAttention.DataStatus data);
}
