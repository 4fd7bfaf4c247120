/*
 * Signs a user in either with an account and password or through a third-party platform via
 * ShareSDK, then stores the returned profile and tokens in SharedPreferences. The platform route
 * first runs LoginApi for the chosen platform and reads the user id, name and icon from that
 * platform's local data. It then calls the private four-argument login. A successful reply writes
 * every profile field under fixed preference keys before loginSucess is called, so the values are
 * stored by the time the view is notified. Failures show a toast, and the loading dialog opens
 * when a request starts and closes when it ends.
 */
package com.lorvalia.boboshow.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.api.ApiManger;
import com.lorvalia.boboshow.api.BaseSubscriber;
import com.lorvalia.boboshow.bean.response.ResLogin;
import com.lorvalia.boboshow.mvp.BasePresenter;
import com.lorvalia.boboshow.mvp.view.LoginView;
import com.lorvalia.boboshow.util.LogUtil;
import com.lorvalia.boboshow.util.SharedPreferencesUtil;
import com.lorvalia.boboshow.util.ToastUtils;
import com.lorvalia.boboshow.util.sharelogin.LoginApi;
import com.lorvalia.boboshow.constant.Constant;

import java.util.HashMap;

public class LoginPresenter extends BasePresenter<LoginView> {
    public LoginPresenter(Context context, LoginView view) {
        super(context, view);
    }

    @Override
    public void detachView() {
        detachViews();
    }

    /**
     * Validates before any request: TextUtils.isEmpty treats null and zero-length strings alike.
     * So a missing username or password shows toast_login_usernull and no subscriber is created.
     * The type argument is forwarded unchanged as the first parameter of the API login call.
     */
    public void login(String type, final String username, String psw) {
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(psw)) {
            BaseSubscriber<ResLogin> baseSubscriber = new BaseSubscriber<ResLogin>() {
                @Override
                public void onStart() {
                    super.onStart();
                    getMvpView().showLoadDialog();
                }

                @Override
                public void onCompleted() {
                    getMvpView().dimissLoadDialog();
                }

                // A failed request lands here instead of onNext. The message is logged, the stack
                // trace printed and a generic toast_reqerror toast shown, independent of any
                // server message.
                @Override
                public void onError(Throwable e) {
                    getMvpView().dimissLoadDialog();
                    LogUtil.d("onError:" + e.getMessage());
                    e.printStackTrace();
                    ToastUtils.showToast(getContext(), R.string.toast_reqerror);
                }

                @Override
                public void onNext(ResLogin resuser) {
                    super.onNext(resuser);
                    // Requires both a success code and non-null data. A success code with null
                    // data falls to the else branch and shows the server's message instead of
                    // failing on getData().
                    if (resuser.getCode() == Constant.ApiCode.STATUS_SUCCESS && resuser.getData() != null) {
                        // Each profile field is saved as a string preference under its own key,
                        // for example the user id under uid and the session token under token. Any
                        // code that reads these values must use the same key names, including
                        // mixed-case ones such as MONERY and SingtnTrue.
                        SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "uid", resuser.getData().getId());
                        SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "loginnickname", resuser.getData().getUsername());
                        SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "loginPortrait", resuser.getData().getImage());
                        SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "loginphone", resuser.getData().getMobile());
                        SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "sex", resuser.getData().getSex());
                        SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "token", resuser.getData().getToken());
                        SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "MONERY", resuser.getData().getMoney());
                        SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "leve", resuser.getData().getRank());
                        SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "age", resuser.getData().getAge());
                        SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "MLZ", resuser.getData().getCharm_value());
                        SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "ATTENTION", resuser.getData().getAtten_num());
                        SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "FANS", resuser.getData().getFancy_num());
                        SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "FHZ", resuser.getData().getRegal_value());
                        SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "SingtnTrue", resuser.getData().getSignature());
                        // The loginToken1 is saved last on this path; the third-party path saves it
                        // right after token. Order does not matter as long as all keys are written
                        // before loginSucess.
                        SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "loginToken1", resuser.getData().getRongcloud_token());

                        getMvpView().loginSucess();

                    } else {
                        ToastUtils.show(getContext(), resuser.getMsg());
                    }
                }
            };
            addSubscription(ApiManger.getInstance().getResfApi().login(type, username, psw), baseSubscriber);
        } else {
            ToastUtils.show(getContext(), R.string.toast_login_usernull);
        }
    }

    /**
     * Starts third-party login for the named platform. Until the app's own server call begins, the
     * loading dialog is driven by the LoginApi listener callbacks rather than by a request
     * subscriber.
     */
    public void login(String platform) {
        LoginApi api = new LoginApi();
        //设置登陆的平台后执行登陆的方法
        api.setPlatform(platform);
        api.setOnLoginListener(new LoginApi.OnLoginListener() {
            @Override
            public boolean onLogin(String platform, HashMap<String, Object> res) {
                Platform plat = ShareSDK.getPlatform(platform);
                String userId = plat.getDb().getUserId(); //获取用户账号
                String userName = plat.getDb().getUserName(); //获取用户名字
                String userIcon = plat.getDb().getUserIcon(); //获取用户头像
                login(userId, userName, userIcon, platform);
                LogUtil.e("／／name:　" + userName + "//id: " + userId + "//icon: " + userIcon);
                return false;
            }

            @Override
            public void onLoadingDailog() {
                getMvpView().showLoadDialog();
            }

            @Override
            public void onDismissDailog() {
                getMvpView().dimissLoadDialog();
            }
        });
        api.login(getContext());
    }


    /**
     * Server login for a platform account. The API call receives the arguments as id, username,
     * type, img, so the platform name goes third and the icon fourth, not in this method's
     * parameter order.
     */
    private void login(String id, String username, String img, String type
    ) {


        BaseSubscriber<ResLogin> baseSubscriber = new BaseSubscriber<ResLogin>() {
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
                LogUtil.d("onError:" + e.getMessage());
                e.printStackTrace();
                ToastUtils.showToast(getContext(), R.string.toast_reqerror);
            }


            @Override
            public void onNext(ResLogin resuser) {
                super.onNext(resuser);
                if (resuser.getCode() == Constant.ApiCode.STATUS_SUCCESS && resuser.getData() != null
                        ) {
                    // Writes the same fifteen keys as the password route, so either login leaves
                    // the stored profile in the same shape.
                    SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "uid", resuser.getData().getId());
                    SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "loginnickname", resuser.getData().getUsername());
                    SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "loginPortrait", resuser.getData().getImage());
                    SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "loginphone", resuser.getData().getMobile());
                    SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "sex", resuser.getData().getSex());
                    SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "token", resuser.getData().getToken());
                    SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "loginToken1", resuser.getData().getRongcloud_token());
                    SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "MONERY", resuser.getData().getMoney());
                    SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "leve", resuser.getData().getRank());
                    SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "age", resuser.getData().getAge());
                    SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "MLZ", resuser.getData().getCharm_value());
                    SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "ATTENTION", resuser.getData().getAtten_num());
                    SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "FANS", resuser.getData().getFancy_num());
                    SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "FHZ", resuser.getData().getRegal_value());
                    SharedPreferencesUtil.getInstant().setStrPreference(getContext(), "SingtnTrue", resuser.getData().getSignature());
                    getMvpView().loginSucess();

                } else if (resuser.getCode() != Constant.ApiCode.STATUS_ACCOUT_BIND_PHONE) {
                    ToastUtils.show(getContext(), resuser.getMsg());
                }
            }
        };
        addSubscription(ApiManger.getInstance().getResfApi().login(
                id,
                username,
                type,
                img
        ), baseSubscriber);
    }
}
