package com.brinofen.dapi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinofen.dapi.App;
import com.brinofen.dapi.R;
import com.brinofen.dapi.server.response.GetUserInfoByPhoneResponse;
import com.brinofen.dapi.server.widget.SelectableRoundedImageView;
import com.brinofen.dapi.utils.ViewHolder;

import io.rong.imageloader.core.ImageLoader;

/**
 * Search results for users, shown in the shared item_seatch row layout.
 */
public class SearchFriendAdapter extends AdapterBase<GetUserInfoByPhoneResponse.ResultEntity> {


    private LayoutInflater layoutInflater;
    private Context mContext;

    public SearchFriendAdapter(Context context) {
        super(context);
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_seatch, null);
        }
        // ViewHolder.get caches the lookups on the recycled view, so each id is resolved once per
        // row.
        SelectableRoundedImageView heard = ViewHolder.get(convertView, R.id.groupuri);
        TextView name = ViewHolder.get(convertView, R.id.groupname);
        GetUserInfoByPhoneResponse.ResultEntity user = getItem(position);
        name.setText(user.getNickname());
        ImageLoader.getInstance().displayImage(user.getPortraitUri(), heard, App.getOptions());

        return convertView;
    }


}
