/*
 * Draws each HomeListData row that AdapterBase holds as a room card: the host picture, the title,
 * the host name and the viewer count. A row view handed back for reuse is filled again instead of
 * being inflated anew.
 */
package com.lorvalia.boboshow.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.base.AdapterBase;
import com.lorvalia.boboshow.bean.resdata.HomeListData;
import com.lorvalia.boboshow.util.ViewHolder;

/**
 * Room cards of the home lists: host picture, title, host name and viewer count.
 */
public class NewListAdapter extends AdapterBase<HomeListData> {
    private Activity activity;

    public NewListAdapter(Activity activity) {
        // The activity is used both to inflate rows and as the Glide context for each picture
        // load.
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only inflate when the list has no view to reuse; passing false lets the list attach the
        // row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.new_list_adapter, parent, false);
        }
        HomeListData data = getItem(position);
        ImageView cover = ViewHolder.get(convertView, R.id.new_list_cover_img);
        // The default image shows while loading and on failure; dontAnimate stops a reused row
        // from fading between pictures. Views goes through String.valueOf because setText(int)
        // would read the count as a resource id.
        Glide.with(activity).load(data.getUser_image()).placeholder(R.drawable.default_footprint_image)
                .error(R.drawable.default_footprint_image).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(cover);
        ((TextView) ViewHolder.get(convertView, R.id.new_list_title_tv)).setText(data.getTitle());
        ((TextView) ViewHolder.get(convertView, R.id.new_list_username_tv)).setText(data.getUsername());
        ((TextView) ViewHolder.get(convertView, R.id.new_list_views_tv)).setText(String.valueOf(data.getViews()));
        return convertView;
    }
}
