// Stand-in for the Getui push SDK's GTIntentService (com.igexin.sdk): the service base class whose
// callbacks the app overrides. There is no push cloud here; a run or a test delivers a message by
// calling a callback with a message built by the stand-in's constructors, or by starting the
// service with the extras below.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Push receiving service. An intent with extra {@link #EXTRA_CLIENT_ID} (String; PushManager sends
 * one on registration) is handed to onReceiveClientId; one with extra {@link #EXTRA_MESSAGE} (a
 * GTTransmitMessage) to onReceiveMessageData.
 */
public abstract class GTIntentService extends IntentService {
    public static final String EXTRA_CLIENT_ID = "clientid";
    public static final String EXTRA_MESSAGE = "message";

    public GTIntentService() {
        super("GTIntentService");
    }

    /**
     * Only onReceiveClientId and onReceiveMessageData are ever called here; the Getui SDK also
     * calls the others, such as onReceiveOnlineState.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.hasExtra(EXTRA_CLIENT_ID)) {
            onReceiveClientId(this, intent.getStringExtra(EXTRA_CLIENT_ID));
        }
        if (intent.hasExtra(EXTRA_MESSAGE)) {
            onReceiveMessageData(this, (GTTransmitMessage) intent.getSerializableExtra(EXTRA_MESSAGE));
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
