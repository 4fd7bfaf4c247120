/*
 * Searches for groups by a trimmed keyword and lists them. Tapping a row passes the group's id,
 * name and portrait to GroupQRJoinActivity. The click stores keyword, doInBackground sends it, and
 * onSuccess refills the adapter from the response.
 */
package com.brinofen.dapi.ui.activity.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.brinofen.dapi.R;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.response.SeatchGroupInfo;
import com.brinofen.dapi.server.utils.NToast;
import com.brinofen.dapi.server.widget.LoadDialog;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.ui.activity.im.group.GroupQRJoinActivity;
import com.brinofen.dapi.ui.adapter.SearchGroupAdapter;

/**
 * Finds groups by number or name; a group found opens its join screen.
 */
public class SearchGroupActivity extends BaseActivity {

    private EditText input;
    private SearchGroupAdapter adapter;
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setTitle(R.string.search_group_title);
        input = (EditText) findViewById(R.id.search_input);
        input.setHint(R.string.search_group_hint);
        adapter = new SearchGroupAdapter(this);
        ListView listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(adapter);
        findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = input.getText().toString().trim();
                // An empty keyword after trimming sends nothing and shows no loading dialog.
                if (!TextUtils.isEmpty(keyword)) {
                    LoadDialog.show(SearchGroupActivity.this);
                    // 1 is the only request code this screen sends, and doInBackground does not
                    // look at it.
                    request(1);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SeatchGroupInfo.Data group = adapter.getItem(position);
                GroupQRJoinActivity.startActivity(SearchGroupActivity.this, group.getGroup_id(), group.getName(),
                        group.getPortraitUri());
            }
        });
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        return action.seachGroupInfo(keyword);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // Dismissed first, so the loading dialog also closes when failed(response) returns early.
        LoadDialog.dismiss(this);
        SeatchGroupInfo response = (SeatchGroupInfo) result;
        if (failed(response)) {
            return;
        }
        // Results replace the previous list. Null data leaves it empty, because appendToList
        // ignores null, and that triggers the no-match toast.
        adapter.clearAll();
        adapter.appendToList(response.getData());
        if (adapter.getCount() == 0) {
            NToast.shortToast(this, R.string.search_none);
        }
    }
}
