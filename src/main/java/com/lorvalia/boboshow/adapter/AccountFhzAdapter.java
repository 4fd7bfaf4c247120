/*
 * Binds each MlzData item to a row, reusing the recycled view when the list passes one in. Each
 * row's views are looked up through ViewHolder.get, and the picture loads asynchronously through
 * Glide into the row's ImageView.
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
import com.lorvalia.boboshow.bean.resdata.MlzData;
import com.lorvalia.boboshow.util.ViewHolder;

/**
 * Rows of the charm and wealth lists: user picture, name and value.
 */
public class AccountFhzAdapter extends AdapterBase<MlzData> {
    private Context context;

    public AccountFhzAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.account_fhz_adapter, parent, false);
        }
        MlzData data = getItem(position);
        ImageView userImg = ViewHolder.get(convertView, R.id.account_fhz_user_img);
        // The same drawable is shown while loading and on failure, and dontAnimate skips the
        // fade-in. Loading into the same ImageView replaces the request a reused row had for its
        // previous item, so a late picture does not land in the wrong row.
        Glide.with(context).load(data.getImage()).placeholder(R.drawable.default_footprint_image)
                .error(R.drawable.default_footprint_image).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(userImg);
        ((TextView) ViewHolder.get(convertView, R.id.account_fhz_username_tv)).setText(data.getUsername());
        ((TextView) ViewHolder.get(convertView, R.id.account_fhz_total_tv)).setText(data.getTotal());
        return convertView;
    }
}
