/*
 * Holds per-user actions for a room's member list, each reporting back to LiveRoomUserListView.
 * setAdmin and setJinYan handle their response in the same way. The loading dialog closes on
 * completion or error, and a STATUS_SUCCESS code calls onServerUpdate so the view can refresh. Any
 * other code shows the server's message as a toast.
 */
package com.lorvalia.boboshow.mvp.presenter;

import android.content.Context;

import com.lorvalia.boboshow.api.BaseSubscriber;
import com.lorvalia.boboshow.bean.response.ResponseBean;
import com.lorvalia.boboshow.mvp.BasePresenter;
import com.lorvalia.boboshow.mvp.view.LiveRoomUserListView;
import com.lorvalia.boboshow.util.ToastUtils;
import com.lorvalia.boboshow.constant.Constant;

public class LiveRoomUserListPresenter extends BasePresenter<LiveRoomUserListView> {
    public LiveRoomUserListPresenter(Context context, LiveRoomUserListView view) {
        super(context, view);
    }

    @Override
    public void detachView() {
        detachViews();
    }

    public void doGetList(String romeid) {
    }

    /**
     * The success branch carries no data: onServerUpdate is a bare signal, and the view has to
     * reload on its own to see the change.
     */
    public void setAdmin(String romeid,
                         String uid) {
        BaseSubscriber<ResponseBean> baseSubscriber =
                new BaseSubscriber<ResponseBean>() {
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
                        // Dismissal is placed in both onCompleted and onError so the dialog closes
                        // whichever way the request ends.
                        getMvpView().dimissLoadDialog();
                    }

                    @Override
                    public void onNext(ResponseBean responseBean) {
                        super.onNext(responseBean);
                        if (responseBean.getCode() == Constant.ApiCode.STATUS_SUCCESS) {
                            getMvpView().onServerUpdate();
                        } else {
                            ToastUtils.showToast(getContext(), responseBean.getMsg());
                        }
                    }
                };
    }

    /**
     * Handles its response exactly like setAdmin, including the same onServerUpdate signal, so the
     * view cannot tell from the callback which of the two actions finished.
     */
    public void setJinYan(String romeid,
                          String uid) {
        BaseSubscriber<ResponseBean> baseSubscriber =
                new BaseSubscriber<ResponseBean>() {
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
                        if (responseBean.getCode() == Constant.ApiCode.STATUS_SUCCESS) {
                            getMvpView().onServerUpdate();
                        } else {
                            ToastUtils.showToast(getContext(), responseBean.getMsg());
                        }
                    }
                };
    }
}
