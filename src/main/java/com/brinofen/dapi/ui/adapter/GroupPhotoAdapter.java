/*
 * Binds album rows, each showing the album name, its photo count and a cover image loaded
 * asynchronously with the shared 565 display options.
 */
package com.brinofen.dapi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinofen.dapi.App;
import com.brinofen.dapi.R;
import com.brinofen.dapi.server.response.ResAlbumList;
import com.brinofen.dapi.server.widget.SelectableRoundedImageView;
import com.brinofen.dapi.utils.ViewHolder;

import io.rong.imageloader.core.ImageLoader;

public class GroupPhotoAdapter extends AdapterBase<ResAlbumList.Data> {

    public GroupPhotoAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.im_group_photo_item_layout, null);
        }

        SelectableRoundedImageView photo_img = ViewHolder.get(convertView, R.id.photo_img);
        TextView photo_name_tv = ViewHolder.get(convertView, R.id.photo_name_tv);
        TextView photo_nums_tv = ViewHolder.get(convertView, R.id.photo_nums_tv);

        ResAlbumList.Data data = getItem(position);

        photo_name_tv.setText(data.getName());
        // The count gets the suffix directly, e.g. num 12 shows "12張".
        photo_nums_tv.setText(data.getNum()+"張");
        ImageLoader.getInstance().displayImage(data.getImage_url(), photo_img, App.optionsImage565);
        return convertView;
    }
}
