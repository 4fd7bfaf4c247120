package com.brinofen.dapi.ui.activity.search;

import android.os.Bundle;

import com.brinofen.dapi.ui.activity.BaseActivity;

/** Finds a user to add as a friend, opened from AddFirendActivity. */
public class SearchFriendActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("搜索好友");
    }
}
