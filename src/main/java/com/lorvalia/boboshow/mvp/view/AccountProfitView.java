/*
 * Callbacks of the income screen: three loading-state signals around requests, then either the
 * income summary or a list of history records.
 */
package com.lorvalia.boboshow.mvp.view;

import com.lorvalia.boboshow.bean.resdata.ProFitData;
import com.lorvalia.boboshow.bean.resdata.ProFitHisData;
import com.lorvalia.boboshow.mvp.MvpView;

import java.util.List;

/**
 * Income summary and the withdraw, recharge and consume records.
 */
public interface AccountProfitView extends MvpView {
    /**
     * Show, close and error calls bracket each request.
     */
    void showLoadView();

    void closeLoadView();

    void showErrorView();

    void onGetProFitData(ProFitData data);

    void onGetProFitHisData(List<ProFitHisData> list);
}
