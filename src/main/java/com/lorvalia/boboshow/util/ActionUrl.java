/*
 * Takes an action URL, logs it and URL-decodes it as UTF-8, and when the raw text contains kclive
 * parses the decoded form and reads its type query parameter.
 */
package com.lorvalia.boboshow.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Set;

public class ActionUrl {
    /**
     * 处理推送的跳转
     */
    public static void doAction(Context context,String actionUrl) {
        LogUtil.i("actionUrl"+actionUrl);
        if (!TextUtils.isEmpty(actionUrl)) {
            String decodedUrl;
            try {
                // Turns %XX escapes into characters and + into spaces, e.g. a%3Db+c becomes a=b c.
                decodedUrl= URLDecoder.decode(actionUrl, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
                decodedUrl = actionUrl;
            }
            Uri uri = null;

            // Tested on the raw string, so the marker must appear unencoded.
            if (actionUrl.contains("kclive")) {
                uri = Uri.parse(decodedUrl);
                LogUtil.d("uri:" + uri);
                if (uri != null) {
                    Set<String> set = uri.getQueryParameterNames();
                    if (set != null && !set.isEmpty()) {
                        if (set.contains("type")) {
                            String type = uri.getQueryParameter("type");
                            switch (type) {
                                default:
                                    break;
                            }
                        }
                    }
                }
            }

        }
    }

}
