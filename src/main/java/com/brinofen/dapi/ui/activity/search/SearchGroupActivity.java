package com.brinofen.dapi.ui.activity.search;

import android.os.Bundle;

import com.brinofen.dapi.ui.activity.BaseActivity;

/** Finds a group to join, opened from MorePopWindow. */
public class SearchGroupActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("搜索群组");
    }
}
