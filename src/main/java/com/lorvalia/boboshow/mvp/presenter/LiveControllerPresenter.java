/*
 * Drives live-room actions: sending a gift, loading the gift list and following a user, each
 * through an api call registered with addSubscription. Gift responses reach the view whole,
 * whatever their code, leaving the code for the view to read; the follow response is forwarded
 * only on STATUS_SUCCESS. Both gift requests toast the toast_reqerror string when the request
 * fails, and no request here opens the load dialog.
 */
package com.lorvalia.boboshow.mvp.presenter;

import android.content.Context;

import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.api.ApiManger;
import com.lorvalia.boboshow.api.BaseSubscriber;
import com.lorvalia.boboshow.bean.response.ResAttention;
import com.lorvalia.boboshow.bean.response.ResGiftList;
import com.lorvalia.boboshow.bean.response.ResSendGift;
import com.lorvalia.boboshow.mvp.BasePresenter;
import com.lorvalia.boboshow.mvp.view.LiveControllerView;
import com.lorvalia.boboshow.util.ToastUtils;
import com.lorvalia.boboshow.constant.Constant;

public class LiveControllerPresenter extends BasePresenter<LiveControllerView> {
    public LiveControllerPresenter(Context context, LiveControllerView view) {
        super(context, view);
    }

    @Override
    public void detachView() {
        detachViews();
    }

    /**
     * Sends num of giftId in roomId; num travels to liveSendGift as a string, unchanged.
     */
    public void sendGift(String roomId, String giftId, String num) {
        BaseSubscriber<ResSendGift> subscriber = new BaseSubscriber<ResSendGift>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                getMvpView().dimissLoadDialog();
            }

            // A failed request closes the dialog too and tells the user.
            @Override
            public void onError(Throwable e) {
                getMvpView().dimissLoadDialog();
                ToastUtils.showToast(getContext(), R.string.toast_reqerror);
            }

            @Override
            public void onNext(ResSendGift resSendGift) {
                super.onNext(resSendGift);
                // No code check: the whole ResSendGift goes to onSendGiftCallBack, so a failed
                // code still reaches the view.
                getMvpView().onSendGiftCallBack(resSendGift);
            }
        };
        addSubscription(ApiManger.getInstance().getResfApi().liveSendGift(roomId, giftId, num), subscriber);
    }

    //获取直播礼物数据
    public void getGiftList() {
        // Like sendGift, forwards the whole ResGiftList without a code check and toasts
        // toast_reqerror on failure.
        BaseSubscriber<ResGiftList> subscriber = new BaseSubscriber<ResGiftList>() {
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
                ToastUtils.showToast(getContext(), R.string.toast_reqerror);
            }

            @Override
            public void onNext(ResGiftList resGiftList) {
                super.onNext(resGiftList);
                getMvpView().onGiftListData(resGiftList);
            }
        };
        addSubscription(ApiManger.getInstance().getResfApi().getLieveGiftList(), subscriber);
    }

    //关注
    public void attention(String id) {
        // Calls userAttention for id, the same api call the fans list screen uses.
        BaseSubscriber<ResAttention> subscriber = new BaseSubscriber<ResAttention>() {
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

            }

            @Override
            public void onNext(ResAttention resAttention) {
                super.onNext(resAttention);
                // Unlike the gift calls, a non-success code is dropped here and the view hears
                // nothing.
                if (resAttention.getCode()==Constant.ApiCode.STATUS_SUCCESS){
                    getMvpView().onAttention(resAttention);
                }
            }
        };
        addSubscription(ApiManger.getInstance().getResfApi().userAttention(id), subscriber);
    }

    //设置房管
    public void setAdmin(String id, String name) {
    }

    //禁止发言
    public void setTalk(String id, String name) {
    }
}
