/*
 * Lets the user set a bind ID once. The confirm button in the header reads the trimmed text and
 * starts a background request through action.setUserId. On a success code the ID is saved under
 * the "userBid" preference and handed back to the caller in the "id" extra with RESULT_OK before
 * the screen closes.
 */
package com.brinofen.dapi.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinofen.dapi.R;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.response.BaseResponse;
import com.brinofen.dapi.server.utils.NToast;
import com.brinofen.dapi.server.widget.ClearWriteEditText;
import com.brinofen.dapi.server.widget.LoadDialog;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.utils.SharedPreferencesUtil;
import com.brinofen.dapi.SealConst;

/**
 * 绑定用户BID
 */
public class BindUserIdActivity extends BaseActivity implements View.OnClickListener{

    private ClearWriteEditText mUserIdEditText;
    /**
     * Set in onClick before request() runs; doInBackground sends this field rather than its id
     * argument, so the click must come first.
     */
    private String userId;
    private static final int BIND_USER_ID = 0x007;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bindid);
        setTitle(getString(R.string.userid));
        mHeadRightText.setVisibility(View.GONE);
        mHeadRightText.setVisibility(View.VISIBLE);
        mHeadRightText.setText(getString(R.string.confirm));
        mHeadRightText.setOnClickListener(this);
        mUserIdEditText = (ClearWriteEditText) findViewById(R.id.update_name);

    }


    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        return action.setUserId(userId);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        BaseResponse response = (BaseResponse) result;
        LoadDialog.dismiss(mContext);
        // The server message is shown as a toast whether or not the code matches, so the user sees
        // it after a successful finish as well.
        if(response.getCode() == SealConst.ReqCode.SUCESS){
            SharedPreferencesUtil.getInstant().setStrPreference(BindUserIdActivity.this,"userBid", userId);
            Intent intent = new Intent();
            intent.putExtra("id", userId);
            setResult(RESULT_OK, intent);
            finish();
        }
        NToast.shortToast(mContext, response.getMsg());
    }

    @Override
    public void onClick(View v) {

        userId = mUserIdEditText.getText().toString().trim();
        // Only six or more characters pass: "abc123" is sent, while "abc12" (five) shows the
        // empty-ID toast and shakes the field.
        if (userId.length() > 5) {
            LoadDialog.show(mContext);
            request(BIND_USER_ID, true);
        } else {
            NToast.shortToast(mContext, R.string.id_nil);
            mUserIdEditText.setShakeAnimation();
        }

    }
}
