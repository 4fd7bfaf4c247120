/*
 * Edits the nickname. The field is prefilled from the stored loginnickname, and the header's
 * confirm text starts the save through request(UPDATE_NAME). On the success code the new name is
 * saved to preferences, combined with the stored uid and loginPortrait into the IM current user,
 * and announced with a CHANGEINFO broadcast before the screen finishes.
 */
package com.brinofen.dapi.ui.activity.user;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brinofen.dapi.R;
import com.brinofen.dapi.SealUserInfoManager;
import com.brinofen.dapi.server.broadcast.BroadcastManager;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.response.BaseResponse;
import com.brinofen.dapi.server.utils.NToast;
import com.brinofen.dapi.server.widget.ClearWriteEditText;
import com.brinofen.dapi.server.widget.LoadDialog;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.utils.SharedPreferencesUtil;
import com.brinofen.dapi.SealConst;

import io.rong.imlib.model.UserInfo;

/**
 * 修改昵称（MyAccountActivity → 昵称）：SealAction.setName，成功后存入 loginnickname、更新融云当前用户并广播 CHANGEINFO。
 */
public class UpdateNameActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the single call; doInBackground does not check it.
     */
    private static final int UPDATE_NAME = 7;
    private ClearWriteEditText mNameEditText;
    private String newName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_name);
        setTitle(R.string.update_name_title);
        // The header text is the only view given this listener, so onClick does not check which
        // view was clicked.
        mHeadRightText.setVisibility(View.VISIBLE);
        mHeadRightText.setText(getString(R.string.confirm));
        mHeadRightText.setOnClickListener(this);
        mNameEditText = (ClearWriteEditText) findViewById(R.id.update_name);
        mNameEditText.setText(SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(this, "loginnickname"));
    }

    @Override
    public void onClick(View v) {
        // newName is kept in a field so that doInBackground and onSuccess use the same trimmed
        // value. A name of only spaces is rejected as empty.
        newName = mNameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(newName)) {
            NToast.shortToast(mContext, R.string.update_name_empty);
            mNameEditText.setShakeAnimation();
            return;
        }
        LoadDialog.show(mContext);
        request(UPDATE_NAME, true);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        return action.setName(newName);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        LoadDialog.dismiss(mContext);
        BaseResponse response = (BaseResponse) result;
        // Preferences, the current user and the broadcast are updated only when a response arrives
        // with the success code.
        if (response != null && response.getCode() == SealConst.ReqCode.SUCESS) {
            SharedPreferencesUtil sp = SharedPreferencesUtil.getInstant();
            sp.setStrPreference(this, "loginnickname", newName);
            // The stored portrait string is parsed as it is and reused, so only the name changes
            // in the new user info.
            SealUserInfoManager.getInstance().setCurrentUserInfo(new UserInfo(sp.getStrPreferenceByParamName(this, "uid"),
                    newName, Uri.parse(sp.getStrPreferenceByParamName(this, "loginPortrait"))));
            BroadcastManager.getInstance(mContext).sendBroadcast("CHANGEINFO");
            finish();
        }
        // The toast runs on both paths, including after finish on success. A null response shows
        // the network error text, and otherwise the server's message is shown.
        NToast.shortToast(mContext, response == null ? getString(R.string.network_error) : response.getMsg());
    }
}
