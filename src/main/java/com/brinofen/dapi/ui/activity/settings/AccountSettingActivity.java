/*
 * Routes three buttons through one click handler. The password change goes through
 * request(CHANGE_PASSWORD), whose doInBackground result arrives in onSuccess. The update check and
 * logout go to SettingsPresenter, which reports back through the SettingsView callbacks
 * implemented here. The presenter is created in onCreate and detached in onDestroy, and logout
 * runs only after a yes/no confirmation.
 */
package com.brinofen.dapi.ui.activity.settings;

import android.app.Notification;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brinofen.dapi.R;
import com.brinofen.dapi.server.UpdateService;
import com.brinofen.dapi.server.broadcast.BroadcastManager;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.response.BaseResponse;
import com.brinofen.dapi.server.utils.NToast;
import com.brinofen.dapi.server.widget.ClearWriteEditText;
import com.brinofen.dapi.server.widget.DialogWithYesOrNoUtils;
import com.brinofen.dapi.server.widget.LoadDialog;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.SealConst;
import com.lorvalia.boboshow.bean.resdata.UpdataApp;
import com.lorvalia.boboshow.mvp.presenter.SettingsPresenter;
import com.lorvalia.boboshow.mvp.view.SettingsView;
import com.lorvalia.boboshow.util.AppUtil;

/**
 * 账号设置（"我的" → 设置）：修改登录密码（SealAction.changePassword），检查更新与退出登录（SettingsPresenter）；
 * 退出成功后广播 "EXIT"，由 SealAppContext 清除登录信息并回到登录页。
 */
public class AccountSettingActivity extends BaseActivity implements SettingsView, View.OnClickListener {

    /**
     * The only request code this screen sends; doInBackground does not check it.
     */
    private static final int CHANGE_PASSWORD = 21;

    private SettingsPresenter presenter;
    private ClearWriteEditText oldPassword;
    private ClearWriteEditText newPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting);
        setTitle(R.string.account_setting_title);
        presenter = new SettingsPresenter(this, this);
        oldPassword = (ClearWriteEditText) findViewById(R.id.setting_old_password);
        newPassword = (ClearWriteEditText) findViewById(R.id.setting_new_password);
        findViewById(R.id.setting_change_password).setOnClickListener(this);
        findViewById(R.id.setting_check_update).setOnClickListener(this);
        findViewById(R.id.setting_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_change_password:
                // Both fields must be non-empty. The old password shakes if it is empty, otherwise
                // the new one does; for example, both empty shakes only the old field.
                if (TextUtils.isEmpty(oldPassword.getText()) || TextUtils.isEmpty(newPassword.getText())) {
                    NToast.shortToast(mContext, R.string.password_is_null);
                    (TextUtils.isEmpty(oldPassword.getText()) ? oldPassword : newPassword).setShakeAnimation();
                    return;
                }
                LoadDialog.show(mContext);
                // doInBackground reads both fields again when it runs, so their text at that
                // moment is what gets sent.
                request(CHANGE_PASSWORD);
                break;
            case R.id.setting_check_update:
                presenter.checkVersion();
                break;
            case R.id.setting_logout:
                // Only executeEvent, the confirm path, logs out. The other two callbacks are
                // required by the interface and are left empty.
                DialogWithYesOrNoUtils.getInstance().showDialog(mContext, getString(R.string.account_setting_logout_confirm),
                        new DialogWithYesOrNoUtils.DialogCallBack() {
                            @Override
                            public void executeEvent() {
                                presenter.logOut();
                            }

                            @Override
                            public void executeEditEvent(String editText) {
                            }

                            @Override
                            public void updatePassword(String oldPassword, String newPassword) {
                            }
                        });
                break;
        }
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        return action.changePassword(oldPassword.getText().toString(), newPassword.getText().toString());
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        LoadDialog.dismiss(mContext);
        BaseResponse response = (BaseResponse) result;
        // A null result is reported as a network error. Otherwise the server's message is shown
        // whether or not the change succeeded.
        if (response == null) {
            NToast.shortToast(mContext, R.string.network_error);
            return;
        }
        NToast.shortToast(mContext, response.getMsg());
        // The fields are cleared only on the success code, so after a failed attempt the typed
        // passwords stay for correction.
        if (response.getCode() == SealConst.ReqCode.SUCESS) {
            oldPassword.setText("");
            newPassword.setText("");
        }
    }

    @Override
    public void onServerLogOut() {
        // The EXIT broadcast leaves the rest of the logout to its receivers; this screen only
        // closes itself.
        BroadcastManager.getInstance(mContext).sendBroadcast("EXIT");
        finish();
    }

    @Override
    public void onServerCheckUpdata(final UpdataApp updataApp) {
        // The update dialog shows only if the server's version code is greater than the installed
        // one. For example, 12 against an installed 12 gives the up-to-date toast, while 13
        // against 12 offers the download. A null result also gives the toast.
        if (updataApp == null || updataApp.getVersion() <= AppUtil.GetVersionCode(this)) {
            NToast.shortToast(mContext, R.string.account_setting_newest);
            return;
        }
        DialogWithYesOrNoUtils.getInstance().showDialog(mContext, getString(R.string.account_setting_new_version),
                new DialogWithYesOrNoUtils.DialogCallBack() {
                    @Override
                    public void executeEvent() {
                        // updataApp is final so this later confirm callback can read its URL. The
                        // download settings match the about screen's.
                        UpdateService.Builder.create(updataApp.getUrl()).setStoreDir("update/flag")
                                .setDownloadSuccessNotificationFlag(Notification.DEFAULT_ALL)
                                .setDownloadErrorNotificationFlag(Notification.DEFAULT_ALL)
                                .build(AccountSettingActivity.this);
                    }

                    @Override
                    public void executeEditEvent(String editText) {
                    }

                    @Override
                    public void updatePassword(String oldPassword, String newPassword) {
                    }
                });
    }

    @Override
    public void showLoadDialog() {
        LoadDialog.show(mContext);
    }

    @Override
    public void dimissLoadDialog() {
        LoadDialog.dismiss(mContext);
    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy ends the presenter's link to this view before the
        // activity is torn down.
        presenter.detachView();
        super.onDestroy();
    }
}
