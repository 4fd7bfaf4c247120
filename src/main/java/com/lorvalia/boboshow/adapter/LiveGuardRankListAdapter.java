package com.lorvalia.boboshow.adapter;

import android.content.Context;

/**
 * Rows of a room's contribution ranking: the same rows as the platform ranking.
 */
public class LiveGuardRankListAdapter extends RankingListAdapter {
    /**
     * Only passes the context on; row drawing for both rankings is changed in RankingListAdapter.
     */
    public LiveGuardRankListAdapter(Context context) {
        super(context);
    }
}
