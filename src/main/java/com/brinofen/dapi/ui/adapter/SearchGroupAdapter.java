package com.brinofen.dapi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinofen.dapi.App;
import com.brinofen.dapi.R;
import com.brinofen.dapi.server.response.SeatchGroupInfo;
import com.brinofen.dapi.server.widget.SelectableRoundedImageView;
import com.brinofen.dapi.utils.ViewHolder;

import io.rong.imageloader.core.ImageLoader;

/**
 * Search results for groups; also fills the group id field of item_seatch.
 */
public class SearchGroupAdapter extends AdapterBase<SeatchGroupInfo.Data> {


    private LayoutInflater layoutInflater;
    private Context mContext;


    public SearchGroupAdapter(Context context) {
        super(context);
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_seatch, null);
        }
        SelectableRoundedImageView heard = ViewHolder.get(convertView, R.id.groupuri);
        TextView name = ViewHolder.get(convertView, R.id.groupname);
        TextView id = ViewHolder.get(convertView, R.id.group_id);
        SeatchGroupInfo.Data group = getItem(position);
        name.setText(group.getName());
        ImageLoader.getInstance().displayImage(group.getPortraitUri(), heard, App.getOptions());
        // setText needs a string here; if getGroup_id() returned an int it would be taken as a
        // resource id.
        id.setText(group.getGroup_id());
        return convertView;
    }




}
