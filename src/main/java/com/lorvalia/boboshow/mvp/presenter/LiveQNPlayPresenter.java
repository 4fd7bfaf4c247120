/*
 * Handles a viewer's session on the play screen: joining a room, reading its details and leaving
 * it. joinRoom and closeLiveRoom both call the liveJoinRoom endpoint and differ only in the second
 * argument, 1 when joining and 0 when leaving. Join and room-detail responses are handed to
 * LiveQNPlayView, while the leave response is discarded. All three methods register their request
 * through addSubscription.
 */
package com.lorvalia.boboshow.mvp.presenter;

import android.content.Context;

import com.lorvalia.boboshow.api.ApiManger;
import com.lorvalia.boboshow.api.BaseSubscriber;
import com.lorvalia.boboshow.bean.response.ResLiveRoomDetail;
import com.lorvalia.boboshow.bean.response.ResRoomInfo;
import com.lorvalia.boboshow.bean.response.ResponseBean;
import com.lorvalia.boboshow.mvp.BasePresenter;
import com.lorvalia.boboshow.mvp.view.LiveQNPlayView;
import com.lorvalia.boboshow.util.LogUtil;

public class LiveQNPlayPresenter extends BasePresenter<LiveQNPlayView> {
    public LiveQNPlayPresenter(Context context, LiveQNPlayView view) {
        super(context, view);
    }

    @Override
    public void detachView() {
        detachViews();
    }

    /**
     * The whole ResLiveRoomDetail is forwarded without checking its code, so the view must inspect
     * it. A failed request only prints its stack trace and never reaches the view.
     */
    public void joinRoom(String roomid) {
        BaseSubscriber<ResLiveRoomDetail> baseSubscriber = new BaseSubscriber<ResLiveRoomDetail>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(ResLiveRoomDetail resLoveRoomInfo) {

                super.onNext(resLoveRoomInfo);
                LogUtil.d("onNext ResLiveRoomDetail");
                getMvpView().onServerJoinRoom(resLoveRoomInfo);
            }
        };
        addSubscription(ApiManger.getInstance().getResfApi().liveJoinRoom(roomid, 1), baseSubscriber);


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
                // This passes the entire response whatever its code, unlike the publish screen's
                // version, which filters on STATUS_SUCCESS, so here the view decides what a
                // non-success code means.
                getMvpView().onServerRoomDetail(resRoomInfo);
            }
        };
        addSubscription(ApiManger.getInstance().getResfApi().liveRoomDetail(rommid), baseSubscriber);
    }

    /**
     * Every callback here is empty apart from the base call, so leaving the room gives the view no
     * feedback either way.
     */
    public void closeLiveRoom(String roomid) {
        BaseSubscriber<ResponseBean> baseSubscriber = new BaseSubscriber<ResponseBean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ResponseBean resLoveRoomInfo) {

                super.onNext(resLoveRoomInfo);
            }
        };
        addSubscription(ApiManger.getInstance().getResfApi().liveJoinRoom(roomid, 0), baseSubscriber);
    }
}
