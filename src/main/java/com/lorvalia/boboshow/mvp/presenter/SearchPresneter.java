/*
 * Backs the search screen: getSeatchList fetches one page of users matching a name and passes the
 * list to the SeatchView, while attention changes the follow state of one result and reports the
 * new status with that row's position. A failed search request shows a generic error toast. A
 * response code other than 1 shows the server message instead of updating the list.
 */
package com.lorvalia.boboshow.mvp.presenter;

import android.content.Context;

import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.api.ApiManger;
import com.lorvalia.boboshow.api.BaseSubscriber;
import com.lorvalia.boboshow.bean.response.ResAttention;
import com.lorvalia.boboshow.bean.response.ResFansUser;
import com.lorvalia.boboshow.mvp.BasePresenter;
import com.lorvalia.boboshow.mvp.view.SeatchView;
import com.lorvalia.boboshow.util.ToastUtils;

public class SearchPresneter extends BasePresenter<SeatchView> {
    public SearchPresneter(Context context, SeatchView mvpView) {
        super(context, mvpView);
    }

    @Override
    public void detachView() {
        detachViews();
    }

    /**
     * Neither name nor page is checked, so an empty name is sent to the server unchanged.
     */
    public void getSeatchList(String name, int page) {
        BaseSubscriber subscriber = new BaseSubscriber<ResFansUser>() {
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
                e.printStackTrace();
                ToastUtils.showToast(getContext(), R.string.toast_reqerror);
            }

            @Override
            public void onNext(ResFansUser bean) {
                // Only code 1 delivers data; any other code toasts the message and leaves the
                // view's current list in place.
                if (1 == bean.getCode()) {
                    getMvpView().onGetSeatchData(bean.getData());
                } else
                    ToastUtils.show(getContext(), bean.getMsg());
            }
        };

        addSubscription(ApiManger.getInstance().getResfApi().getSeatchList(name, page), subscriber);
    }

    /**
     * 用户关注
     */
    public void attention(final int pos, String userId) {
        BaseSubscriber subscriber = new BaseSubscriber<ResAttention>() {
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
            public void onNext(ResAttention bean) {
                super.onNext(bean);
                if (1 == bean.getCode()) {
                    // Only the status field of the response data reaches the view; with any other
                    // code nothing is reported and the row keeps its previous state.
                    getMvpView().onServerAttentionStatus(pos, bean.getData().getStatus());
                }
            }
        };
        addSubscription(ApiManger.getInstance().getResfApi().userAttention(userId), subscriber);
    }

}
