/*
 * Shows a list of VipPirce entries fetched by AccountOpenVipPresenter and lets a row start an
 * openVip request for its vipId. onCreate builds the presenter, wires the views and triggers a
 * pull. Any pull reloads the whole list through getPirceList, and onServerData replaces the
 * adapter's contents. onCloseLoadView stops the swipe spinner, while showLoadDialog and
 * dimissLoadDialog drive BaseActivity's loading dialog. The result of openVip reaches
 * onOpenVipCallBakc, whose body is empty.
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
import com.lorvalia.boboshow.adapter.VipPirceListAdapter;
import com.lorvalia.boboshow.base.BaseActivity;
import com.lorvalia.boboshow.bean.resdata.VipOpenData;
import com.lorvalia.boboshow.bean.resdata.VipPirce;
import com.lorvalia.boboshow.mvp.presenter.AccountOpenVipPresenter;
import com.lorvalia.boboshow.mvp.view.AccountOpenVipView;

import java.util.List;

public class OpenedVipActivity extends BaseActivity
        implements AccountOpenVipView {

    //toolbar
    private TextView toolbarTitleText;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    //view
    private ListView listview;
    private SwipyRefreshLayout swipyrefreshlayout;
    //adapter
    private VipPirceListAdapter adapter;
    //p
    private AccountOpenVipPresenter presenter;


    /**
     * Carries no extras, because this screen needs no argument.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, OpenedVipActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_openedvip_layout);
        this.presenter = new AccountOpenVipPresenter(this, this);
        this.initView();
        this.initToolbarHelper();
        // The first load runs through the same refresh listener as a user's pull.
        this.swipyrefreshlayout.doPullRefreshing();
    }

    protected void initToolbarHelper() {
        this.toolbarTitleText.setText(R.string.account_me_ktvip);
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
        // The direction is ignored, and setDirection is never called, so the library's default
        // direction applies. Each pull fetches the full price list rather than a page.
        this.swipyrefreshlayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                presenter.getPirceList();
            }
        });
        // The row callback passes vipId to the presenter unchanged.
        this.adapter = new VipPirceListAdapter(this, new VipPirceListAdapter.onVipListClick() {
            @Override
            public void openVipCLick(String vipId) {
                presenter.openVip(vipId);
            }
        });
        this.listview.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.presenter.detachView();
    }

    @Override
    public void dimissLoadDialog() {
        // Drives BaseActivity's loading dialog, which is separate from the swipe spinner that
        // onCloseLoadView stops.
        this.dismissLoadingDialog();
    }

    @Override
    public void showLoadDialog() {
        this.showLoadingDialog();
    }

    @Override
    public void onServerData(List<VipPirce> pirceList) {
        // Clears before appending on every reply, because each pull returns the whole list; an
        // empty reply leaves the list empty.
        this.adapter.clearAll();
        this.adapter.appendToList(pirceList);
    }

    @Override
    public void onCloseLoadView() {
        // Ends the spinner started by doPullRefreshing or by a user's pull.
        this.swipyrefreshlayout.setRefreshing(false);
    }

    @Override
    public void onOpenVipCallBakc(VipOpenData data) {

    }
}
