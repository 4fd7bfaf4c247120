package com.brinofen.dapi.ui.activity.im;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.dapi.db.Friend;
import com.brinofen.dapi.ui.activity.BaseActivity;

import io.rong.imkit.RongIM;

/**
 * A user's details (extra "friend"; "from", "type" and "conversationType" tell where it was opened
 * from): the name, and a button that opens the private chat with the user.
 */
public class UserDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Friend friend = getIntent().getParcelableExtra("friend");
        setTitle(friend.getName());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        name.setText(friend.getName());
        root.addView(name);
        Button chat = new Button(this);
        chat.setText("发消息");
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIM.getInstance().startPrivateChat(UserDetailActivity.this, friend.getUserId(), friend.getName());
            }
        });
        root.addView(chat);
        setContentView(root);
    }
}
