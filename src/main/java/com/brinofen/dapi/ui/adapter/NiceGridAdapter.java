/*
 * Shows a grid of images whose items are image address strings held by AdapterBase. Each cell of
 * the timeline_nicegrid_item layout gets a center-cropped ImageView, loaded through the shared
 * ImageLoader with App.optionsImage565.
 */
package com.brinofen.dapi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brinofen.dapi.App;
import com.brinofen.dapi.R;
import com.brinofen.dapi.utils.ViewHolder;

import io.rong.imageloader.core.ImageLoader;

public class NiceGridAdapter extends AdapterBase<String> {

    public NiceGridAdapter(Context c) {
        super(c);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.timeline_nicegrid_item, null);
        }
        ImageView img = ViewHolder.get(convertView, R.id.nice_grid_img);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The load starts on every bind, so a recycled cell is pointed at the image for its new
        // position.
        ImageLoader.getInstance().displayImage(getItem(position), img,
                App.optionsImage565);
        return convertView;
    }

}
