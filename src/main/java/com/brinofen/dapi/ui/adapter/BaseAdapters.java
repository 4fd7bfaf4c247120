/*
 * Adapter base whose subclasses work on dataSet, the same list object that AdapterBase keeps.
 * Changes through either are seen by getCount and getItem, but addData, removeAll and remove do
 * not refresh the views.
 */
package com.brinofen.dapi.ui.adapter;

import android.content.Context;

import java.util.List;

/**
 * 列表适配器基类的另一种用法：子类直接用 dataSet，数据变化后由调用方 notifyDataSetChanged。
 */
public abstract class BaseAdapters<T> extends AdapterBase<T> {

    /**
     * Set after the super constructor has run, so getList already returns the parent's list here.
     */
    protected List<T> dataSet = getList();

    public BaseAdapters(Context context) {
        super(context);
    }

    public Context getContext() {
        return mContext;
    }

    public List<T> getDataSet() {
        return dataSet;
    }

    public void addData(List<T> list) {
        if (list != null) {
            dataSet.addAll(list);
        }
    }

    public void removeAll() {
        dataSet.clear();
    }

    public void remove(int position) {
        dataSet.remove(position);
    }
}
