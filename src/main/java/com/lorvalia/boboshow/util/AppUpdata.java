package com.lorvalia.boboshow.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorvalia.boboshow.R;

import java.io.File;

/**
 * Names the update notification and starts the install of a downloaded package file.
 */
public class AppUpdata {

    private static   NotificationManager updateNotifMg;
    private static   Notification updateNotify;
    /**
     * A fixed id, so each notify call replaces the earlier update notification rather than adding
     * another.
     */
    private static final int UPDATE_NOTIFY = 10000;
    private static void showNotification(Context context)
    {
    }
    static void insterApp(Context context, File file)
    {
        Uri uri = Uri.fromFile(file);
        // Asks the system package installer to open the file. NEW_TASK is needed because the
        // context may not be an activity.
        Intent apkintent = new Intent(Intent.ACTION_VIEW);
        apkintent.setDataAndType(uri, "application/vnd.android.package-archive");
        apkintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(apkintent);

        // The install screen starts before the notification is set up, so it opens even if a later
        // step here throws.
        updateNotify.vibrate = new long[]
                { 80, 80 };
        updateNotify.icon = android.R.drawable.stat_sys_download_done;
        updateNotify.flags = Notification.FLAG_AUTO_CANCEL;
        updateNotify.defaults = Notification.DEFAULT_SOUND;
        // Tapping the notification sends the same install intent again.
        updateNotify.contentIntent = PendingIntent.getActivity(context, 0,
                apkintent, 0);
        updateNotify.contentView.setTextViewText(
                R.id.notificationTitle, "下載完成,點擊安裝");
        updateNotifMg.notify(UPDATE_NOTIFY, updateNotify);
    }


    public static void updataApp(Context context, String url)
    {
        File file;
        showNotification(context);

       // A timestamp in milliseconds makes each download name unique, for example
       // 1500000000000.apk.
       file = new File(FileUtils.getAPKStorageDirectory(),"/"+System.currentTimeMillis()+".apk");
    }

}
