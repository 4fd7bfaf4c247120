/* Stands in for RongCloud's IM SDK (IMKit): location sharing in the conversation it is bound to. */
package io.rong.imkit.plugin.location;

import android.content.Context;
import android.location.Location;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RealTimeLocationStartMessage;

public class LocationManager {
    private static final LocationManager INSTANCE = new LocationManager();
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String sharingIn;

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    public void bindConversation(Context context, Conversation.ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    /**
     * 0: joined (the first join in a conversation tells it with a RealTimeLocationStartMessage),
     * 1: not connected. The stand-in has no member limit, so never 2.
     */
    public int joinLocationSharing() {
        if (RongIMClient.getInstance().getCurrentUserId() == null) {
            return 1;
        }
        String key = conversationType + "|" + targetId;
        if (targetId != null && !"-1".equals(targetId) && !key.equals(sharingIn)) {
            sharingIn = key;
            RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, RealTimeLocationStartMessage.obtain("位置共享")),
                    null, null, (IRongCallback.ISendMessageCallback) null);
        }
        return 0;
    }

    public void quitLocationSharing() {
        sharingIn = null;
    }

    /** The device's most recent known position, or null (no provider, or no permission). */
    public static Location getLastKnownLocation(Context context) {
        android.location.LocationManager system = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (system != null) {
            for (String provider : system.getProviders(true)) {
                try {
                    Location location = system.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                } catch (SecurityException e) {
                    return best;
                }
            }
        }
        return best;
    }
}
