/*
 * Runs a picture grid whose selection survives switching albums. selectImageMap is keyed by file
 * path, so a picture selected in one album is still checked if it appears again. getSelectImageMap
 * returns the live map that taps change. Each bind sets the check box from the map and installs a
 * click handler that updates the map and then the box.
 */
package com.lorvalia.boboshow.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.base.AdapterBase;
import com.lorvalia.boboshow.bean.ImageItem;
import com.lorvalia.boboshow.util.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Picture grid of the photo picker: a tap selects or unselects a picture, up to the image limit;
 * the selection maps each chosen picture's path to itself.
 */
public class AlbumPhotoListAdpater extends AdapterBase<ImageItem> {
    private Activity activity;
    private int imageLimit;
    /**
     * Final and never cleared here, so it keeps selections across updataList calls. Its size is
     * what the limit counts.
     */
    private final HashMap<String, String> selectImageMap = new HashMap<>();

    public AlbumPhotoListAdpater(Activity activity) {
        this.activity = activity;
    }

    /**
     * A value of zero or less, including the default before this is called, means no limit,
     * because of the imageLimit > 0 test.
     */
    public void setImageLimit(int imageLimit) {
        this.imageLimit = imageLimit;
    }

    /**
     * Shows the pictures of another album; the selection is kept.
     */
    public void updataList(ArrayList<ImageItem> list) {
        clearAll();
        appendToList(list);
    }

    public HashMap<String, String> getSelectImageMap() {
        return selectImageMap;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.album_photo_list_adpater, parent, false);
        }
        final String path = getItem(position).getImagePath();
        ImageView image = ViewHolder.get(convertView, R.id.album_photo_img);
        final CheckBox check = ViewHolder.get(convertView, R.id.album_photo_check);
        Glide.with(activity).load(new File(path)).placeholder(R.drawable.default_footprint_image).into(image);
        // Set on every bind, because convertView may have shown a different picture before.
        check.setChecked(selectImageMap.containsKey(path));
        // A new listener replaces the old one on each bind, so the path it toggles always belongs
        // to the picture now in this row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectImageMap.containsKey(path)) {
                    selectImageMap.remove(path);
                } else if (imageLimit > 0 && selectImageMap.size() >= imageLimit) {
                    Toast.makeText(activity, activity.getString(R.string.album_photo_limit, imageLimit), Toast.LENGTH_SHORT).show();
                } else {
                    selectImageMap.put(path, path);
                }
                // Read back from the map, so a refused pick leaves the box unchecked.
                check.setChecked(selectImageMap.containsKey(path));
            }
        });
        return convertView;
    }
}
