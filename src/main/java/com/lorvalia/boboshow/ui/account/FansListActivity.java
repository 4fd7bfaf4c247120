/*
 * Lists the followers of a given user, reusing FollowListActivity's screen and changing only its
 * title and the request that fills it.
 */
package com.lorvalia.boboshow.ui.account;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.mvp.presenter.AccountFansListPresenter;

/**
 * The users who follow the given uid: FollowListActivity's screen over AccountFansListPresenter.getFansList.
 */
public class FansListActivity extends FollowListActivity {

    public static void startActivity(String uid, Context context) {
        Intent intent = new Intent(context, FansListActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected void initToolbarHelper() {
        // Runs the base set-up first, then replaces its title with the fans label.
        super.initToolbarHelper();
        ((TextView) findViewById(R.id.toolbar_title_text)).setText(R.string.user_fans);
    }

    @Override
    protected void getList(AccountFansListPresenter presenter, String uid, int page) {
        // Each page request goes to getFansList with the uid and page the base passes in.
        presenter.getFansList(uid, page);
    }
}
