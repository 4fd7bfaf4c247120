package com.lorvalia.boboshow.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter base holding the rows; subclasses only draw a row in getView.
 */
public abstract class AdapterBase<T> extends BaseAdapter {
    /**
     * Final, so the list that getList hands out stays the live list across clearAll.
     */
    private final List<T> mList = new ArrayList<>();

    /**
     * The rows themselves (not a copy); callers cast the elements they read.
     */
    public List getList() {
        return mList;
    }

    /**
     * A null list is ignored. Otherwise the rows are appended after the existing ones, not
     * replacing them, and the list redraws.
     */
    public void appendToList(List<T> list) {
        if (list == null) {
            return;
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearAll() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift after clearAll or an append and are not stable.
        return position;
    }
}
