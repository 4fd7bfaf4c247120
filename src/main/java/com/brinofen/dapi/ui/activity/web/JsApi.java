/*
 * Bridges calls from the hosted web page into native code. Each annotated method reads named
 * fields from the JSON message the page sends, then does one of four things: starts another
 * screen, changes the hosting RongWebActivity's header, stores a value in preferences, or passes
 * payment parameters to the JsApiCallBack the activity supplied. Every getString call throws
 * JSONException when its key is absent, so the page must send each key a method reads, even if the
 * value is empty. The activity and the callback are set once in the constructor and shared by all
 * calls.
 */
package com.brinofen.dapi.ui.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.brinofen.dapi.SealAppContext;
import com.brinofen.dapi.model.CalendarListItem;
import com.brinofen.dapi.server.broadcast.BroadcastManager;
import com.brinofen.dapi.ui.activity.calendar.CalendarEditSendActivity;
import com.brinofen.dapi.ui.activity.calendar.CalendarSendActivity;
import com.brinofen.dapi.ui.activity.login.LoginActivity;
import com.brinofen.dapi.ui.activity.pay.PayActivity;
import com.brinofen.dapi.ui.activity.user.MyAccountActivity;
import com.brinofen.dapi.utils.ShareUtils;
import com.brinofen.dapi.utils.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * @ClassName: JsApi
 * @Description: 提供给js调用的Api, 注意: 所有的js调用, 方法上面一定要加上@JavascriptInterface
 */
public class JsApi {
    private RongWebActivity mContext;
    private JsApiCallBack callBack;

    /**
     * Lets the host activity run the SDK payments itself; JsApi only pulls the parameters out of
     * the page's message.
     */
    public interface JsApiCallBack {
        void payAliSdk(String orderInfo);

        void payWeChatSdk(String appid, String partnerid, String prepayid,
                                 String noncestr, String timestamp, String packageX, String sign, String timeStamp);
    }

    public JsApi(RongWebActivity mContext, JsApiCallBack callBack) {
        this.mContext = mContext;
        this.callBack = callBack;
    }

    /**
     * The message is ignored; the stored "uid" preference is returned to the page as the call's
     * result.
     */
    @JavascriptInterface
    String getUid(JSONObject msg) throws JSONException {
        return SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid");
    }

    @JavascriptInterface
    void startuserinfo(JSONObject msg) throws JSONException {
        mContext.startActivity(new Intent(mContext, MyAccountActivity.class));
    }

    /**
     * RESULT_OK is set before finishing, so a caller that opened this screen with
     * startActivityForResult sees success.
     */
    @JavascriptInterface
    void closeWeb(JSONObject msg) throws JSONException {
        mContext.setResult(Activity.RESULT_OK);
        mContext.finish();
    }

    /**
     * Opens the URL in a new web screen stacked on top of this one, not in the current WebView.
     */
    @JavascriptInterface
    void openWeb(JSONObject msg) throws JSONException {
        String url = msg.getString("url");
        RongWebActivity.startActivity(mContext, url);
    }

    /**
     * All four keys are required; the missing-key exception stops the call before sharing starts.
     */
    @JavascriptInterface
    void shareApp(JSONObject msgs) throws JSONException {
        String title = msgs.getString("title");
        String img= msgs.getString("img");
        String url = msgs.getString("url");
        String content = msgs.getString("content");
        ShareUtils.showShare(mContext, null, title, content, url, img);
    }

    @JavascriptInterface
    void headYView() {
    }

    /**
     * All four keys must be present, but empty values are allowed. In initHeadViewWeb an empty
     * rightTitle or actionBarColor skips that part, and isMore "1" shows the more button only when
     * rightTitle is empty.
     */
    @JavascriptInterface
    void initWebConfig(JSONObject msgs) throws JSONException {
        String rightTitle = msgs.getString("rightTitle");
        String rightTitleClick = msgs.getString("rightTitleClick");
        String actionBarColor = msgs.getString("actionBarColor");
        String isMore = msgs.getString("isMore");
        mContext.initHeadViewWeb(rightTitle, rightTitleClick, actionBarColor, isMore);
    }

    @JavascriptInterface
    void payOrder(JSONObject jsonObject) throws JSONException {
        String orderId = jsonObject.getString("orderId");
        // The outcome returns to RongWebActivity.onActivityResult under REQ_PAY, which reports 1
        // or 0 to the page's payNotify handler.
        PayActivity.startActivityForResult(mContext, RongWebActivity.REQ_PAY, orderId);
    }


    /**
     * 支付宝支付
     */
    @JavascriptInterface
    void payAliSdk(JSONObject msg) throws JSONException {
            // The key read is "paykey"; the activity's callback stores it and runs the Alipay
            // request through request(NET_ALIPAY).
            String payKey = msg.getString("paykey");
            callBack.payAliSdk(payKey);
    }

    /**
     * 微信支付
     */
    @JavascriptInterface
    void payWeiXinSdk(JSONObject msg) throws JSONException {
            String appId = msg.getString("appid");
            String partnerId = msg.getString("partnerid");
            String prepayId = msg.getString("prepayid");
            String nonceStr = msg.getString("noncestr");
            String timeStamp = msg.getString("timestamp");
            String packageValue = msg.getString("package");
            String sign = msg.getString("sign");
            // The "data" field fills the callback's last parameter, which the activity only logs;
            // it is not set on the PayReq.
            String appidw = msg.getString("data");
            callBack.payWeChatSdk(appId, partnerId,
                    prepayId, nonceStr, timeStamp,
                    packageValue, sign, appidw);
    }

    @JavascriptInterface
    void updateLiveMoney(JSONObject msg) throws JSONException {
        String money = msg.getString("money");
        // Stored under the key "MONERY" through a different preferences utility than the one
        // getUid reads from.
        com.lorvalia.boboshow.util.SharedPreferencesUtil.getInstant().setStrPreference(mContext,"MONERY",money);
    }

    @JavascriptInterface
    void logOut(JSONObject msg) throws JSONException {
        // Only broadcasts "EXIT"; this method itself neither clears the uid nor closes the web
        // screen.
        BroadcastManager.getInstance(mContext).sendBroadcast("EXIT");
    }

    @JavascriptInterface
    void login(JSONObject msg) throws JSONException {
        mContext.startActivity(new Intent(mContext, LoginActivity.class));
    }

    /**
     * 跳到日历发布界面
     * @param msg
     * @throws JSONException
     */
    @JavascriptInterface
    void startRiliSendAct(JSONObject msg) throws JSONException {

        // A null message does nothing. An empty groupId opens the send screen with no group, and
        // any other value opens it for that group.
        if (msg != null){
            String groupId = msg.getString("groupId");
            if (TextUtils.isEmpty(groupId)){
                CalendarSendActivity.starActivity(mContext);
            }else {
                CalendarSendActivity.starActivity(mContext,groupId);
            }

        }

    }
    /**
     * 跳到日历编辑发布界面
     * @param msg
     * @throws JSONException
     */
    @JavascriptInterface
    void startRiliEditAct(JSONObject msg) throws JSONException {

        if (msg != null){
            msg.toString();
            // The whole message is mapped onto CalendarListItem by fastjson, so the page's field
            // names must match that model's properties.
            CalendarListItem item = com.alibaba.fastjson.JSONObject.parseObject(msg.toString(), CalendarListItem.class);
            CalendarEditSendActivity.starActivity(mContext,item);


        }

    }

    /**
     * sync invoke
     */
    @JavascriptInterface
    String testSyn(JSONObject msg) throws JSONException {
        // Returns to the page synchronously, e.g. msg "hi" gives "hi［syn call］".
        return msg.getString("msg") + "［syn call］";
    }

    /**
     * async invoke
     */
    @JavascriptInterface
    void testAsyn(JSONObject msg, CompletionHandler<String> handler) throws JSONException {
        // The reply goes back through the handler rather than the return value, e.g. msg "hi"
        // completes with "hi [asyn call]".
        handler.complete(msg.getString("msg") + " [asyn call]");
    }
}
