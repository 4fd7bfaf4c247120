// Stand-in for the Getui push SDK's PushManager (com.igexin.sdk). There is no push cloud: the
// client id is made here, and message receipts go nowhere.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/** Push client entry point: initialisation, the receiving service, and message receipts. */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    /**
     * This stub makes a new random id each process; Getui's id comes from its server.
     */
    private final String clientId = UUID.randomUUID().toString().replace("-", "");

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Remembers the app's receiving service and, once initialised, hands it this client's id
     * (onReceiveClientId), as a registration with the push cloud would.
     */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        if (this.context != null) {
            context.startService(new Intent(context, service).putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
        }
    }

    /** A receipt can be sent only once initialised and for a named task and message. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return this.context != null && taskId != null && messageId != null;
    }
}
