/* Stands in for RongCloud's IM SDK (IMKit): draws "started sharing location"; a click opens the sharing screen. */
package io.rong.imkit.widget.provider;

import android.content.Intent;
import android.view.View;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.location.AMapRealTimeActivity;
import io.rong.imkit.plugin.location.LocationManager;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RealTimeLocationStartMessage;

@ProviderTag(messageContent = RealTimeLocationStartMessage.class)
public class RealTimeLocationMessageProvider extends SummaryMessageItemProvider {
    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        LocationManager.getInstance().bindConversation(view.getContext(), message.getConversationType(), message.getTargetId());
        if (LocationManager.getInstance().joinLocationSharing() == 0) {
            view.getContext().startActivity(new Intent(view.getContext(), AMapRealTimeActivity.class));
        }
    }
}
