/*
 * Wraps the caller's inflated view in a focusable popup of the given size and fills its list from
 * the bucket list passed in. The adapter reads rows straight from that list, and each row loads
 * the album's first picture with Glide. A row tap passes that list's bucket to the listener set
 * through setOnImageDirSelected.
 */
package com.lorvalia.boboshow.view.photo;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.bean.ImageBucket;

import java.io.File;
import java.util.ArrayList;

/**
 * Album chooser of the photo picker: the given view (layout photo_ablun_list_dir) holds the list
 * R.id.id_list_dir; each row shows an album's first picture, name and count, and a tap reports the
 * album.
 */
public class ListImageDirPopupWindow extends PopupWindow {
    private OnImageDirSelected onImageDirSelected;

    public ListImageDirPopupWindow(int width, int height, final ArrayList<ImageBucket> list, View convertView) {
        // The last argument makes the popup focusable, so it takes key events such as back while
        // it is shown.
        super(convertView, width, height, true);
        // A background drawable, here transparent, together with setOutsideTouchable lets a touch
        // outside close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        ListView listView = (ListView) convertView.findViewById(R.id.id_list_dir);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // A null list gives an empty list view, so getItem and the tap handler are never
                // reached.
                return list == null ? 0 : list.size();
            }

            @Override
            public ImageBucket getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) {
                    // Rows are reused when the list view offers one. Inflating against the parent
                    // without attaching keeps the row's layout parameters.
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_image_dir_popup_window, parent, false);
                }
                ImageBucket bucket = getItem(position);
                ImageView image = (ImageView) view.findViewById(R.id.id_dir_item_image);
                // Loads the file at the album's first picture path, showing the placeholder
                // drawable until the picture arrives.
                Glide.with(parent.getContext()).load(new File(bucket.getFirstPicPath()))
                        .placeholder(R.drawable.default_footprint_image).into(image);
                ((TextView) view.findViewById(R.id.id_dir_item_name)).setText(bucket.getAlbumName());
                ((TextView) view.findViewById(R.id.id_dir_item_count)).setText(String.valueOf(bucket.getPicCount()));
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onImageDirSelected != null) {
                    onImageDirSelected.selected(list.get(position));
                }
            }
        });
    }

    public void setOnImageDirSelected(OnImageDirSelected onImageDirSelected) {
        this.onImageDirSelected = onImageDirSelected;
    }

    public interface OnImageDirSelected {
        void selected(ImageBucket imageBucket);
    }
}
