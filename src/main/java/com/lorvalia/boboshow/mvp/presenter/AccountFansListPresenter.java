/*
 * Fetches paged user lists and follow results from the api that ApiManger returns, and forwards
 * successful results to the bound view. Each public method builds a one-off BaseSubscriber and
 * hands it, with the api call, to addSubscription from BasePresenter. Request kinds share
 * callbacks: the attention and fans lists both land in onGetFansList, and the two ResMlzList lists
 * both land in onGetMlzList, so the view cannot tell which request produced a page. Each
 * subscriber only dismisses the load dialog, on completion or error; none of them opens it.
 */
package com.lorvalia.boboshow.mvp.presenter;

import android.content.Context;

import com.lorvalia.boboshow.api.ApiManger;
import com.lorvalia.boboshow.api.BaseSubscriber;
import com.lorvalia.boboshow.bean.response.ResAttention;
import com.lorvalia.boboshow.bean.response.ResFansUser;
import com.lorvalia.boboshow.bean.response.ResMlzList;
import com.lorvalia.boboshow.mvp.BasePresenter;
import com.lorvalia.boboshow.mvp.view.AccountFansListView;
import com.lorvalia.boboshow.constant.Constant;

public class AccountFansListPresenter extends BasePresenter<AccountFansListView> {
    public AccountFansListPresenter(Context context, AccountFansListView view) {
        super(context, view);
    }

    /**
     * Delegates detaching to detachViews in BasePresenter, as the other presenters here do.
     */
    @Override
    public void detachView() {
        detachViews();
    }

    /**
     * Requests page number page of the attention list for key; both values reach getAttentionList
     * unchanged, and the presenter keeps no page counter of its own.
     */
    public void getAttenList(String key, int page) {
        BaseSubscriber<ResFansUser> subscriber = new BaseSubscriber<ResFansUser>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                // onCompleted and onError both close the dialog, so it closes whether the call
                // succeeds or fails.
                getMvpView().dimissLoadDialog();
            }

            @Override
            public void onError(Throwable e) {
                getMvpView().dimissLoadDialog();
            }

            @Override
            public void onNext(ResFansUser resFansUser) {
                super.onNext(resFansUser);
                // Only a code equal to STATUS_SUCCESS reaches the view; any other code is dropped
                // without notice while the dialog still closes in onCompleted.
                if (resFansUser.getCode() == Constant.ApiCode.STATUS_SUCCESS) {
                    getMvpView().onGetFansList(resFansUser.getData());
                }
            }
        };

        // The request starts through addSubscription with the subscriber built above.
        addSubscription(ApiManger.getInstance().getResfApi().getAttentionList(key, page), subscriber);
    }

    /**
     * Same flow as getAttenList but against getFansList, and its page arrives in the same
     * onGetFansList callback.
     */
    public void getFansList(String key, int page) {
        BaseSubscriber<ResFansUser> subscriber = new BaseSubscriber<ResFansUser>() {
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
            public void onNext(ResFansUser resFansUser) {
                super.onNext(resFansUser);
                if (resFansUser.getCode() == Constant.ApiCode.STATUS_SUCCESS) {
                    getMvpView().onGetFansList(resFansUser.getData());
                }
            }
        };

        addSubscription(ApiManger.getInstance().getResfApi().getFansList(key, page), subscriber);
    }

    /**
     * Fetches one page of the Mlz list for key; successful data goes to onGetMlzList.
     */
    public void getMlzList(String key, int page) {
        BaseSubscriber<ResMlzList> subscriber = new BaseSubscriber<ResMlzList>() {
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
            public void onNext(ResMlzList resMlzList) {
                super.onNext(resMlzList);
                if (resMlzList.getCode() == Constant.ApiCode.STATUS_SUCCESS) {
                    getMvpView().onGetMlzList(resMlzList.getData());
                }
            }
        };
        addSubscription(ApiManger.getInstance().getResfApi().getMlzList(key, page), subscriber);
    }

    /**
     * Calls getFhzList on the api, but both responses are ResMlzList, so this page also reaches
     * the view through onGetMlzList.
     */
    public void getFhzList(String key, int page) {
        BaseSubscriber<ResMlzList> subscriber = new BaseSubscriber<ResMlzList>() {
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
            public void onNext(ResMlzList resMlzList) {
                super.onNext(resMlzList);
                if (resMlzList.getCode() == Constant.ApiCode.STATUS_SUCCESS) {
                    getMvpView().onGetMlzList(resMlzList.getData());
                }
            }
        };
        addSubscription(ApiManger.getInstance().getResfApi().getFhzList(key, page), subscriber);
    }

    /**
     * Calls userAttention for id and hands the returned status back with pos, so the view can
     * update the row at that position; pos is final because the anonymous subscriber captures it.
     */
    public void attention(final int pos, String id) {
        BaseSubscriber<ResAttention> subscriber = new BaseSubscriber<ResAttention>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                getMvpView().dimissLoadDialog();
            }

            // A failed request closes the dialog too; the row keeps its state.
            @Override
            public void onError(Throwable e) {
                getMvpView().dimissLoadDialog();
            }

            @Override
            public void onNext(ResAttention attention) {
                super.onNext(attention);
                if (attention.getCode() == Constant.ApiCode.STATUS_SUCCESS) {
                    // pos comes back unchanged; for example attention(3, id) ends in
                    // onServerAttentionStatus(3, status) with the status the server sent.
                    getMvpView().onServerAttentionStatus(pos, attention.getData().getStatus());
                }
            }
        };
        addSubscription(ApiManger.getInstance().getResfApi().userAttention(id), subscriber);
    }
}
