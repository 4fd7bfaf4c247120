/*
 * Caches child-view lookups on a row view. The view's tag holds a SparseArray from id to child, so
 * each id is searched with findViewById once per row view, and later calls return the cached
 * child.
 */
package com.brinofen.dapi.utils;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // This expects the tag to be unset or to be the SparseArray set here. Any other tag type
        // throws ClassCastException.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            // A null result is stored too, but the null check above means that id is searched
            // again on the next call.
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
