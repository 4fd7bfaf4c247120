/*
 * Shows a paged, pull-to-refresh list of users for the uid passed in the launching Intent, and
 * lets a row change its attention state. onCreate builds the presenter, reads the uid and wires
 * the views, then triggers a pull, so the first page arrives through the same refresh listener as
 * every later one. The listener sets page and calls getList. The presenter answers through
 * onGetFansList, which clears or appends rows and records loadedPage, and through
 * dimissLoadDialog, which stops the spinner. A row tap goes to onGuanzhu, and the server's answer
 * comes back to onServerAttentionStatus by list position.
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
import com.lorvalia.boboshow.adapter.FansListAdapter;
import com.lorvalia.boboshow.base.BaseActivity;
import com.lorvalia.boboshow.bean.resdata.FansUserData;
import com.lorvalia.boboshow.bean.resdata.MlzData;
import com.lorvalia.boboshow.mvp.presenter.AccountFansListPresenter;
import com.lorvalia.boboshow.mvp.view.AccountFansListView;

import java.util.List;

public class FollowListActivity extends BaseActivity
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
    private FansListAdapter adapter;
    //p
    private AccountFansListPresenter presenter;
    //data
    private String uid;
    /**
     * Number of the page in the request most recently sent. onGetFansList reads it to decide
     * whether to clear, so it must be set before getList is called.
     */
    private int page = 1;
    /** The last page that arrived (0 before the first); a bottom pull asks for the one after it. */
    private int loadedPage = 0;

    /**
     * Opens this screen for one user; the uid travels as the "uid" extra that parseIntent reads
     * back. If the extra is missing, uid is null and is passed to the presenter as is.
     */
    public static void startActivity(String uid, Context context) {
        Intent intent = new Intent(context, FollowListActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_fans_list_layout);
        // The presenter must exist before doPullRefreshing, because the pull runs the listener
        // that calls it.
        this.presenter = new AccountFansListPresenter(this, this);
        this.parseIntent();
        this.initView();
        this.initToolbarHelper();
        // Whichever direction the library reports for this first pull, page ends up as 1: TOP sets
        // it to 1, and a bottom pull gives loadedPage 0 + 1.
        this.swipyrefreshlayout.doPullRefreshing();
    }

    private void parseIntent() {
        this.uid = getIntent().getStringExtra("uid");
    }

    /**
     * Blanks the action bar's own title so that only toolbarTitleText shows one, and turns on the
     * up arrow. It must run after initView, which finds toolbarTitleText and toolbar.
     */
    protected void initToolbarHelper() {
        this.toolbarTitleText.setText(R.string.user_attention);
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
        this.adapter = new FansListAdapter(this, this);
        this.listview.setAdapter(adapter);
        // Allows pulls from both ends: the top one reloads and the bottom one loads more.
        this.swipyrefreshlayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        this.swipyrefreshlayout
                .setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh(SwipyRefreshLayoutDirection direction) {
                        // A top pull resets to page 1; a bottom pull asks for the page after the
                        // last one that arrived, so a failed one is asked for again.
                        if (direction == SwipyRefreshLayoutDirection.TOP) {
                            page = 1;
                        } else {
                            // For example, once pages 1 and 2 have arrived, loadedPage is 2, and
                            // every bottom pull asks for page 3 until a reply for page 3 moves
                            // loadedPage to 3.
                            page = loadedPage + 1;
                        }
                        getList(presenter, uid, page);
                    }
                });
    }

    /** Asks for one page of the users this screen lists (FansListActivity asks for the fans). */
    protected void getList(AccountFansListPresenter presenter, String uid, int page) {
        presenter.getAttenList(uid, page);
    }

    @Override
    protected void onDestroy() {
        // Detaches this view from the presenter before the superclass tears the activity down.
        this.presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showLoadDialog() {

    }

    @Override
    public void onGuanzhu(int position, String userId, int status) {
        // Only position and userId reach the presenter; status is not passed on. The reply comes
        // back through onServerAttentionStatus with the same position.
        presenter.attention(position, userId);
    }

    @Override
    public void dimissLoadDialog() {
        // Stops the spinner for either pull direction. showLoadDialog has an empty body, so the
        // swipe indicator is the only loading cue here.
        this.swipyrefreshlayout.setRefreshing(false);
    }

    @Override
    public void onGetMlzList(List<MlzData> mlzDataList) {

    }

    @Override
    public void onGetFansList(List<FansUserData> fansUserDataList) {
        if (page == 1) {
            adapter.clearAll();
        }
        // loadedPage is set only here, when a page arrives, so the next bottom pull counts from
        // data actually received rather than from the page requested.
        loadedPage = page;
        adapter.appendToList(fansUserDataList);
    }

    @Override
    public void onServerAttentionStatus(int position, int isAttention) {
        // position indexes the adapter's current list. The row object is changed in place, and
        // notifyDataSetChanged redraws the ListView.
        FansUserData userData = (FansUserData) adapter.getList().get(position);
        userData.setIs_attention(isAttention);
        adapter.notifyDataSetChanged();
    }
}
