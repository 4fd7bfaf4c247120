/*
 * Handles the settings screen's server calls: logOut ends the session on the server and
 * checkVersion asks whether an update exists for the installed version. Both show the SettingsView
 * loading dialog while the request runs and close it on completion or error. A response code of 1
 * triggers the view callback, and any other code toasts the server's message.
 */
package com.lorvalia.boboshow.mvp.presenter;

import android.content.Context;

import com.lorvalia.boboshow.api.ApiManger;
import com.lorvalia.boboshow.api.BaseSubscriber;
import com.lorvalia.boboshow.bean.response.ResUpdataApp;
import com.lorvalia.boboshow.bean.response.ResponseBean;
import com.lorvalia.boboshow.mvp.BasePresenter;
import com.lorvalia.boboshow.mvp.view.SettingsView;
import com.lorvalia.boboshow.util.AppUtil;
import com.lorvalia.boboshow.util.ToastUtils;

public class SettingsPresenter extends BasePresenter<SettingsView> {
    public SettingsPresenter(Context context, SettingsView mvpView) {
        super(context, mvpView);
    }

    @Override
    public void detachView() {
        detachViews();
    }

    public void logOut() {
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
            }

            @Override
            public void onNext(ResponseBean bean) {
                super.onNext(bean);
                if (1 == bean.getCode()) {
                    // The view's logout handling runs only after the server confirms with code 1;
                    // a failed call leaves the user logged in and shows the message.
                    getMvpView().onServerLogOut();
                } else
                    ToastUtils.show(getContext(), bean.getMsg());
            }
        };
        addSubscription(ApiManger.getInstance().getResfApi().logOut(), subscriber);
    }

    public void checkVersion() {
        BaseSubscriber subscriber = new BaseSubscriber<ResUpdataApp>() {
            @Override
            public void onStart() {
                getMvpView().showLoadDialog();
            }

            @Override
            public void onCompleted() {
                getMvpView().dimissLoadDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getMvpView().dimissLoadDialog();
            }

            @Override
            public void onNext(ResUpdataApp resUpdataApp) {
                super.onNext(resUpdataApp);
                if (1 == resUpdataApp.getCode()) {
                    // The update data is passed to the view unchanged; the view decides whether to
                    // prompt.
                    getMvpView().onServerCheckUpdata(resUpdataApp.getData());
                } else
                    ToastUtils.show(getContext(), resUpdataApp.getMsg());
            }
        };
        // The version code is read from the context at call time and is the only argument sent.
        addSubscription(ApiManger.getInstance().getResfApi().checkUpdateApp(AppUtil.GetVersionCode(getContext())), subscriber);
    }
}
