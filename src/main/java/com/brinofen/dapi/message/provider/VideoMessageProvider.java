/*
 * Shows video messages as a bubble with a thumbnail and the duration in seconds, and plays the
 * video when tapped. newView inflates the layout and stores its views in a ViewHolders tag that
 * bindView reads. onItemClick starts VideoPlayerActivity from the activity AppManager reports as
 * current, passing the media URL as the "path" extra.
 */
package com.brinofen.dapi.message.provider;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinofen.dapi.R;
import com.brinofen.dapi.SealAppContext;
import com.brinofen.dapi.message.VideoMessage;
import com.brinofen.dapi.ui.activity.photo.VideoPlayerActivity;
import com.lorvalia.boboshow.base.AppManager;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 视频的Provider
 */
@ProviderTag(messageContent = VideoMessage.class, showReadState = false)
public class VideoMessageProvider extends IContainerItemProvider.MessageProvider<VideoMessage> {

    private Context context;

    @Override
    public void bindView(View v, int position, VideoMessage data, UIMessage message) {
        ViewHolders viewHolder = (ViewHolders) v.getTag();
        // Sent messages use the right-side bubble and received ones the left-side bubble.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的
            viewHolder.rc_message.setBackgroundResource(R.drawable.rc_ic_bubble_right_file);
        } else {
            viewHolder.rc_message.setBackgroundResource(R.drawable.rc_ic_bubble_left_file);
        }
        // The duration is shown with an "s" suffix, e.g. 12 becomes "12s".
        viewHolder.sizeTv.setText(data.getDuration() + "s");
        // The thumbnail is requested only when a URI is present; an exception while loading is
        // printed and does not stop the binding.
        try {
            if (data.getThumbUri() != null) {
                ImageLoader.getInstance().displayImage(data.getThumbUri().toString(), viewHolder.imgIcon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every video message gets the same fixed summary string, whatever its content.
     */
    @Override
    public Spannable getContentSummary(VideoMessage vedioMessage) {
        return new SpannableString(SealAppContext.getInstance().getContext().getString(R.string.videos_msg));
    }

    @Override
    public void onItemClick(View view, int i, VideoMessage videoMessage, UIMessage uiMessage) {
            // Nothing happens when the message has no media URL.
            if (videoMessage.getMediaUrl() != null) {
                Intent intent = new Intent(AppManager.getAppManager().currentActivity(), VideoPlayerActivity.class);
                intent.putExtra("path", videoMessage.getMediaUrl().toString());
                AppManager.getAppManager().currentActivity().startActivity(intent);
            }

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.video_item_play, null);
        ViewHolders holder = new ViewHolders();
        holder.imgIcon = (ImageView) view.findViewById(R.id.rc_msg_iv_file_type_image);
        holder.sizeTv = (TextView) view.findViewById(R.id.rc_msg_tv_file_size);
        holder.playImg = (ImageView) view.findViewById(R.id.rc_msg_iv_play);
        holder.rc_message = (FrameLayout) view.findViewById(R.id.rc_message);
        view.setTag(holder);
        return view;
    }

    class ViewHolders {
        public ImageView imgIcon;
        public TextView sizeTv;
        public ImageView playImg;
        public FrameLayout rc_message;
    }


}
