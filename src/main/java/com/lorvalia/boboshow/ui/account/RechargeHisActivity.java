/*
 * Shows the recharge history as a paged list. A SwipyRefreshLayout pull in either direction asks
 * AccountProfitPresenter for a page, and that page arrives through onGetProFitHisData, which
 * either resets AccountProFitAdapter or extends it. The page and loadedPage fields are shared by
 * the listener and the callback and decide which page is requested next. Of the other
 * AccountProfitView callbacks, only dimissLoadDialog has a body; it ends the pull spinner.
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

public class RechargeHisActivity extends BaseActivity implements AccountProfitView {
    private TextView toolbarTitleText;
    private AppBarLayout appBarLayout;
    private ListView listview;
    private Toolbar toolbar;
    private SwipyRefreshLayout swipyrefreshlayout;
    /**
     * Page number of the latest request; onGetProFitHisData reads it again to choose between
     * clearing the list and appending to it.
     */
    private int page = 1;
    /** The last page that arrived (0 before the first); a bottom pull asks for the one after it. */
    private int loadedPage = 0;
    private AccountProfitPresenter presenter;
    AccountProFitAdapter adapter;
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, RechargeHisActivity.class));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.account_profit_his_layout);
        // The presenter is built before initView and before the first pull, because the refresh
        // listener calls it.
        presenter = new AccountProfitPresenter(this,this);
        initView();
        initToolbarHelper();
        // The first load is started through the refresh layout instead of by a direct presenter
        // call.
        swipyrefreshlayout.doPullRefreshing();
    }

    /**
     * 初始化导航
     */
    protected void initToolbarHelper() {
        toolbarTitleText.setText(R.string.account_chongzhi_his);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    public void initView() {
        toolbarTitleText = (TextView) findViewById(R.id.toolbar_title_text);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);

        listview = (ListView) findViewById(R.id.listview);
        swipyrefreshlayout = (SwipyRefreshLayout) findViewById(R.id.swipyrefreshlayout);
        // BOTH enables pulls from the top and from the bottom, and the listener tells them apart
        // by direction.
        swipyrefreshlayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        swipyrefreshlayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // A top pull resets to page 1; any other direction asks for the page after the
                // last one that arrived, so a failed one is asked for again.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    page = 1;
                } else {
                    page = loadedPage + 1;
                }
                presenter.getRechargetHisList(page);
            }
        });

        adapter = new AccountProFitAdapter(this);
        listview.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onGetProFitData(ProFitData data) {

    }

    @Override
    public void closeLoadView() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void showLoadView() {

    }

    @Override
    public void showLoadDialog() {

    }

    @Override
    public void dimissLoadDialog() {
        // Ends the spinner and leaves the list as it is, so a failed pull keeps the rows already
        // shown.
        swipyrefreshlayout.setRefreshing(false);
    }

    @Override
    public void onGetProFitHisData(List<ProFitHisData> list) {
        // Example: after pages 1 and 2 have arrived, a top pull sets page to 1, so this clears
        // both pages' rows and sets loadedPage to 1, and the next bottom pull asks for page 2.
        if(page == 1){
            adapter.clearAll();
        }
        // An empty list still counts as arrived and moves loadedPage forward.
        loadedPage = page;
        adapter.appendToList(list);
    }
}
