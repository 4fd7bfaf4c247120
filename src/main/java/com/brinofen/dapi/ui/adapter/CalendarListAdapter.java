/*
 * RecyclerView adapter for one list of calendar items. setData swaps in the list and refreshes.
 * Each row shows a colour strip, the title and a start to end time range, and a tap passes the
 * item to CalendarDetailActivity.
 */
package com.brinofen.dapi.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinofen.dapi.R;
import com.brinofen.dapi.model.CalendarListItem;
import com.brinofen.dapi.ui.activity.calendar.CalendarDetailActivity;
import com.brinofen.dapi.utils.TimeUtil;

import java.util.ArrayList;

/**
 * 某一天的日程列表：颜色条、标题、起止时间，点一条打开日程详情。
 */
public class CalendarListAdapter extends RecyclerView.Adapter<CalendarListAdapter.Holder> {

    private final Context mContext;
    private ArrayList<CalendarListItem> data = new ArrayList<>();

    public CalendarListAdapter(Context context) {
        mContext = context;
    }

    public void setData(ArrayList<CalendarListItem> data) {
        // A null list becomes an empty one, so getItemCount never reads null. A non-null list is
        // kept itself, not copied, so later changes to it show after the next refresh.
        this.data = data == null ? new ArrayList<CalendarListItem>() : data;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_calendar_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final CalendarListItem item = data.get(position);
        holder.title.setText(item.getTitle());
        // Both times use the pattern MM-dd HH:mm, joined by " - ", which gives text shaped like
        // 03-05 09:00 - 03-05 10:30.
        holder.time.setText(TimeUtil.longToString(item.getStart_time(), "MM-dd HH:mm")
                + " - " + TimeUtil.longToString(item.getEnd_time(), "MM-dd HH:mm"));
        // same default colour as the month view's cells
        holder.color.setBackgroundColor(Color.parseColor(TextUtils.isEmpty(item.getColor()) ? "#fed55a" : item.getColor()));
        // item is final so the listener can pass it on. The listener is set again on every bind,
        // so a recycled row opens its current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarDetailActivity.starActivity(mContext, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the three row views, looked up once when a row is inflated.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final View color;
        final TextView title;
        final TextView time;

        Holder(View view) {
            super(view);
            color = view.findViewById(R.id.calendar_item_color);
            title = (TextView) view.findViewById(R.id.calendar_item_title);
            time = (TextView) view.findViewById(R.id.calendar_item_time);
        }
    }
}
