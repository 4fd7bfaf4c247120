/*
 * Loads paged ranking lists for the bound view: a guard ranking for a key through getList and a
 * second ranking through getPingTaiList, both selected by type. Each request shows a load dialog
 * in onStart and dismisses it on completion or error. Both deliver ResLiveGrardRankList data
 * through the same onServerData callback, so the view renders them alike. Only a STATUS_SUCCESS
 * code forwards data.
 */
package com.lorvalia.boboshow.mvp.presenter;

import android.content.Context;

import com.lorvalia.boboshow.api.ApiManger;
import com.lorvalia.boboshow.api.BaseSubscriber;
import com.lorvalia.boboshow.bean.response.ResLiveGrardRankList;
import com.lorvalia.boboshow.mvp.BasePresenter;
import com.lorvalia.boboshow.mvp.view.LiveGuardRankListView;
import com.lorvalia.boboshow.constant.Constant;

public class LiveGuardRankListPresenter extends BasePresenter<LiveGuardRankListView> {
    public LiveGuardRankListPresenter(Context context, LiveGuardRankListView view) {
        super(context, view);
    }

    @Override
    public void detachView() {
        detachViews();
    }

    /**
     * Guard ranking request; the load dialog is opened here, unlike in the fans list screen.
     */
    public void getList(String key, int type, int page) {
        BaseSubscriber<ResLiveGrardRankList> subscriber = new BaseSubscriber<ResLiveGrardRankList>() {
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
            public void onNext(ResLiveGrardRankList resLiveGrardRankList) {
                super.onNext(resLiveGrardRankList);
                // A non-success code leaves the view's current list untouched.
                if (resLiveGrardRankList.getCode() == Constant.ApiCode.STATUS_SUCCESS) {
                    getMvpView().onServerData(resLiveGrardRankList.getData());
                }
            }
        };
        // key selects whose guard ranking is fetched; type and page pass through unchanged.
        addSubscription(ApiManger.getInstance().getResfApi().liveGuradKingList(key, type, page), subscriber);
    }

    /**
     * Same flow as getList without a key, calling rankingList(type, page); the view cannot tell
     * which of the two lists a page belongs to.
     */
    public void getPingTaiList(int type, int page) {
        BaseSubscriber<ResLiveGrardRankList> subscriber = new BaseSubscriber<ResLiveGrardRankList>() {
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
            public void onNext(ResLiveGrardRankList resLiveGrardRankList) {
                super.onNext(resLiveGrardRankList);
                if (resLiveGrardRankList.getCode() == Constant.ApiCode.STATUS_SUCCESS) {
                    getMvpView().onServerData(resLiveGrardRankList.getData());
                }
            }
        };
        addSubscription(ApiManger.getInstance().getResfApi().rankingList(type, page), subscriber);
    }
}
