/*
 * Base for ListView adapters. Items live in one private ArrayList, and getCount, getItem and
 * getItemId are answered from it, so subclasses only implement getView. The append and clear
 * methods change the list and refresh the attached views in one call.
 */
package com.brinofen.dapi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据列表，子类只写 getView。
 */
public abstract class AdapterBase<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    private final List<T> mList = new ArrayList<>();

    public AdapterBase(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public List<T> getList() {
        return mList;
    }

    public void appendToList(List<T> list) {
        // A null list is ignored, so callers can pass a response's data straight in; the count
        // then stays as it was.
        if (list == null) {
            return;
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void appendToTopList(List<T> list) {
        if (list == null) {
            return;
        }
        mList.addAll(0, list);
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
        // The id is the position, so an item's id changes when appendToTopList inserts items
        // before it.
        return position;
    }
}
