/*
 * Binds each FansUserData item to a user row with a follow button. The button text depends on
 * is_attention, and a tap reports the row position, the user id and that same value to the
 * listener. The adapter never changes the item itself, so the button only changes after the caller
 * updates the data and the list rebinds.
 */
package com.lorvalia.boboshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.base.AdapterBase;
import com.lorvalia.boboshow.bean.resdata.FansUserData;
import com.lorvalia.boboshow.util.ViewHolder;

/**
 * User rows of the follow and fans lists, each with a follow button that reports the row, the
 * user id and the current follow state.
 */
public class FansListAdapter extends AdapterBase<FansUserData> {
    private Context context;
    private OnFansListOnClick onFansListOnClick;

    public FansListAdapter(Context context, OnFansListOnClick onFansListOnClick) {
        this.context = context;
        this.onFansListOnClick = onFansListOnClick;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fans_list_adapter, parent, false);
        }
        final FansUserData data = getItem(position);
        ImageView userImg = ViewHolder.get(convertView, R.id.fans_list_user_img);
        // Glide loading into a reused row's ImageView replaces that view's earlier request, so an
        // old picture does not arrive after rebinding.
        Glide.with(context).load(data.getImage()).placeholder(R.drawable.default_footprint_image)
                .error(R.drawable.default_footprint_image).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(userImg);
        ((TextView) ViewHolder.get(convertView, R.id.fans_list_username_tv)).setText(data.getUsername());
        ((TextView) ViewHolder.get(convertView, R.id.fans_list_signature_tv)).setText(data.getSignature());
        TextView attentionTv = ViewHolder.get(convertView, R.id.fans_list_attention_tv);
        // Only the value 1 selects user_can_attention; 0 or any other value shows user_attention.
        attentionTv.setText(data.getIs_attention() == 1 ? R.string.user_can_attention : R.string.user_attention);
        // The listener is rebuilt on each bind so that position and data belong to the item this
        // reused row now shows.
        attentionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the button tap does nothing.
                if (onFansListOnClick != null) {
                    // The status passed is the item's is_attention value as read at tap time,
                    // unchanged by this adapter.
                    onFansListOnClick.onGuanzhu(position, data.getId(), data.getIs_attention());
                }
            }
        });
        return convertView;
    }

    public interface OnFansListOnClick {
        void onGuanzhu(int position, String userId, int status);
    }
}
