/*
 * Renders comment rows in the timeline_comment_item_layout: each PostComment supplies the
 * username, the content, a formatted creation time and a portrait loaded through ImageLoader.
 * Tapping the portrait opens PostFriendActivity for that commenter. Links inside the content are
 * routed by kind through AppUtil to a browser, an email or a call. Both listeners are set anew on
 * each getView, so a recycled row acts on the comment now at its position.
 */
package com.brinofen.dapi.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinofen.dapi.App;
import com.brinofen.dapi.R;
import com.brinofen.dapi.model.PostComment;
import com.brinofen.dapi.server.widget.SelectableRoundedImageView;
import com.brinofen.dapi.ui.activity.posts.PostFriendActivity;
import com.lorvalia.boboshow.util.AppUtil;
import com.brinofen.dapi.utils.StringUtils;
import com.brinofen.dapi.utils.TimeUtil;
import com.brinofen.dapi.utils.ViewHolder;
import com.lorvalia.boboshow.util.LogUtil;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.widget.ILinkClickListener;
import io.rong.imkit.widget.LinkTextViewMovementMethod;

/**
 * 朋友圈评论
 *
 */
public class PostCommentAdapter extends BaseAdapters {

    public PostCommentAdapter(Context c) {
        super(c);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.timeline_comment_item_layout, null);
        }
        TextView titleText = ViewHolder.get(convertView, R.id.timeline_user_name_tv);
        TextView contentText = ViewHolder.get(convertView, R.id.timeline_comment_content_tv);
        TextView timeText = ViewHolder.get(convertView, R.id.timeline_comment_time_tv);
        SelectableRoundedImageView headImg = ViewHolder.get(convertView, R.id.timeline_user_img);
        // Items come from BaseAdapters and are cast to PostComment, so the data list must hold
        // only that type.
        final PostComment postCommens = (PostComment) getItem(position);
        titleText.setText(postCommens.getUsername());
        contentText.setText(postCommens.getContent());
        // HH is the 24-hour clock, so 14:05 shows as 14:05.
        timeText.setText(TimeUtil.longToString(postCommens.getCreate_time(), "MM月dd日  HH:mm"));
        ImageLoader.getInstance().displayImage(postCommens.getImage(), headImg, App.optionsImage);
        //点击跳转个人主页
        headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PostFriendActivity.class);
                // PostFriendActivity receives the commenter's id under "uid" and the display name
                // under "name".
                intent.putExtra("uid", postCommens.getUser_id());
                intent.putExtra("name", postCommens.getUsername());
                mContext.startActivity(intent);
            }
        });
        contentText.setMovementMethod(new LinkTextViewMovementMethod(new ILinkClickListener() {

            @Override
            public boolean onLinkClick(String link) {
                LogUtil.d("mUrl:" + link);
                // The patterns are tried in the order web, email, phone, so a link matching more
                // than one goes to the first match. Anything unmatched is still handed to openUrl.
                if (StringUtils.WEB_URL.matcher(link).find()) {
                    AppUtil.openUrl(mContext, link);
                } else if (StringUtils.EMAIL_ADDRESS.matcher(link).find()) {
                    AppUtil.sendEmail(mContext, link);
                } else if (StringUtils.PHONE.matcher(link).find()) {
                    AppUtil.call(link, mContext);
                } else {
                    AppUtil.openUrl(mContext, link);
                }
                // True is returned on every path, reporting each link click as handled here.
                return true;
            }

        }));
        return convertView;
    }

}
