/*
 * Entry screen for the calendar. It hides the shared header, hosts a new CalendarHomeFragment in
 * the container R.id.fm, and opens CalendarSendActivity from its send button.
 */
package com.brinofen.dapi.ui.activity.calendar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.brinofen.dapi.R;
import com.brinofen.dapi.ui.activity.BaseActivity;

public class CalendarHomeActivity extends BaseActivity {
    public static void starActivity(Context context) {
        context.startActivity(new Intent(context, CalendarHomeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById and the fragment container
        // depend on it.
        setContentView(R.layout.canlendar_lyaout);
        initView();
    }

    ImageButton btn_send;

    public void initView() {
        setTitle(R.string.calendar);
        mHeadLayout.setVisibility(View.GONE);
        btn_send = (ImageButton) findViewById(R.id.timelin_sendpost);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarSendActivity.starActivity(CalendarHomeActivity.this, "");
            }
        });
        // initView runs on every onCreate, so after the activity is recreated, replace swaps any
        // restored fragment in R.id.fm for a fresh one.
        CalendarHomeFragment fragment = new CalendarHomeFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fm, fragment)
                .commit();

    }
}
