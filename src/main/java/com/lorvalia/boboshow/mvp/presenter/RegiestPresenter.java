/*
 * Drives the registration screen: regiest and sendSmsCode each check their input locally, then
 * build a BaseSubscriber whose callbacks move the attached RegiestView between loading and result
 * states, and pass it with the server call to addSubscription. A response counts as successful
 * only when its code equals 1. In both methods the server's message is toasted whether or not the
 * call succeeded.
 */
package com.lorvalia.boboshow.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.api.ApiManger;
import com.lorvalia.boboshow.api.BaseSubscriber;
import com.lorvalia.boboshow.bean.response.ResponseBean;
import com.lorvalia.boboshow.mvp.BasePresenter;
import com.lorvalia.boboshow.mvp.view.RegiestView;
import com.lorvalia.boboshow.util.ToastUtils;

public class RegiestPresenter extends BasePresenter<RegiestView> {
    public RegiestPresenter(Context context, RegiestView mvpView) {
        super(context, mvpView);
    }

    @Override
    public void detachView() {
        // Teardown is left entirely to the base class's detachViews.
        detachViews();
    }


    /**
     * 用户注册
     */
    public void regiest(String area, String user, String pwd, String code) {
        // Only user and password are required here; area and code are sent as given, so an empty
        // code still reaches the server.
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(pwd)) {
            ToastUtils.show(getContext(), R.string.toast_login_usernull);
            return;
        }
        BaseSubscriber subscriber = new BaseSubscriber<ResponseBean>() {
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
            public void onNext(ResponseBean bean) {
                // The loading dialog is closed by onCompleted or onError, not here.
                if (1 == bean.getCode()) {
                    getMvpView().loginSucess();
                }
                // The toast runs in both branches, so a rejected registration still shows the
                // server's message.
                ToastUtils.show(getContext(), bean.getMsg());
            }
        };

        // The API call takes code before pwd, unlike this method's parameter order, so keep that
        // order when editing either side.
        addSubscription(ApiManger.getInstance().getResfApi().regiest(area, user, code, pwd), subscriber);
    }


    public void sendSmsCode(String area, String user) {
        if (TextUtils.isEmpty(user)) {
            ToastUtils.show(getContext(), R.string.toast_regiest_user_null);
            return;
        }
        BaseSubscriber subscriber = new BaseSubscriber<ResponseBean>() {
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
                // An error here only closes the dialog and shows no toast, unlike regiest.
                getMvpView().dimissLoadDialog();
            }

            @Override
            public void onNext(ResponseBean bean) {
                if (1 == bean.getCode()) {
                    getMvpView().smsCodeSucess();
                }
                ToastUtils.show(getContext(), bean.getMsg());
            }
        };
        addSubscription(ApiManger.getInstance().getResfApi().sendcode(area, user), subscriber);
    }
}
