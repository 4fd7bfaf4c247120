/*
 * Logs push notifications from the Rong push library as they arrive and when they are clicked,
 * including the clicked message's object name and push flag.
 */
package com.brinofen.dapi;

import android.content.Context;

import com.brinofen.dapi.utils.ALogUtil;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class SealNotificationReceiver extends PushMessageReceiver {
    /**
     * Only logs and returns false, so this receiver does no handling of its own for an arriving
     * notification.
     */
    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        ALogUtil.d("onNotificationMessageArrived");
        return false;
    }

    /**
     * Also returns false after logging, leaving the click without any handling here.
     */
    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        ALogUtil.d("onNotificationMessageClicked getObjectName "+pushNotificationMessage.getObjectName()+" getPushFlag "+pushNotificationMessage.getPushFlag());
        return false;
    }

}
