/*
 * Runs the base activity setup and then sets the screen title to the timeline description string,
 * without setting any layout.
 */
package com.brinofen.dapi.ui.activity.posts;

import android.os.Bundle;

import com.brinofen.dapi.R;
import com.brinofen.dapi.ui.activity.BaseActivity;

public class GroupNoticeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.timeline_desc);

    }
}
