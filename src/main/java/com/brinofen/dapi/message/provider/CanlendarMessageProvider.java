/*
 * Renders calendar reminder chat messages in the IM kit's conversation list and opens the calendar
 * detail screen when one is tapped. newView inflates the item layout and stores a ViewHolder as
 * the view's tag. bindView reads that holder back to choose a left or right bubble by message
 * direction and to fill in the text. The summary string is fixed and does not depend on the
 * message.
 */
package com.brinofen.dapi.message.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.dapi.R;
import com.brinofen.dapi.SealAppContext;
import com.brinofen.dapi.message.CanlendarNotyMessage;
import com.brinofen.dapi.ui.activity.calendar.CalendarDetailActivity;
import com.lorvalia.boboshow.base.AppManager;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = CanlendarNotyMessage.class, showReadState = true)
// 用户发送日程消息提醒
public class CanlendarMessageProvider extends IContainerItemProvider.MessageProvider<CanlendarNotyMessage> {
    private static final String TAG = "CanlendarMessageProvider";

    /**
     * Caches the two child views so bindView can reuse them on recycled rows instead of calling
     * findViewById again.
     */
    private static class ViewHolder {
        TextView message;
        LinearLayout mLayout;
    }


    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_canlendar_message, null);

        ViewHolder holder = new ViewHolder();
        holder.message = (TextView) view.findViewById(R.id.rc_content);
        holder.mLayout = (LinearLayout) view.findViewById(R.id.rc_layout);
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View v, int position, CanlendarNotyMessage content, UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // Received messages get the left bubble and sent ones get the right bubble, so the bubble
        // side follows who sent the message.
        if (data.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            holder.mLayout.setBackgroundResource(R.drawable.rc_ic_bubble_left_file);
        } else {
            holder.mLayout.setBackgroundResource(R.drawable.rc_ic_bubble_right_file);
        }
        // The text is only set when calendar data is present; when it is absent the text view is
        // not touched.
        if (content.getCanlendarData() != null) {
            holder.message.setText(content.getContent());
        }
    }

    @Override
    public Spannable getContentSummary(CanlendarNotyMessage data) {
        return new SpannableString(SealAppContext.getInstance().getContext().getString(R.string.rc_calendar_message));
    }

    @Override
    public void onItemClick(View view, int position, CanlendarNotyMessage content, UIMessage message) {

        // A message without calendar data ignores the tap. Otherwise the detail screen is started
        // from the activity that AppManager reports as current.
        if (content.getCanlendarData() != null) {
            CalendarDetailActivity.starActivity(AppManager.getAppManager().currentActivity(),content.getCanlendarData());
        }
    }

    @Override
    public void onItemLongClick(View view, int position, CanlendarNotyMessage content, UIMessage message) {
    }
}
