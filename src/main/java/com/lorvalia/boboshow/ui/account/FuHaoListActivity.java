/*
 * Shows a paged, pull-to-refresh list of MlzData entries for the uid in the launching Intent,
 * titled with R.string.user_fhz. It uses the same layout and presenter as the other account lists.
 * onCreate wires the presenter and views, then triggers a pull; the listener sets page and calls
 * getFhzList. The reply lands in onGetMlzList, which clears the list on page 1 and appends
 * otherwise, and dimissLoadDialog stops the spinner. onGuanzhu and onGetFansList have empty bodies
 * here.
 */
package com.lorvalia.boboshow.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.adapter.AccountFhzAdapter;
import com.lorvalia.boboshow.adapter.FansListAdapter;
import com.lorvalia.boboshow.base.BaseActivity;
import com.lorvalia.boboshow.bean.resdata.FansUserData;
import com.lorvalia.boboshow.bean.resdata.MlzData;
import com.lorvalia.boboshow.mvp.presenter.AccountFansListPresenter;
import com.lorvalia.boboshow.mvp.view.AccountFansListView;

import java.util.List;

public class FuHaoListActivity extends BaseActivity
        implements FansListAdapter.OnFansListOnClick,
        AccountFansListView {

    //toolbar
    private TextView toolbarTitleText;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    //view
    private ListView listview;
    private SwipyRefreshLayout swipyrefreshlayout;
    //adapter
    private AccountFhzAdapter adapter;
    //p
    private AccountFansListPresenter presenter;
    //data
    private String uid;
    /**
     * Number of the page last requested, starting at 1. Both the refresh listener and onGetMlzList
     * read it.
     */
    private int page = 1;

    /**
     * Opens this screen for one user; the uid goes in the "uid" extra that parseIntent reads.
     */
    public static void startActivity(String uid, Context context) {
        Intent intent = new Intent(context, FuHaoListActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_fans_list_layout);
        this.presenter = new AccountFansListPresenter(this, this);
        this.parseIntent();
        this.initView();
        this.initToolbarHelper();
        // Triggers the first load by running the refresh listener, so it goes through the same
        // page logic as a user's pull.
        this.swipyrefreshlayout.doPullRefreshing();
    }

    private void parseIntent() {
        this.uid = getIntent().getStringExtra("uid");
    }

    /**
     * Must run after initView, which finds toolbarTitleText and toolbar.
     */
    protected void initToolbarHelper() {
        this.toolbarTitleText.setText(R.string.user_fhz);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setTitle("");
        this.getSupportActionBar().setHomeButtonEnabled(true);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    public void initView() {
        this.toolbarTitleText = (TextView) findViewById(R.id.toolbar_title_text);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        this.listview = (ListView) findViewById(R.id.listview);
        this.swipyrefreshlayout = (SwipyRefreshLayout) findViewById(R.id.swipyrefreshlayout);
        this.adapter = new AccountFhzAdapter(this);
        this.listview.setAdapter(adapter);
        this.swipyrefreshlayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        this.swipyrefreshlayout
                .setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh(SwipyRefreshLayoutDirection direction) {
                        if (direction == SwipyRefreshLayoutDirection.TOP) {
                            page = 1;
                        } else {
                            // page advances when the request is sent. From page 3, one bottom pull
                            // asks for 4 and the next asks for 5, whatever arrived in between.
                            page += 1;
                        }
                        // uid is the value read from the Intent and may be null if the extra was
                        // missing.
                        presenter.getFhzList(uid, page);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        this.presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showLoadDialog() {

    }

    @Override
    public void onGuanzhu(int position, String userId, int status) {

    }

    @Override
    public void dimissLoadDialog() {
        this.swipyrefreshlayout.setRefreshing(false);
    }

    @Override
    public void onGetMlzList(List<MlzData> mlzDataList) {
        // page 1 means a top pull or the first load, so the old rows are dropped before the new
        // ones are appended; later pages go below the existing rows.
        if (page == 1) {
            adapter.clearAll();
        }
        adapter.appendToList(mlzDataList);
    }

    @Override
    public void onGetFansList(List<FansUserData> fansUserDataList) {

    }

    @Override
    public void onServerAttentionStatus(int position, int isAttention) {
        FansUserData userData = (FansUserData) adapter.getList().get(position);
        userData.setIs_attention(isAttention);
        // The row is changed in place, so notifyDataSetChanged is needed for the ListView to
        // redraw it.
        adapter.notifyDataSetChanged();
    }
}
