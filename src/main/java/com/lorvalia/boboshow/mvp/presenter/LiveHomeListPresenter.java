/*
 * Loads the home live list by type and page, and the home banner list, passing data to the bound
 * view. Both requests dismiss the load dialog on completion or error and open none. The list
 * request forwards only a successful, non-null data set and is otherwise silent, while the banner
 * request calls onServerBannerError for a failed request and for each response it cannot use.
 */
package com.lorvalia.boboshow.mvp.presenter;

import android.content.Context;

import com.lorvalia.boboshow.api.ApiManger;
import com.lorvalia.boboshow.api.BaseSubscriber;
import com.lorvalia.boboshow.bean.response.ResBanner;
import com.lorvalia.boboshow.bean.response.ResHomeListData;
import com.lorvalia.boboshow.mvp.BasePresenter;
import com.lorvalia.boboshow.mvp.view.LiveHomeListView;
import com.lorvalia.boboshow.constant.Constant;

public class LiveHomeListPresenter extends BasePresenter<LiveHomeListView> {
    public LiveHomeListPresenter(Context context, LiveHomeListView view) {
        super(context, view);
    }

    @Override
    public void detachView() {
        detachViews();
    }

    /**
     * type and page reach getHomeList unchanged; the presenter keeps no paging state.
     */
    public void doGetList(int type, int page) {
        BaseSubscriber<ResHomeListData> subscriber = new BaseSubscriber<ResHomeListData>() {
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
            public void onNext(ResHomeListData resHomeListData) {
                super.onNext(resHomeListData);
                // Both checks must pass; for example a STATUS_SUCCESS code with null data forwards
                // nothing.
                if (resHomeListData.getCode() == Constant.ApiCode.STATUS_SUCCESS && resHomeListData.getData() != null) {
                    getMvpView().onServerData(resHomeListData.getData());
                }
            }
        };
        addSubscription(ApiManger.getInstance().getResfApi().getHomeList(type, page), subscriber);
    }

    public void getBrannltList() {
        BaseSubscriber<ResBanner> subscriber = new BaseSubscriber<ResBanner>() {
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
                // A network failure and a bad response both end in onServerBannerError, so the
                // view has one fallback path.
                getMvpView().onServerBannerError();

            }

            @Override
            public void onNext(ResBanner resBanner) {
                super.onNext(resBanner);
                if (resBanner.getCode() == Constant.ApiCode.STATUS_SUCCESS && resBanner.getData() != null) {
                    getMvpView().onServerBannerData(resBanner.getData());
                } else {
                    // Covers both a non-success code and a success code with null data.
                    getMvpView().onServerBannerError();
                }
            }
        };
        addSubscription(ApiManger.getInstance().getResfApi().homeBannerList(), subscriber);
    }
}
