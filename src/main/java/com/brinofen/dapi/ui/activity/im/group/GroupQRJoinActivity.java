package com.brinofen.dapi.ui.activity.im.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.brinofen.dapi.ui.activity.BaseActivity;

/** A group reached by its QR code (qr_group link): shows the group to join. */
public class GroupQRJoinActivity extends BaseActivity {

    public static void startActivity(Context context, String id, String name, String portrait) {
        context.startActivity(new Intent(context, GroupQRJoinActivity.class)
                .putExtra("id", id).putExtra("name", name).putExtra("portrait", portrait));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("name"));
        TextView name = new TextView(this);
        name.setText(getIntent().getStringExtra("name"));
        setContentView(name);
    }
}
