/*
 * Fetches the signed-in user's profile for the main screen and hands the data to MainView.
 * getUserInfo takes no arguments, so this presenter sends no id with the request. The loading
 * dialog opens when the subscriber starts and closes on completion or error.
 */
package com.lorvalia.boboshow.mvp.presenter;

import android.content.Context;

import com.lorvalia.boboshow.api.ApiManger;
import com.lorvalia.boboshow.api.BaseSubscriber;
import com.lorvalia.boboshow.bean.response.ResUserInfo;
import com.lorvalia.boboshow.mvp.BasePresenter;
import com.lorvalia.boboshow.mvp.view.MainView;
import com.lorvalia.boboshow.constant.Constant;

public class MainPresenter extends BasePresenter<MainView> {

    public MainPresenter(Context context, MainView view) {
        super(context, view);
    }

    @Override
    public void detachView() {
        detachViews();
    }

    public void getUserInfo() {
        BaseSubscriber<ResUserInfo> baseSubscriber = new BaseSubscriber<ResUserInfo>() {
            @Override
            public void onStart() {
                super.onStart();
                getMvpView().showLoadDialog();
            }

            @Override
            public void onCompleted() {
                getMvpView().dimissLoadDialog();
            }

            @Override
            public void onError(Throwable e) {
                getMvpView().dimissLoadDialog();
            }

            @Override
            public void onNext(ResUserInfo resUserInfo) {
                super.onNext(resUserInfo);
                // Only a STATUS_SUCCESS reply reaches onGetUserInfoCallBack. Other codes are
                // dropped without a message, leaving whatever the view already shows unchanged.
                if (resUserInfo.getCode() == Constant.ApiCode.STATUS_SUCCESS) {

                    getMvpView().onGetUserInfoCallBack(resUserInfo.getData());
                }
            }
        };
        addSubscription(ApiManger.getInstance().getResfApi().getUserInfo(), baseSubscriber);
    }
}
