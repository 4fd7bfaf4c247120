/*
 * Shows a paged list of post notices, refreshed by pulling at the top and extended by pulling at
 * the bottom. The page field is set before each request, read by doInBackground and checked in the
 * callbacks. Page 1 replaces the list and later pages append to it. Tapping a notice opens
 * PostCommentActivity for its article.
 */
package com.brinofen.dapi.ui.activity.posts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinofen.dapi.R;
import com.brinofen.dapi.model.PostNotice;
import com.brinofen.dapi.server.SealAction;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.response.PostNoticeResPonse;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.ui.adapter.PostNoticeAdapter;
import com.brinofen.dapi.SealConst;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

public class PostsNoticeActivity extends BaseActivity {

    private SwipyRefreshLayout swipyRefreshLayout;
    /**
     * One-based page number, shared by the refresh listener, the request and both result
     * callbacks.
     */
    private int page = 1;
    private PostNoticeAdapter adapter;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timeline_notice_layout);
        setTitle(R.string.timeline_dt);
        initView();
        // Asks the widget to pull from the top. page is still 1 here, so the first request fetches
        // the first page.
        swipyRefreshLayout.doPullRefreshing();
    }

    public void initView(){
        swipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.swipyrefresh);
        listView  = (ListView) findViewById(R.id.listview);
        adapter = new PostNoticeAdapter(this);
        listView.setAdapter(adapter);

        // BOTH lets the list be pulled at the top to refresh and at the bottom to load more.
        swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Page is moved before the request starts; onFailure and a non-1 code roll a
                // load-more back.
                if(direction == SwipyRefreshLayoutDirection.TOP){
                    page = 1;
                }else{
                    // E.g. on page 2 a bottom pull makes page 3 before request 1 goes out.
                    page +=1;
                }
                request(1);
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PostsNoticeActivity.this,PostCommentActivity.class);
                // The "aid" extra carries the notice's article id to the comment screen.
                intent.putExtra("aid",((PostNotice)adapter.getItem(position)).getArticle_id());
                startActivity(intent);
            }
        });
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        // Reads page when it runs, so the value set in onRefresh is the one fetched.
        return new SealAction(this).getPostNoticeList(page);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        // Stops the spinner whatever the code; a non-1 code leaves the list as it was and rolls a
        // load-more's page back.
        swipyRefreshLayout.setRefreshing(false);
        PostNoticeResPonse res = (PostNoticeResPonse)result;
        if(res.getCode() == SealConst.ReqCode.SUCESS){
            if(page == 1){
                // Clearing only on page 1 makes a top refresh replace the list, while later pages
                // append.
                adapter.removeAll();
            }
            adapter.addData(res.getData());
            adapter.notifyDataSetChanged();
        }else if(page > 1){
            page--;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        swipyRefreshLayout.setRefreshing(false);
        // E.g. a failed bottom pull that asked for page 3 sets page back to 2, so the next pull
        // asks for page 3 again. A failed top refresh stays at 1.
        if (page > 1) page--;
        super.onFailure(requestCode, state, result);
    }
}
