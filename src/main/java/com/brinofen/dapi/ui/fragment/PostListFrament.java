/*
 * Shows a paged list of posts for the "type" and "objId" passed in the arguments, loaded through
 * AsyncTaskManager with this fragment as listener. A pull from the top reloads page 1 and a pull
 * from the bottom fetches the next page; onSuccess either replaces or appends the adapter's data.
 * Adapter callbacks for like and delete store the post id and list index in shared fields before
 * queueing a request, and doInBackground and onSuccess read those fields, dispatching on the
 * request code. When a page load fails, page is rolled back so the same page is requested again.
 */
package com.brinofen.dapi.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brinofen.dapi.R;
import com.brinofen.dapi.model.PostItmeData;
import com.brinofen.dapi.server.SealAction;
import com.brinofen.dapi.server.network.async.AsyncTaskManager;
import com.brinofen.dapi.server.network.async.OnDataListener;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.response.BaseResponse;
import com.brinofen.dapi.server.response.PostListData;
import com.brinofen.dapi.ui.activity.posts.PostCommentActivity;
import com.brinofen.dapi.ui.activity.posts.PostsEditSendActivity;
import com.brinofen.dapi.ui.adapter.PostsListAdapter;
import com.brinofen.dapi.SealConst;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.io.FileNotFoundException;
import java.io.Serializable;

public class PostListFrament extends Fragment implements OnDataListener{
    private View view;
    private ListView listView;
    private SwipyRefreshLayout swipyRefreshLayout;
    private PostsListAdapter adapter;

    private String type;
    private String objId;

    protected SealAction sealAction;
    /**
     * One-based page counter: a top pull resets it to 1, a bottom pull increments it before the
     * request, and a failed load decrements it again.
     */
    protected int page = 1;
    /**
     * Set by the like and delete paths just before queueing a request; a second action started
     * before the first one returns overwrites them, and the first result is then applied to the
     * second index.
     */
    private String aId;
    private int mIndex;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle holding "type" and "objId",
        // because both are read here without a null check.
        type = getArguments().getString("type");
        objId = getArguments().getString("objId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.timeline_relay_list,null);
        initVIew();
        return view;
    }

    public void initVIew(){
        swipyRefreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.swipyrefresh);
        listView =(ListView)view.findViewById(R.id.listview);
        // BOTH enables the top pull, which reloads, and the bottom pull, which pages forward, as
        // the listener below tells them apart.
        swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        adapter = new PostsListAdapter(getContext(),type,objId);
        listView.setAdapter(adapter);

        swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
                if(swipyRefreshLayoutDirection == SwipyRefreshLayoutDirection.TOP){
                    page = 1;
                }else{
                    page++;
                }
                getListData();
            }


        });
        adapter.setOnPostsClick(new PostsListAdapter.OnPostsClick(){

            @Override
            public void onLikeClick(String id,int index) {
                mIndex = index;
                aId = id;
                // The fields are set before the request is queued because doInBackground and
                // onSuccess take the id and index from them rather than from the callback.
                AsyncTaskManager.getInstance(getContext()).request(SEND_LIKE,PostListFrament.this);
            }

            @Override
            public void onComments(String id, int index) {
                Intent intent = new Intent(getContext(),PostCommentActivity.class);
                // The adapter item is cast to Serializable so it can travel as an Intent extra to
                // the comment screen.
                intent.putExtra("data",(Serializable) adapter.getItem(index));
                intent.putExtra("objId", objId);
                startActivity(intent);
            }

            @Override
            public void onDel(String id, int index) {
                showDelPostDialog(id,index);
            }

            @Override
            public void onEdit(String id, int index) {
                PostsEditSendActivity.startActivity(getContext(),(PostItmeData)adapter.getItem(index),objId);
            }
        });
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sealAction = new SealAction(getContext());
        // sealAction must exist before any request runs, so it is created here, before the initial
        // pull refresh is started.
        swipyRefreshLayout.doPullRefreshing(300);
    }

    public void getListData(){
        AsyncTaskManager.getInstance(getContext()).request(GET_LIST,this);
    }
    /**
     * These request codes are the keys that doInBackground and onSuccess switch on.
     */
    private final int SEND_LIKE =101;
    protected final int GET_LIST = 102;
    private final int SEND_DEL = 103;

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException, FileNotFoundException {
        switch (requestCode){
            case SEND_LIKE:
                return sealAction.postSendLick(aId);
            case GET_LIST:
                return sealAction.getPostsList(type,objId,page);
            case SEND_DEL:
                return sealAction.postDel(aId);
        }
        // A request code not listed here yields a null result.
        return null;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // Example: a bottom pull moves page from 2 to 3; if the server answers with a non-success
        // code, page drops back to 2, so the next bottom pull asks for page 3 again. On success,
        // page 1 clears the old items first, while any later page is appended.
        if(requestCode == GET_LIST){
            swipyRefreshLayout.setRefreshing(false);
            PostListData data = (PostListData)result;
            if(data.getCode()==SealConst.ReqCode.SUCESS){
                if(page==1){
                    adapter.removeAll();
                }
                adapter.addData(data.getData());
                adapter.notifyDataSetChanged();
            }else if(page > 1){
                page--;
            }
        }else if(requestCode == SEND_DEL){
            BaseResponse data = (BaseResponse)result;
            if(data.getCode()==SealConst.ReqCode.SUCESS){
                adapter.remove(mIndex);
                adapter.notifyDataSetChanged();
            }
        }else{
            BaseResponse data = (BaseResponse)result;
            if(data.getCode()==SealConst.ReqCode.SUCESS){
                PostItmeData itmeData = (PostItmeData) adapter.getItem(mIndex);
                itmeData.setLike_num(itmeData.getLike_num()+1);
                itmeData.setIs_like("1");
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // Stops the spinner for every request code, but only a failed page load rolls back page.
        swipyRefreshLayout.setRefreshing(false);
        if (requestCode == GET_LIST && page > 1) page--;
    }

    /**
     * Confirming stores the id and index, then queues SEND_DEL; when the server reports success,
     * onSuccess removes the item at that index.
     */
    public void showDelPostDialog(final String id,final int index){
        AlertDialog.Builder builder= new AlertDialog.Builder(getContext());
        builder.setMessage(R.string.post_del_dialog_msg);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mIndex = index;
                aId = id;
                AsyncTaskManager.getInstance(getContext()).request(SEND_DEL,PostListFrament.this);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }
}
