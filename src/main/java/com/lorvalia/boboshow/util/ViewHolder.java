/*
 * Caches a row's child views in a SparseArray stored as that row view's tag, so later lookups of
 * the same id skip findViewById; the tag must hold nothing else.
 */
package com.lorvalia.boboshow.util;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view,int id) {
        
        SparseArray<View> viewHolder = (SparseArray<View>)view.getTag();
        if(viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        
        View childView = viewHolder.get(id);
        
        if(childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T)childView;
    }
    
}
