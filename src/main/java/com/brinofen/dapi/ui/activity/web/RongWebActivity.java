/*
 * Shows a web page in a ProgressWebView, exposes JsApi to it, and carries out the page's payment
 * and file-upload requests. initView builds the header, registers the WeChat API and wires JsApi
 * to a callback. That callback stores order data in fields and calls request with NET_ALIPAY or
 * NET_WECHATPAY, and the same code comes back in doInBackground and onSuccess. Each payment
 * outcome reaches the page as a payNotify call with 1 or 0: an Alipay result in onSuccess, a
 * WeChat result from the RxBus "wxpay" topic, or a PayActivity result in onActivityResult. File
 * picks start in the chrome client, and onActivityResult returns the chosen Uri to the stored
 * callback, then clears it.
 */
package com.brinofen.dapi.ui.activity.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.brinofen.dapi.R;
import com.brinofen.dapi.SealConst;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.ui.activity.pay.AliPayResult;
import com.brinofen.dapi.ui.widget.ProgressWebView;
import com.brinofen.dapi.ui.widget.WebPopWindow;
import com.brinofen.dapi.utils.ALogUtil;
import com.brinofen.dapi.utils.ActionUrl;
import com.lorvalia.boboshow.util.LogUtil;
import com.lorvalia.boboshow.util.RxBus;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

@SuppressLint("SetJavaScriptEnabled")
public class RongWebActivity extends BaseActivity {

    private ProgressWebView mWebView = null;

    /**
     * Request code for PayActivity, which JsApi.payOrder starts; onActivityResult turns its result
     * into payNotify.
     */
    public static final int REQ_PAY = 1;
    public static final int REQ_GET_FIRNED_UID = 2;

    private JsApi jsApi;
    /**
     * Current page address, updated on every page start and intercepted link; the more popup
     * receives it when clicked.
     */
    private String url;
    //微信
    private IWXAPI api;
    /**
     * NET_ALIPAY and NET_WECHATPAY are the request codes that choose the branch in doInBackground
     * and onSuccess.
     */
    private static final int NET_ALIPAY = 0X001;
    private static final int NET_WECHATPAY = 0X002;
    /**
     * Written by the Alipay callback just before request(NET_ALIPAY) and read in doInBackground.
     */
    private String sdkPayorderInfo;
    /**
     * Built by the WeChat callback just before request(NET_WECHATPAY) and sent in doInBackground.
     */
    private PayReq wxReq;
    /**
     * Kept so onDestroy can unregister the same observable from the "wxpay" topic.
     */
    private Observable<String> wxObs;
    private ProgressBar progressBar;
    public final static int REQUEST_SELECT_FILE = 100;
    /**
     * File chooser callback for onShowFileChooser, answered in onActivityResult under
     * REQUEST_SELECT_FILE.
     */
    public ValueCallback<Uri[]> uploadMessage;
    private final static int FILECHOOSER_RESULTCODE = 101;
    /**
     * Single-Uri callback for the openFileChooser overloads, answered under
     * FILECHOOSER_RESULTCODE.
     */
    private ValueCallback<Uri> mUploadMessage;


    /**
     * The URL travels as the intent data; initView reads getData(), so every launch must set it.
     */
    public static void startActivity(Context context, String linkUrl) {
        Intent intent = new Intent(context, RongWebActivity.class);
        intent.setData(Uri.parse(linkUrl));
        context.startActivity(intent);
    }

    /**
     * The "title" extra sets the first header title and hides the more button; onReceivedTitle
     * later replaces the title with the page's own.
     */
    public static void startActivity(Context context,String title, String linkUrl ) {
        Intent intent = new Intent(context, RongWebActivity.class);
        intent.setData(Uri.parse(linkUrl));
        intent.putExtra("title",title);
        context.startActivity(intent);
    }
    /**
     * Same as the titled variant, but started for a result; closeWeb sets RESULT_OK.
     */
    public static void startActivity(Activity context,int requesStatus,String title, String linkUrl ) {
        Intent intent = new Intent(context, RongWebActivity.class);
        intent.setData(Uri.parse(linkUrl));
        intent.putExtra("title",title);
        context.startActivityForResult(intent, requesStatus);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rong_web);
        // initView must run first, because the "wxpay" subscriber set up in initLsn calls
        // mWebView.
        initView();
        initLsn();
    }

    public void initView() {
        //弹窗
        final ImageView rightButton=getHeadRightButton();
        rightButton.setImageResource(R.drawable.main_activity_contact_more);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built at click time, so it gets the page currently shown, not the
                // first URL.
                WebPopWindow mWebPopWindow= new WebPopWindow(RongWebActivity.this,url);
                mWebPopWindow.showPopupWindow(rightButton);

            }
        });
        if (getIntent().hasExtra("title")){
            setTitle(getIntent().getStringExtra("title"));
            getHeadRightButton().setVisibility(View.GONE);
        }else {
            setTitle(R.string.layout_dialog_loading);
        }


        //web
        api= WXAPIFactory.createWXAPI(this, SealConst.WX_APP_ID,true);
        api.registerApp(SealConst.WX_APP_ID);
        jsApi = new JsApi(this,new JsApi.JsApiCallBack() {
            @Override
            public void payAliSdk(String orderInfo) {
                sdkPayorderInfo=orderInfo;
                request(NET_ALIPAY);
            }

            @Override
            public void payWeChatSdk(String appid, String partnerid, String prepayid, String noncestr, String timestamp, String packageValue, String sign, String timeStamp) {
                try {
                    ALogUtil.d("appid:" + appid + " partnerid : " + partnerid + " prepayid: " + prepayid + " noncestr: " + noncestr + "timestamp : " + timestamp + " packageValue: " + packageValue + " sign: " + sign + " timeStamp:=" + timeStamp);

                    wxReq=new PayReq();
                    wxReq.appId=appid;
                    wxReq.partnerId=partnerid;
                    wxReq.prepayId= prepayid;
                    wxReq.nonceStr= noncestr;
                    wxReq.timeStamp= timestamp;
                    wxReq.packageValue= packageValue;
                    wxReq.sign= sign;

                    // The checkArgs result is only logged; the request is sent either way.
                    ALogUtil.d("checkArgs " + wxReq.checkArgs());

                    request(NET_WECHATPAY);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
        progressBar=(ProgressBar)findViewById(R.id.progressBar);
        mWebView = (ProgressWebView) findViewById(R.id.rongweb_webview);
        mWebView.setJavascriptInterface(jsApi);
        // Downloads are handed to whatever app handles ACTION_VIEW for that URL instead of being
        // saved here.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,String contentDisposition, String mimetype, long contentLength) {

                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        MyWebViewClient webViewClient = new MyWebViewClient();
        mWebView .setWebViewClient(webViewClient);

        MyWebChorme myWebChorme=new MyWebChorme();
        mWebView.setWebChromeClient(myWebChorme);
        // The first load uses the intent data; later pages update url through MyWebViewClient.
        url=getIntent().getData().toString();
        mWebView.loadUrl(url);
    }

    /**
     * Handles no messages and is used only to post runnables to the thread that created the
     * activity.
     */
    private Handler mHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public void initHeadViewWeb(final String rightTitle, final String rightTitleClick,
                                final String actionBarColor, final String isMore){
        // Posting moves the header changes onto the activity's thread, since this method is
        // reached from JsApi.initWebConfig.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A non-empty rightTitle replaces the icon with text; tapping it opens
                // rightTitleClick in a new web screen titled rightTitle.
                if (!TextUtils.isEmpty(rightTitle)) {
                    mBtnRight.setVisibility(View.GONE);
                    mHeadRightText.setText(rightTitle);
                    mHeadRightText.setVisibility(View.VISIBLE);
                    mHeadRightText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RongWebActivity.startActivity(mContext,rightTitle,rightTitleClick);
                        }
                    });
                }
                if(! TextUtils.isEmpty(actionBarColor)) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // read, e.g. "#3F51B5" is accepted.
                    mHeadLayout.setBackgroundColor(Color.parseColor(actionBarColor));
                }
                // Example: isMore "1" with rightTitle "" shows the more button; isMore "1" with
                // rightTitle "Help" hides it, because the text link takes that place.
                if(isMore.equals("1") && TextUtils.isEmpty(rightTitle)){
                    getHeadRightButton().setVisibility(View.VISIBLE);
                }else{
                    getHeadRightButton().setVisibility(View.GONE);
                }

            }
        });
    }


    public void initLsn() {
        // A result posted on "wxpay" as "1" reports 1 to payNotify; any other string reports 0.
        wxObs=RxBus.get().register("wxpay",String.class);
        wxObs.subscribe(new Action1<String>() {
            @Override
            public void call(String result) {
                if (result.equals("1")) {
                    mWebView.callHandler("payNotify",new Object[]{1});
                }else {
                    mWebView.callHandler("payNotify",new Object[]{0});

                }
            }
        });
    }



    /**
     * 接收微信支付结果返回
     * 支付宝支付结果接收
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Only RESULT_OK from PayActivity counts as paid; cancel or any other code reports 0.
        if (requestCode==REQ_PAY){
            if (resultCode == RESULT_OK) {
                mWebView.callHandler("payNotify",new Object[]{1});
            } else {
                mWebView.callHandler("payNotify",new Object[]{0});
            }
        }else if(requestCode ==REQUEST_SELECT_FILE){
            // On devices below Lollipop this branch does nothing. Otherwise parseResult gives null
            // for a cancelled pick, which still answers the callback.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if(uploadMessage == null) {
                    return;
                }
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                // Cleared so the next onShowFileChooser call does not answer a callback that is
                // already used.
                uploadMessage = null;
            }
        }else if(requestCode ==FILECHOOSER_RESULTCODE){
            if(null == mUploadMessage) {
                return;
            } else {
                // A cancelled pick or a missing intent answers with null, so the page's file input
                // is released either way.
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }


    /**
     *
     * 监听H5返回按键 否则点返回键就退出应用
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back steps through the page history first and closes the screen only when no history is
        // left; it consumes the key in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                this.finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        // Unregistering stops later WeChat results from calling payNotify on a destroyed WebView.
        RxBus.get().unregister("wxpay",wxObs);
        super.onDestroy();
    }


    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        // The Alipay call blocks until payment ends, so it runs here; the returned AliPayResult is
        // read in onSuccess.
        if (requestCode ==NET_ALIPAY ) {
            ALogUtil.d("sdkPayorderInfo:"+sdkPayorderInfo);
            PayTask alipay = new PayTask(this);
            Map<String, String> result = alipay.payV2(sdkPayorderInfo,true);
            return new AliPayResult(result);

        }else{
            // The WeChat branch only sends the request; its outcome arrives later on the "wxpay"
            // topic, not in onSuccess.
            api.sendReq(wxReq);
        }


        return super.doInBackground(requestCode, id);
    }



    @Override
    public void onSuccess(int requestCode, Object result) {
        // Only NET_ALIPAY is checked here; WeChat outcomes go through initLsn instead.
        super.onSuccess(requestCode, result);
        AliPayResult mAliPayResult;
        if (requestCode ==NET_ALIPAY ) {
            mAliPayResult = (AliPayResult) result;
            LogUtil.d("AliPayResult:" + mAliPayResult.getResultStatus());
            mAliPayResult.getResult();// 同步返回需要验证的信息

            String resultStatus = mAliPayResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                mWebView.callHandler("payNotify",new Object[]{1});

            } else {
                mWebView.callHandler("payNotify",new Object[]{0});
            }

        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);

    }

    /**
     * 自定义WebViewClient类
     *
     */
    class MyWebViewClient extends WebViewClient{

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Keeps url current and disables the WebView until onPageFinished enables it again.
            RongWebActivity.this.url=url;
            mWebView.setEnabled(false);

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mWebView.setEnabled(true);
        }

        /**
         *
         *@param view
         *@param url
         * http/https 链接由WebView加载，dp:// 链接交给ActionUrl处理，
         * 其他链接交给系统的其他应用打开
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            RongWebActivity.this.url=url;
            if(url.startsWith("http://") || url.startsWith("https:")){

                view.loadUrl(url);
            }else if(url.startsWith("dp://")){
                ActionUrl.doAction(RongWebActivity.this, url);

            }else{
                try{
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }catch (Exception e){

                }

            }
            return true ;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时不加载页面
            handler.cancel();
        }

    }


    /**
     * 自定义WebChromeClient
     */
    class MyWebChorme extends WebChromeClient{

        @Override
        public void onReceivedTitle(WebView view, String title) {
            //设置标题
            RongWebActivity.this.setTitle(title);

        }

        /**
         * At 100 the bar is hidden. Below that it is shown with the current value, e.g. 40 shows
         * 40.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress){
            //设置进度
            if (newProgress == 100){
                progressBar.setVisibility(View.GONE);//加载完网页进度条消失
            }
            else{
                progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                progressBar.setProgress(newProgress);//设置进度值
            }
        }

        /**
         * These overloads are not overrides; each stores the callback and opens a picker for any
         * file type, ignoring acceptType and capture.
         */
        protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult( Intent.createChooser( i, "File Chooser" ), FILECHOOSER_RESULTCODE );

        }
        protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(
                    Intent.createChooser(i, "File Browser"),
                    FILECHOOSER_RESULTCODE);
        }
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
        }

        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            // A still-pending callback is answered with null first, so an earlier request is not
            // left waiting.
            if(uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }

            uploadMessage = filePathCallback;

            Intent intent = fileChooserParams.createIntent();
            try {
                // If no app can pick files, the callback is dropped and false is returned, telling
                // WebView no chooser was shown.
                startActivityForResult(intent, REQUEST_SELECT_FILE);
            } catch (ActivityNotFoundException e) {
                uploadMessage = null;
                Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                return false;
            }
            return true;
        }
    }

}
