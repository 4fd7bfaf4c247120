package com.lorvalia.boboshow.util;

import android.content.Context;

/**
 * Level icons by name: rank "3" is the resource "leve_3" of the given type, 0 when there is none.
 */
public class ResourcesUtil {
    public static int getLeveResourceId(Context context, String rank, String defType) {
        if (rank == null) {
            return 0;
        }
        // getIdentifier returns 0 when no such resource exists. Rank "3" with type "drawable"
        // looks up R.drawable.leve_3.
        return context.getResources().getIdentifier("leve_" + rank, defType, context.getPackageName());
    }
}
