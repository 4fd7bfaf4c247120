package com.lorvalia.boboshow.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorvalia.boboshow.base.BaseActivity;

/** The fans of a user (extra "uid"). */
public class FansListActivity extends BaseActivity {

    public static void startActivity(String uid, Context context) {
        context.startActivity(new Intent(context, FansListActivity.class).putExtra("uid", uid));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("粉丝");
    }
}
