/*
 * Binds grid cells that each show one album photo, center-cropped and loaded asynchronously from
 * its image URL.
 */
package com.brinofen.dapi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brinofen.dapi.App;
import com.brinofen.dapi.R;
import com.brinofen.dapi.server.response.ResalbumInfoList;
import com.brinofen.dapi.utils.ViewHolder;

import io.rong.imageloader.core.ImageLoader;

public class GroupPhotoGridAdapter extends AdapterBase<ResalbumInfoList.PhotoData> {

    public GroupPhotoGridAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.timeline_nicegrid_item, null);
        }

        ImageView img = ViewHolder.get(convertView, R.id.nice_grid_img);
        // Scale type is set on every bind, so a recycled cell always crops even if its layout
        // default differs.
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);

        ResalbumInfoList.PhotoData data = getItem(position);
        ImageLoader.getInstance().displayImage(data.getImage_url(), img, App.optionsImage565);
        return convertView;
    }
}
