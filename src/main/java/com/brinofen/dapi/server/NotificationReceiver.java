/*
 * Handles a tap on a push notification by acting on the notification's actionUrl extra. When
 * AppManager tracks at least one activity, the url goes to ActionUrl.doAction with the current
 * activity. Otherwise the receiver relaunches the app through the package's launch intent. The url
 * travels inside a bundle stored under launchBundle, where the started activity can read it.
 */
package com.brinofen.dapi.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brinofen.dapi.utils.ActionUrl;
import com.lorvalia.boboshow.base.AppManager;
import com.lorvalia.boboshow.util.LogUtil;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d("isAppLive:" + AppManager.getAppManager().getActivitySize());
        //应用进程是否存活
        if (AppManager.getAppManager().getActivitySize() >= 1) {
            LogUtil.i("NotificationReceiver", "the app process is alive");
            // The extra may be null when the notification was built without a url.
            ActionUrl.doAction(AppManager.getAppManager().currentActivity(), intent.getStringExtra("actionUrl"));

        } else {
            LogUtil.i("NotificationReceiver", "the app process is dead");

            if (intent != null) {
                // NEW_TASK is set below because this start comes from a receiver context, not from
                // an activity.
                Intent intentLaunch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                //标记为新任务
                intentLaunch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                //传参
                Bundle bundle = new Bundle();
                // The url is copied into its own Bundle, so the relaunched activity reads it from
                // the launchBundle extra, not from a top-level actionUrl.
                bundle.putString("actionUrl", intent.getStringExtra("actionUrl"));
                intentLaunch.putExtra("launchBundle", bundle);
                //重启app
                context.startActivity(intentLaunch);
            }


        }
    }


}
