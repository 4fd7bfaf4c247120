/*
 * Binds each ProFitHisData record to a three-text row, reusing recycled rows. All three texts are
 * rewritten on every bind, so no text from an earlier item survives reuse.
 */
package com.lorvalia.boboshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.base.AdapterBase;
import com.lorvalia.boboshow.bean.resdata.ProFitHisData;
import com.lorvalia.boboshow.util.ViewHolder;

/**
 * Rows of the withdraw, recharge and consume records: what, amount and time.
 */
public class AccountProFitAdapter extends AdapterBase<ProFitHisData> {
    private Context context;

    public AccountProFitAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.account_pro_fit_adapter, parent, false);
        }
        ProFitHisData data = getItem(position);
        ((TextView) ViewHolder.get(convertView, R.id.account_profit_title_tv)).setText(data.getTitle());
        ((TextView) ViewHolder.get(convertView, R.id.account_profit_money_tv)).setText(data.getMoney());
        ((TextView) ViewHolder.get(convertView, R.id.account_profit_time_tv)).setText(data.getCreate_time());
        return convertView;
    }
}
