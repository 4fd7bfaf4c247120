/*
 * Routes an action url to a handler. On app-link.example, a path holding /ti/p/ carries
 * Base64-encoded parameters, which are decoded into a map and passed to DPUrl for the dp scheme or
 * HttpUrl for http. Any other scheme containing http opens in RongWebActivity. The input is
 * percent-decoded once first, and parsing or decoding failures are printed and swallowed.
 */
package com.brinofen.dapi.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.brinofen.dapi.actionurl.DPUrl;
import com.brinofen.dapi.actionurl.HttpUrl;
import com.brinofen.dapi.ui.activity.web.RongWebActivity;
import com.lorvalia.boboshow.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

public class ActionUrl {


    public static void doAction(Context context, String actionUrl) {
        ALogUtil.i("actionUrl"+actionUrl);
        if (!TextUtils.isEmpty(actionUrl)) {
            String decodedUrl;
            try {
                decodedUrl = URLDecoder.decode(actionUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                decodedUrl = actionUrl;
            }
            Uri mUri = Uri.parse(decodedUrl);
            // Schemeless or unparsable strings stop here, before the getScheme().equals calls
            // below could throw.
            if (mUri == null || mUri.getScheme() == null)
                return;

            mUri.getPath();
            // A link that came percent-encoded has its "/ti/p/" only in the decoded url.
            if (!actionUrl.contains("/ti/p/")) {
                actionUrl = decodedUrl;
            }
            // The host and path checks use the decoded Uri, while the substring below reads
            // actionUrl.
            if (mUri.getScheme().equals("dp") && "app-link.example".equals(mUri.getHost()) && mUri.getPath().contains("/ti/p/")) {

                String encodedParams = null;
                try {
                    // the parameters follow "/ti/p/" as Base64 in the original (not decoded) url,
                    // unless the whole link came encoded
                    encodedParams = actionUrl.substring(actionUrl.indexOf("/ti/p/") + 6);
                    LogUtil.d("HTML", encodedParams);
                    // Base64.decode throws IllegalArgumentException on a malformed body, which
                    // lands in the catch below and drops the action.
                    actionUrl = new String(Base64.decode(encodedParams, Base64.NO_WRAP));
                    Map<String, String> mapParams = StringUtils.getUrlParam(actionUrl);
                    DPUrl mDPUrl = new DPUrl();
                    mDPUrl.doAction(context, mapParams);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (mUri.getScheme().equals("http") && "app-link.example".equals(mUri.getHost()) && mUri.getPath().contains("/ti/p/")) {

                String encodedParams = null;
                try {
                    // Same extraction as the dp branch; only the handler that receives the map
                    // differs.
                    encodedParams = actionUrl.substring(actionUrl.indexOf("/ti/p/") + 6);
                    LogUtil.d("HTML", encodedParams);
                    actionUrl = new String(Base64.decode(encodedParams, Base64.NO_WRAP));
                    Map<String, String> mapParams = StringUtils.getUrlParam(actionUrl);
                    HttpUrl mHttpUrl = new HttpUrl();
                    mHttpUrl.doAction(context, mapParams);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (mUri.getScheme().contains("http")) {
                RongWebActivity.startActivity(context, mUri.toString());
            }

        }
    }
}
