/*
 * Sends the new room's details in one request, with a load dialog shown from onStart until
 * completion or error. A successful response's data goes to onServerData; any other code is shown
 * to the user as a toast of the server message, and the view gets no callback.
 */
package com.lorvalia.boboshow.mvp.presenter;

import android.content.Context;

import com.lorvalia.boboshow.api.ApiManger;
import com.lorvalia.boboshow.api.BaseSubscriber;
import com.lorvalia.boboshow.bean.response.ResLivePostInfo;
import com.lorvalia.boboshow.mvp.BasePresenter;
import com.lorvalia.boboshow.mvp.view.LivePostInfoView;
import com.lorvalia.boboshow.util.ToastUtils;
import com.lorvalia.boboshow.constant.Constant;

/**
 * Posts the title, access type and fee for a new live room.
 */
public class LivePostInfoPresenter extends BasePresenter<LivePostInfoView> {
    public LivePostInfoPresenter(Context context, LivePostInfoView view) {
        super(context, view);
    }

    @Override
    public void detachView() {
        detachViews();
    }

    /**
     * title, type and fee reach livePostInfo unchanged; no value is checked here.
     */
    public void postRoomInfo(String title, int type, String fee) {
        BaseSubscriber<ResLivePostInfo> subscriber = new BaseSubscriber<ResLivePostInfo>() {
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
                // A transport error only closes the dialog; unlike a failed code, it shows no
                // toast.
                getMvpView().dimissLoadDialog();
            }

            @Override
            public void onNext(ResLivePostInfo resLivePostInfo) {
                super.onNext(resLivePostInfo);
                if (resLivePostInfo.getCode() == Constant.ApiCode.STATUS_SUCCESS) {
                    getMvpView().onServerData(resLivePostInfo.getData());
                }else {
                    ToastUtils.show(getContext(),resLivePostInfo.getMsg());
                }
            }
        };
        addSubscription(ApiManger.getInstance().getResfApi().livePostInfo(title, type, fee), subscriber);
    }
}
