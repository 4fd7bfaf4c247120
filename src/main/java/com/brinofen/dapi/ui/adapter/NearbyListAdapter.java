/*
 * Binds rows for nearby users, showing username, avatar and distance. The distance arrives as a
 * string in metres and is shown in kilometres to two decimals. If it cannot be parsed, the raw
 * value is shown instead.
 */
package com.brinofen.dapi.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinofen.dapi.App;
import com.brinofen.dapi.R;
import com.brinofen.dapi.model.NearByData;
import com.brinofen.dapi.server.widget.SelectableRoundedImageView;
import com.lorvalia.boboshow.util.ViewHolder;

import io.rong.imageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NearbyListAdapter extends BaseAdapters<NearByData> {
    private NumberFormat nf;
    private DecimalFormat df = new DecimalFormat("#.00");
    public NearbyListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent but not attaching keeps the row's layout parameters.
            convertView = mInflater.inflate(R.layout.item_seatch, parent, false);
        }
        SelectableRoundedImageView mImageView = ViewHolder.get(convertView, R.id.groupuri);
        TextView mUserName = ViewHolder.get(convertView, R.id.groupname);
        TextView mDistance = ViewHolder.get(convertView, R.id.group_id);
        NearByData data = getItem(position);
        mUserName.setText(data.getUsername());
        try {

            // distance is given in metres; shown in km
            double num = Double.valueOf(data.getDistance())/1000;


            // For example, a distance of "1234" becomes 1.234 and formats as "1.23". The default
            // locale is used, so some locales show a comma separator.
            String km = String.format("%.2f", num);

            mDistance.setText(km+"km");
        }catch (Exception e){
            // Reached when the distance is not numeric or null; the unconverted value is shown
            // with the km suffix.
            mDistance.setText(data.getDistance()+"km");
        }

        ImageLoader.getInstance().displayImage(data.getImage(), mImageView, App.getOptions());
        return convertView;
    }
}
