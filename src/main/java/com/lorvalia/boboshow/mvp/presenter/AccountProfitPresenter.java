/*
 * Fetches the account's profit summary and three paged histories, profit, consumption and
 * recharge, and hands them to the bound view. The summary uses a full loading view: shown in
 * onStart, closed in onCompleted, and replaced by showErrorView on error. The three history
 * requests show a load dialog at start and dismiss it on completion or error. All three deliver
 * ResProFitHis pages through onGetProFitHisData, so the view gets a page without knowing which
 * history it came from. Responses with any code other than STATUS_SUCCESS are dropped without
 * notice.
 */
package com.lorvalia.boboshow.mvp.presenter;

import android.content.Context;

import com.lorvalia.boboshow.api.ApiManger;
import com.lorvalia.boboshow.api.BaseSubscriber;
import com.lorvalia.boboshow.bean.response.ResProFit;
import com.lorvalia.boboshow.bean.response.ResProFitHis;
import com.lorvalia.boboshow.mvp.BasePresenter;
import com.lorvalia.boboshow.mvp.view.AccountProfitView;
import com.lorvalia.boboshow.constant.Constant;

public class AccountProfitPresenter extends BasePresenter<AccountProfitView> {
    public AccountProfitPresenter(Context context, AccountProfitView view) {
        super(context, view);
    }


    @Override
    public void detachView() {
        detachViews();
    }

    /**
     * 获取收益数据
     */
    public void getProfitData() {
        // The summary is the only request here that drives the loading view instead of the load
        // dialog.
        BaseSubscriber<ResProFit> subscriber = new BaseSubscriber<ResProFit>() {
            @Override
            public void onStart() {
                super.onStart();
                getMvpView().showLoadView();
            }

            @Override
            public void onCompleted() {
                getMvpView().closeLoadView();
            }

            @Override
            public void onError(Throwable e) {
                // On error the view switches to its error state; closeLoadView is only reached
                // through onCompleted.
                getMvpView().showErrorView();
            }

            @Override
            public void onNext(ResProFit resProFit) {
                super.onNext(resProFit);
                if (resProFit.getCode() == Constant.ApiCode.STATUS_SUCCESS) {
                    getMvpView().onGetProFitData(resProFit.getData());
                }
            }
        };

        addSubscription(ApiManger.getInstance().getResfApi().getProfitData(), subscriber);
    }

    /**
     * 获取收益记录列表
     *
     * @param page
     */
    public void getProfitList(int page) {
        BaseSubscriber<ResProFitHis> subscriber = new BaseSubscriber<ResProFitHis>() {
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
            public void onNext(ResProFitHis resProFitHis) {
                super.onNext(resProFitHis);
                // Only STATUS_SUCCESS pages reach the view; other codes are ignored while the
                // dialog still closes.
                if (resProFitHis.getCode() == Constant.ApiCode.STATUS_SUCCESS) {
                    getMvpView().onGetProFitHisData(resProFitHis.getData());
                }
            }

        };
        // The presenter keeps no page counter; the caller passes the page to load, and it reaches
        // getProfitList unchanged.
        addSubscription(ApiManger.getInstance().getResfApi().getProfitList(page), subscriber);
    }

    /**
     * 获取消费记录
     *
     * @param page
     */
    public void getConsumeList(int page) {
        BaseSubscriber<ResProFitHis> subscriber = new BaseSubscriber<ResProFitHis>() {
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
            public void onNext(ResProFitHis resProFitHis) {
                super.onNext(resProFitHis);
                if (resProFitHis.getCode() == Constant.ApiCode.STATUS_SUCCESS) {
                    getMvpView().onGetProFitHisData(resProFitHis.getData());
                }
            }

        };
        // Consumption history reuses ResProFitHis and onGetProFitHisData, so its pages arrive at
        // the view exactly like profit pages.
        addSubscription(ApiManger.getInstance().getResfApi().getConsumeList(page), subscriber);
    }

    /**
     * 获取充值记录列表
     *
     * @param page
     */
    public void getRechargetHisList(int page) {
        BaseSubscriber<ResProFitHis> subscriber = new BaseSubscriber<ResProFitHis>() {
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
            public void onNext(ResProFitHis resProFitHis) {
                super.onNext(resProFitHis);
                if (resProFitHis.getCode() == Constant.ApiCode.STATUS_SUCCESS) {
                    getMvpView().onGetProFitHisData(resProFitHis.getData());
                }
            }

        };
        // Recharge history is fetched through getchargeList and arrives through the same
        // onGetProFitHisData callback as the other two histories.
        addSubscription(ApiManger.getInstance().getResfApi().getchargeList(page), subscriber);
    }
}
