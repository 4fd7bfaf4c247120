/*
 * Submits feedback text and reports the outcome to the view as a success flag with the server's
 * message. A load dialog covers the request from onStart until completion or error.
 */
package com.lorvalia.boboshow.mvp.presenter;

import android.content.Context;

import com.lorvalia.boboshow.api.ApiManger;
import com.lorvalia.boboshow.api.BaseSubscriber;
import com.lorvalia.boboshow.bean.response.ResponseBean;
import com.lorvalia.boboshow.mvp.BasePresenter;
import com.lorvalia.boboshow.mvp.view.FeedbackView;
import com.lorvalia.boboshow.constant.Constant;

public class FeedbackPresenter extends BasePresenter<FeedbackView> {
    public FeedbackPresenter(Context context, FeedbackView view) {
        super(context, view);
    }

    @Override
    public void detachView() {
        detachViews();
    }

    public void feedback(String content) {
        BaseSubscriber<ResponseBean> subscriber = new BaseSubscriber<ResponseBean>() {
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
                // A transport error closes the dialog but calls no loadMsg, so the view gets no
                // message in that case.
                getMvpView().dimissLoadDialog();
            }

            @Override
            public void onNext(ResponseBean responseBean) {
                super.onNext(responseBean);
                // Both branches call loadMsg, so each response that arrives reaches the view; the
                // flag is true only for STATUS_SUCCESS, and the message text is the server's in
                // both cases.
                if (responseBean.getCode() == Constant.ApiCode.STATUS_SUCCESS) {
                    getMvpView().loadMsg(true,responseBean.getMsg());
                } else {
                    getMvpView().loadMsg(false,responseBean.getMsg());
                }
            }
        };
        addSubscription(ApiManger.getInstance().getResfApi().sendFeedBack(content), subscriber);
    }
}
