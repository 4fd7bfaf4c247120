/*
 * Drives the server calls for the broadcaster's publish screen: one request ends the live session
 * and another fetches the details of a given room. Each method builds a subscriber whose
 * onCompleted and onError both close the view's loading dialog. It then passes the API observable
 * and that subscriber to the inherited addSubscription, so results reach LivePublishView through
 * getMvpView().
 */
package com.lorvalia.boboshow.mvp.presenter;

import android.content.Context;

import com.lorvalia.boboshow.api.ApiManger;
import com.lorvalia.boboshow.api.BaseSubscriber;
import com.lorvalia.boboshow.bean.response.ResRoomInfo;
import com.lorvalia.boboshow.bean.response.ResponseBean;
import com.lorvalia.boboshow.mvp.BasePresenter;
import com.lorvalia.boboshow.mvp.view.LivePublishView;
import com.lorvalia.boboshow.constant.Constant;

public class LivePublishPresenter extends BasePresenter<LivePublishView> {
    public LivePublishPresenter(Context context, LivePublishView view) {
        super(context, view);
    }

    @Override
    public void detachView() {
        detachViews();
    }

    /**
     * Sends the close-live request with no arguments. The response goes only to the base onNext
     * and is otherwise ignored, so the caller gets no success or failure signal beyond the dialog
     * being dismissed.
     */
    public void coloseLive() {
        BaseSubscriber<ResponseBean> baseSubscriber = new BaseSubscriber<ResponseBean>() {
            @Override
            public void onStart() {
                super.onStart();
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
            public void onNext(ResponseBean responseBean) {
                super.onNext(responseBean);

            }
        };
        addSubscription(ApiManger.getInstance().getResfApi().liveColoseLive(), baseSubscriber);
    }

    public void getRommInfo(String rommid) {

        BaseSubscriber<ResRoomInfo> baseSubscriber = new BaseSubscriber<ResRoomInfo>() {
            @Override
            public void onStart() {
                super.onStart();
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
            public void onNext(ResRoomInfo resRoomInfo) {

                super.onNext(resRoomInfo);
                // Room data reaches the view only when the code equals STATUS_SUCCESS, and only
                // the getData() part is passed; any other code is dropped without a message.
                if (resRoomInfo.getCode() == Constant.ApiCode.STATUS_SUCCESS) {
                    getMvpView().onServerRoomDetail(resRoomInfo.getData());
                }
            }
        };
        addSubscription(ApiManger.getInstance().getResfApi().liveRoomDetail(rommid), baseSubscriber);


    }
}
