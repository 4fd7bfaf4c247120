/*
 * Builds and starts share actions. showShare sets up a ShareSDK one-key share dialog with a title,
 * text, link, image and the app name as the site, then shows it. Share results go to the shared
 * static listener. showCopy and showMessage are lighter options: they put the text joined with the
 * link onto the clipboard or into an SMS compose screen.
 */
package com.brinofen.dapi.utils;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.brinofen.dapi.R;

import java.util.HashMap;

public class ShareUtils {

    /**
     * Every showShare call uses this one listener. It logs only completions and errors and does
     * nothing on cancel.
     */
    public static PlatformActionListener OneKeyShareCallback = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
            ALogUtil.d("onComplete: " + platform.getName() + " i:" + i);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            ALogUtil.d("Platform: " + platform.getName() + " throwable :" + throwable.getMessage());
        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
    };

    public static void showShare(Context context, String platform, String title, String text, String url, String imagePath) {
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(true);
        // A null platform leaves the platform choice unset on the share object.
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        // 授权时禁用SSO
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setText(text);
        // A null imagePath shares with no image at all.
        if (imagePath != null) {
            // 以http开头的视为网络图片，否则为本地路径
            if (imagePath.startsWith("http")) {
                oks.setImageUrl(imagePath);
            } else {
                oks.setImagePath(imagePath);
            }
        }
        // A null url sets neither the jump link nor the title link.
        if (url != null) {
            // 设置分享内容的跳转URL
            oks.setUrl(url);
            // titleUrl是标题的网络链接，QQ和QQ空间等使用
            oks.setTitleUrl(url);
        }
        oks.setSite(context.getString(R.string.app_name));
        oks.setCallback(OneKeyShareCallback);
        // 启动分享GUI
        oks.show(context);
    }

    /**
     * 复制到剪切板
     */
    public static void showCopy(Context context, String title, String url) {

        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Title and url are joined with no separator, so a title ending in a space keeps the two
        // apart.
        cmb.setText(title + url);

    }

    /**
     * 短信
     */
    public static void showMessage(Context context, String text, String url) {
        // Any exception, for example from startActivity, is caught and dropped, so the caller gets
        // no sign that the SMS screen did not open.
        try {
            Uri uri = Uri.parse("smsto:");
            Intent localIntent = new Intent(Intent.ACTION_SENDTO, uri);
            // The "sms_body" extra prefills the message with text and url joined directly.
            localIntent.putExtra("sms_body", text + url);
            context.startActivity(localIntent);
        } catch (Exception e) {
        }

    }

}
