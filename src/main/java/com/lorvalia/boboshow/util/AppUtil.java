package com.lorvalia.boboshow.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.List;

/**
 * App and device helpers of boboshow and dapi: links to the browser, mail and dialer, the app's
 * foreground state, device id and version.
 */
public class AppUtil {

    /**
     * Opens the link in a browser; a link without a scheme gets "http://".
     */
    public static void openUrl(Context context, String url) {
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void sendEmail(Context context, String email) {
        // An address that already starts with "mailto:" is used as is.
        String address = email.startsWith("mailto:") ? email : "mailto:" + email;
        start(context, new Intent(Intent.ACTION_SENDTO, Uri.parse(address)));
    }

    /**
     * Opens the dialer with the number; nothing is dialled without the user.
     */
    public static void call(String phone, Context context) {
        String number = phone.startsWith("tel:") ? phone : "tel:" + phone;
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse(number)));
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a context that is not an Activity, such as the application or
        // a service, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // When no installed app handles the intent, startActivity throws. The failure is only
        // logged, so the caller gets no signal.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e("AppUtil", "no app for " + intent.getData(), e);
        }
    }

    /**
     * True when this app's process has gone to the background (cached); an app whose screen is
     * behind the lock screen (top, sleeping) or shown over it is not in the background.
     */
    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.processName.equals(context.getPackageName())) {
                    // Importance grows as the process matters less; a value at or above
                    // IMPORTANCE_CACHED counts as background.
                    return info.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
                }
            }
        }
        // With no process list, or without this package's process in it, the app counts as
        // background.
        return true;
    }

    /**
     * ANDROID_ID, or the hardware serial where the platform gives none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : Build.SERIAL;
    }

    public static String GetVersionName(Context context) {
        // Empty when this package's info can't be read.
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int GetVersionCode(Context context) {
        // 0 when this package's info can't be read.
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
