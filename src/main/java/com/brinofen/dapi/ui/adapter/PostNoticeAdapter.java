/*
 * Lists timeline notices in the timeline_notice_item_layout, telling the user who liked or
 * commented on their post, with a time and a portrait. Each row's wording is picked from the
 * notice type, and its background is picked from the notice status.
 */
package com.brinofen.dapi.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinofen.dapi.App;
import com.brinofen.dapi.R;
import com.brinofen.dapi.model.PostNotice;
import com.brinofen.dapi.server.widget.SelectableRoundedImageView;
import com.brinofen.dapi.utils.TimeUtil;
import com.brinofen.dapi.utils.ViewHolder;

import io.rong.imageloader.core.ImageLoader;

/**
 * 朋友圈消息
 */
public class PostNoticeAdapter extends BaseAdapters {

    /**
     * Field initializers run after super(c) returns, so these colors are read from the context
     * that the base constructor left in mContext.
     */
    private int pColor = mContext.getResources().getColor(R.color.text_line_color);
    private int nColor = mContext.getResources().getColor(R.color.white);

    public PostNoticeAdapter(Context c) {
        super(c);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.timeline_notice_item_layout, null);
        }
        TextView titleText = ViewHolder.get(convertView, R.id.timeline_user_name_tv);
        TextView timeText = ViewHolder.get(convertView, R.id.timeline_comment_time_tv);
        SelectableRoundedImageView headImg = ViewHolder.get(convertView, R.id.timeline_user_img);
        final PostNotice mPostNotice = (PostNotice) getItem(position);
        // Type "1" gives the like wording and any other value gives the comment wording. A null
        // type throws here, because equals is called on it.
        if (mPostNotice.getType().equals("1")) {
            titleText.setText(mPostNotice.getUsername() + " 點讚了您的帖子");
        } else {
            titleText.setText(mPostNotice.getUsername() + " 評論了您的帖子");
        }
        // Both branches set a color, so a recycled row never keeps the background of its previous
        // notice.
        if (mPostNotice.getStatus().equals("1")) {
            convertView.setBackgroundColor(pColor);
        } else {
            convertView.setBackgroundColor(nColor);
        }
        // Same 24-hour format as the comment list.
        timeText.setText(TimeUtil.longToString(mPostNotice.getCreate_time(), "MM月dd日  HH:mm"));
        ImageLoader.getInstance().displayImage(mPostNotice.getImage(), headImg, App.optionsImage);
        return convertView;
    }

}
