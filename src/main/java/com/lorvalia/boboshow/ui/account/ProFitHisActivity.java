/*
 * Shows a paged, pull-to-refresh history of ProFitHisData. Unlike the other account lists, it
 * takes no user id. onCreate wires the presenter and views, then triggers a pull. The listener
 * sets page and calls getProfitList, and onGetProFitHisData clears the list on page 1 and appends
 * otherwise. dimissLoadDialog stops the spinner. The other AccountProfitView callbacks, for load
 * view, error view and onGetProFitData, have empty bodies here.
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
import com.lorvalia.boboshow.adapter.AccountProFitAdapter;
import com.lorvalia.boboshow.base.BaseActivity;
import com.lorvalia.boboshow.bean.resdata.ProFitData;
import com.lorvalia.boboshow.bean.resdata.ProFitHisData;
import com.lorvalia.boboshow.mvp.presenter.AccountProfitPresenter;
import com.lorvalia.boboshow.mvp.view.AccountProfitView;

import java.util.List;

public class ProFitHisActivity extends BaseActivity implements AccountProfitView {
    //toolbar
    private TextView toolbarTitleText;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    //view
    private ListView listview;
    private SwipyRefreshLayout swipyrefreshlayout;
    //adapter
    AccountProFitAdapter adapter;
    //p
    private AccountProfitPresenter presenter;
    //data
    private int page = 1;


    /**
     * Carries no extras; the presenter is asked for pages by number only.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ProFitHisActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_profit_his_layout);
        this.presenter = new AccountProfitPresenter(this, this);
        this.initView();
        this.initToolbarHelper();
        // Triggers the first load through the refresh listener, so it follows the same page logic
        // as a user's pull.
        this.swipyrefreshlayout.doPullRefreshing();
    }


    /**
     * Must run after initView, which finds toolbarTitleText and toolbar.
     */
    protected void initToolbarHelper() {
        this.toolbarTitleText.setText(R.string.account_profit_his);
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
        this.swipyrefreshlayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        this.swipyrefreshlayout
                .setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh(SwipyRefreshLayoutDirection direction) {
                        {
                            // A top pull restarts at page 1; any other pull asks for the next one,
                            // so after pages 1 and 2 a bottom pull requests page 3.
                            if (direction == SwipyRefreshLayoutDirection.TOP) {
                                page = 1;
                            } else {
                                page += 1;
                            }
                            presenter.getProfitList(page);
                        }

                    }
                });
        // The adapter is attached in initView, which onCreate finishes before doPullRefreshing, so
        // it exists by the time the first reply comes back.
        this.adapter = new AccountProFitAdapter(this);
        this.listview.setAdapter(adapter);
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
    public void dimissLoadDialog() {
        // Stops the spinner for either pull direction; showLoadDialog has an empty body.
        this.swipyrefreshlayout.setRefreshing(false);
    }

    @Override
    public void showLoadView() {

    }

    @Override
    public void closeLoadView() {

    }

    @Override
    public void onGetProFitData(ProFitData proFitData) {

    }

    @Override
    public void onGetProFitHisData(List<ProFitHisData> proFitHisDatas) {
        // page 1 means a top pull or the first load, so the old history rows are dropped before
        // the new ones are appended.
        if (this.page == 1) {
            this.adapter.clearAll();
        }
        this.adapter.appendToList(proFitHisDatas);
    }

    @Override
    public void showErrorView() {

    }
}
