/*
 * Lists VIP price options as rows, each with a month label and a button showing the price. Tapping
 * the button hands that row's month back through the onVipListClick callback given to the
 * constructor.
 */
package com.lorvalia.boboshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.base.AdapterBase;
import com.lorvalia.boboshow.bean.resdata.VipPirce;
import com.lorvalia.boboshow.util.ViewHolder;

public class VipPirceListAdapter extends AdapterBase<VipPirce> {
    /**
     * Receives the month string of the chosen option, exactly as taken from the item.
     */
    public interface onVipListClick {
        void openVipCLick(String month);
    }
    private Context context;
    onVipListClick onVipListClick;

    public VipPirceListAdapter(Context context, onVipListClick onVipListClick) {
        this.context = context;
        this.onVipListClick = onVipListClick;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.account_openedvip_list_item, null);
        }
        TextView priceTv = ViewHolder.get(convertView,
                R.id.open_vip_price_tv);
        Button openVipBtn = ViewHolder.get(convertView,
                R.id.open_vip_btn);
        final VipPirce data = getItem(position);

        priceTv.setText(String.format(context.getString(R.string.account_openvip_time)
                , data.getMonth()));
        openVipBtn.setText(String.format(context.getString(R.string.account_openvip_price)
                , data.getPrice()));


        // A new listener is set on every bind, so a recycled button reports the month of the item
        // now shown, not of the row it first held. With a null callback, the tap does nothing.
        openVipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onVipListClick != null) {
                    onVipListClick.openVipCLick(data.getMonth());
                }
            }
        });

        return convertView;
    }

}
