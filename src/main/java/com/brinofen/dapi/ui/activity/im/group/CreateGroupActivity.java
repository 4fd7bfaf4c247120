package com.brinofen.dapi.ui.activity.im.group;

import android.os.Bundle;

import com.brinofen.dapi.ui.activity.BaseActivity;

/** Creates a group (extra "createGroup" true), opened from MorePopWindow. */
public class CreateGroupActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("发起群聊");
    }
}
