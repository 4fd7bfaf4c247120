package com.brinofen.dapi.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinofen.dapi.App;
import com.brinofen.dapi.R;
import com.brinofen.dapi.model.RpInfoModel;
import com.brinofen.dapi.server.widget.SelectableRoundedImageView;
import com.brinofen.dapi.utils.TimeUtil;
import com.brinofen.dapi.utils.ViewHolder;

import io.rong.imageloader.core.ImageLoader;

/**
 * Lists the entries of a red packet; type is only stored here.
 */
public class RedPackerDetailAdapter extends AdapterBase<RpInfoModel.RpItemModel> {
    private int type;

    public RedPackerDetailAdapter(Context context, int i) {
        super(context);
        type = i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.redpacker_item_rp_detail, null);
        }
        SelectableRoundedImageView iv_header = ViewHolder.get(convertView, R.id.iv_header);
        TextView tv_amount = ViewHolder.get(convertView, R.id.tv_amount);
        TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
        TextView tv_time = ViewHolder.get(convertView, R.id.tv_time);
        TextView tv_best = ViewHolder.get(convertView, R.id.tv_best);

        // Amount is set as text, so getAmount() must be a string, not a resource id.
        RpInfoModel.RpItemModel rpInfo = getItem(position);
            ImageLoader.getInstance().displayImage(rpInfo.getImage(), iv_header, App.getOptions());
            tv_name.setText(rpInfo.getUsername());
            tv_amount.setText(rpInfo.getAmount());
            // A flag of 1 marks the best entry and shows its badge; any other value hides it,
            // which matters because views are recycled.
            if(rpInfo.getIsbluck() == 1){
                tv_best.setVisibility(View.VISIBLE);
            } else {
                tv_best.setVisibility(View.GONE);
            }
            tv_time.setText(TimeUtil.getChatTime(rpInfo.getCreate_time()));
        return convertView;
    }

}
