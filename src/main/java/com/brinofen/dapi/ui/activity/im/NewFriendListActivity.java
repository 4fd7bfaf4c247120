package com.brinofen.dapi.ui.activity.im;

import android.os.Bundle;

import com.brinofen.dapi.ui.activity.BaseActivity;

/** The friend requests, opened from a contact notification in the conversation list. */
public class NewFriendListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("新的朋友");
    }
}
