/*
 * Receives the result intent from WeChat, lets the SDK dispatch it to this activity's callbacks,
 * and closes at once. Only pay responses are forwarded; requests are ignored.
 */
package com.brinofen.dapi.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.brinofen.dapi.SealConst;
import com.lorvalia.boboshow.util.RxBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调: WeChat starts <package>.wxapi.WXPayEntryActivity with the pay result; it is posted on
 * RxBus "wxpay" ("1" paid, "0" not), which RongWebActivity hands to the page's payNotify.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, SealConst.WX_APP_ID);
        api.handleIntent(getIntent(), this);
        // finish comes after handleIntent, so the result is dispatched before the activity closes.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Any code other than ERR_OK, including a user cancel, is posted as "0".
            RxBus.get().post("wxpay", resp.errCode == BaseResp.ErrCode.ERR_OK ? "1" : "0");
        }
    }
}
