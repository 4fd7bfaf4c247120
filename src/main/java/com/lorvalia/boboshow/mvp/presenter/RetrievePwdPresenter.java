/*
 * Handles password recovery and change: forget and editPwd run the same four checks in order
 * (phone, code, both password fields, then equality), stop at the first failure with a matching
 * toast, and only then send the request. sendSmsCode requests the verification code that the other
 * two need. Each subscriber shows the RetrievePwdView loading dialog on start and closes it on
 * completion or error. A response code of 1 counts as success, and both password flows report it
 * through loginSucess.
 */
package com.lorvalia.boboshow.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.api.ApiManger;
import com.lorvalia.boboshow.api.BaseSubscriber;
import com.lorvalia.boboshow.bean.response.ResponseBean;
import com.lorvalia.boboshow.mvp.BasePresenter;
import com.lorvalia.boboshow.mvp.view.RetrievePwdView;
import com.lorvalia.boboshow.util.ToastUtils;

public class RetrievePwdPresenter extends BasePresenter<RetrievePwdView> {
    public RetrievePwdPresenter(Context context, RetrievePwdView mvpView) {
        super(context, mvpView);
    }

    @Override
    public void detachView() {
        detachViews();
    }

    /**
     * 忘记密码
     */
    public void forget(String area, String phone, String code, String pwd, String cpwd) {
        // The checks are ordered, so only the first failure is reported: an empty phone with
        // mismatched passwords shows just the missing-user toast.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(getContext(), R.string.toast_regiest_user_null);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(getContext(), R.string.toast_regiest_code_null);
            return;
        }
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(cpwd)) {
            ToastUtils.show(getContext(), R.string.toast_regiest_pwd_null);
            return;
        }
        // Both fields are non-empty by this point, so equals is never called on null; "abc"
        // against "abd" stops here with the mismatch toast.
        if (!pwd.equals(cpwd)) {
            ToastUtils.show(getContext(), R.string.toast_regiest_cpwdnot);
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
                ToastUtils.showToast(getContext(), R.string.toast_reqerror);
            }

            @Override
            public void onNext(ResponseBean bean) {
                if (1 == bean.getCode()) {
                    getMvpView().loginSucess();
                }
                // The server message is toasted on both success and failure.
                ToastUtils.show(getContext(), bean.getMsg());
            }
        };

        // Only pwd is sent; cpwd is used just for the local confirmation check.
        addSubscription(ApiManger.getInstance().getResfApi().forget(area, phone, code, pwd), subscriber);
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
                // A failed code request only closes the dialog and gives the user no toast.
                getMvpView().dimissLoadDialog();
            }

            @Override
            public void onNext(ResponseBean bean) {
                super.onNext(bean);
                if (1 == bean.getCode()) {
                    getMvpView().smsCodeSucess();
                }
                // The message is shown whether or not the code was sent.
                ToastUtils.show(getContext(), bean.getMsg());
            }
        };
        addSubscription(ApiManger.getInstance().getResfApi().sendcode(area, user), subscriber);
    }

    /**
     * 修改密码
     */
    public void editPwd(String area, String phone, String code, String pwd, String cpwd) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(getContext(), R.string.toast_regiest_user_null);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(getContext(), R.string.toast_regiest_code_null);
            return;
        }
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(cpwd)) {
            ToastUtils.show(getContext(), R.string.toast_regiest_pwd_null);
            return;
        }
        if (!pwd.equals(cpwd)) {
            ToastUtils.show(getContext(), R.string.toast_regiest_cpwdnot);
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
                // The generic request-error toast is shown only on transport failure; server-side
                // rejections arrive through onNext instead.
                ToastUtils.showToast(getContext(), R.string.toast_reqerror);
            }

            @Override
            public void onNext(ResponseBean bean) {
                if (1 == bean.getCode()) {
                    getMvpView().loginSucess();
                }
                ToastUtils.show(getContext(), bean.getMsg());
            }
        };
        // The argument order matches forget: area, phone, code, pwd.
        addSubscription(ApiManger.getInstance().getResfApi().editPwd(area, phone, code, pwd), subscriber);
    }
}
