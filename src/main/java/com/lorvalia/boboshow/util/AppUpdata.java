/*
 * Posts a custom-layout download notification and, once an APK is ready, launches its installer
 * and turns the same notification into a tap-to-install one. The notification manager and
 * notification live in static fields set by showNotification, so insterApp works only after
 * showNotification has run in the same process.
 */
package com.lorvalia.boboshow.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;

import com.lorvalia.boboshow.R;

import java.io.File;

public class AppUpdata {

    private static   NotificationManager updateNotifMg;
    private static   Notification updateNotify;
    /**
     * One id for both posts, so the finished state replaces the download notification rather than
     * adding a second.
     */
    private static final int UPDATE_NOTIFY = 10000;
    /** The channel UpdateService's update notifications use too. */
    private static final String CHANNEL = "update";
    private static void showNotification(Context context)
    {
        updateNotifMg = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; older versions ignore the builder's channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            updateNotifMg.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.update_service_channel), NotificationManager.IMPORTANCE_LOW));
        }
        updateNotify = new NotificationCompat.Builder(context, CHANNEL).setSmallIcon(android.R.drawable.stat_sys_download)
                .setContent(new RemoteViews(context.getPackageName(), R.layout.app_updata_notification)).build();
        updateNotifMg.notify(UPDATE_NOTIFY, updateNotify);
    }
    static void insterApp(Context context, File file)
    {
        // The authority must match a FileProvider declared as packageName.fileprovider, and the
        // file must lie under its configured paths or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent apkintent = new Intent(Intent.ACTION_VIEW);
        apkintent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed when context is not an activity; the read grant lets the installer
        // open the content URI.
        apkintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(apkintent);

        // First value is the delay before vibrating, second the vibration length, both in
        // milliseconds.
        updateNotify.vibrate = new long[]
                { 80, 80 };
        updateNotify.icon = android.R.drawable.stat_sys_download_done;
        updateNotify.flags = Notification.FLAG_AUTO_CANCEL;
        updateNotify.defaults = Notification.DEFAULT_SOUND;
        updateNotify.contentIntent = PendingIntent.getActivity(context, 0,
                apkintent, PendingIntent.FLAG_IMMUTABLE);
        updateNotify.contentView.setTextViewText(
                R.id.notificationTitle, "下載完成,點擊安裝");
        updateNotifMg.notify(UPDATE_NOTIFY, updateNotify);
    }


    public static void updataApp(Context context, String url)
    {
        File file;
        showNotification(context);

       // Names the file by the current millisecond count, e.g. 123456789 gives 123456789.apk.
       file = new File(FileUtils.getAPKStorageDirectory(),"/"+System.currentTimeMillis()+".apk");
    }

}
