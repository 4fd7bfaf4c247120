/*
 * Searches users and lists them with FansListAdapter. The search button sends the trimmed text to
 * SearchPresneter for page 1, and the presenter answers through onGetSeatchData, which replaces
 * the list. A row's follow button goes out through onGuanzhu to presenter.attention with the row's
 * position. The answer comes back to onServerAttentionStatus, which updates that row. The
 * presenter is made in onCreate and detached in onDestroy.
 */
package com.lorvalia.boboshow.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.adapter.FansListAdapter;
import com.lorvalia.boboshow.base.BaseActivity;
import com.lorvalia.boboshow.bean.resdata.FansUserData;
import com.lorvalia.boboshow.mvp.presenter.SearchPresneter;
import com.lorvalia.boboshow.mvp.view.SeatchView;
import com.lorvalia.boboshow.ui.user.PublicUserInfoActivity;

import java.util.List;

/**
 * Search from the live home (SearchPresneter): users by name or by their room's title; a row
 * opens the user's page, its button follows or unfollows.
 */
public class LiveSearchActivity extends BaseActivity implements SeatchView, FansListAdapter.OnFansListOnClick {
    private SearchPresneter presenter;
    private FansListAdapter adapter;
    private EditText searchEdit;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, LiveSearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_search_layout);
        // The activity is passed both as the context and as the SeatchView the presenter reports
        // to.
        presenter = new SearchPresneter(this, this);
        searchEdit = (EditText) findViewById(R.id.live_search_edit);
        ListView list = (ListView) findViewById(R.id.live_search_list);
        adapter = new FansListAdapter(this, this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the public page of the user at the tapped position in the adapter's
                // current list.
                PublicUserInfoActivity.startActivity(LiveSearchActivity.this, adapter.getItem(position).getId());
            }
        });
        findViewById(R.id.live_search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the keyboard first. The query is trimmed, so an all-space entry is sent
                // as empty text, and each search asks for page 1 only.
                hideInput();
                presenter.getSeatchList(searchEdit.getText().toString().trim(), 1);
            }
        });
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onGetSeatchData(List<FansUserData> list) {
        // Clearing before appending makes each answer replace the previous results rather than add
        // to them.
        adapter.clearAll();
        adapter.appendToList(list);
    }

    @Override
    public void onServerAttentionStatus(int position, int status) {
        // The position is the one onGuanzhu passed to presenter.attention; the new status is
        // written into that row and the whole list is redrawn.
        adapter.getItem(position).setIs_attention(status);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGuanzhu(int position, String userId, int status) {
        // The status the adapter reports is not used; only the position and user id go to the
        // presenter, which sends back the new status.
        presenter.attention(position, userId);
    }

    @Override
    public void showLoadDialog() {
        showLoadingDialog();
    }

    @Override
    public void dimissLoadDialog() {
        dismissLoadingDialog();
    }
}
