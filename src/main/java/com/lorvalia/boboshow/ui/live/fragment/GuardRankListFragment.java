/*
 * Shows one page-by-page ranking list for a user in a ListView inside a SwipyRefreshLayout that
 * can be pulled at both ends. The arguments from newInstance become type and uid in onCreate.
 * onCreateView binds the views, and onActivityCreated then builds the presenter and adapter and
 * starts the first load. Each pull asks the presenter for a page. The presenter reports back
 * through onServerData, which replaces or extends the rows, and through dimissLoadDialog, which
 * stops the spinner. The presenter is detached in onDestroyView.
 */
package com.lorvalia.boboshow.ui.live.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.adapter.LiveGuardRankListAdapter;
import com.lorvalia.boboshow.base.BaseFragment;
import com.lorvalia.boboshow.bean.resdata.LiveGuardRankList;
import com.lorvalia.boboshow.mvp.presenter.LiveGuardRankListPresenter;
import com.lorvalia.boboshow.mvp.view.LiveGuardRankListView;

import java.util.List;

public class GuardRankListFragment extends BaseFragment implements LiveGuardRankListView {
    private View view;
    private ListView listview;
    private LiveGuardRankListAdapter adapter;
    private SwipyRefreshLayout swipyrefreshlayout;
    private LiveGuardRankListPresenter presenter;
    private int page;
    /** The last page that brought rows (0 before the first); a pull-up asks for the one after it. */
    private int loadedPage;
    private int type;
    private String uid;

    /**
     * Puts id and uid into the arguments under the keys "id" and "uid", which onCreate reads back
     * as type and uid, so create the fragment through this method.
     */
    public static GuardRankListFragment newInstance(int id, String uid) {
        GuardRankListFragment fragment = new GuardRankListFragment();
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putString("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("id");
        uid = getArguments().getString("uid");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_guardrank_list_layout, null);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so listview and swipyrefreshlayout are already bound by
        // initView when the adapter and listener are attached below.
        presenter = new LiveGuardRankListPresenter(getContext(), this);
        adapter = new LiveGuardRankListAdapter(getContext());
        listview.setAdapter(adapter);
        swipyrefreshlayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        swipyrefreshlayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Any direction other than TOP counts as "load more": it asks for the page after
                // the last one that brought rows, so a failed or empty one is asked for again.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    page = 1;
                } else {
                    page = loadedPage + 1;
                }
                presenter.getList(uid, type, page);
            }
        });
        // Starts a pull refresh as soon as setup is done, so the list loads without any user
        // action.
        swipyrefreshlayout.doPullRefreshing();
    }


    @Override
    public void dimissLoadDialog() {
        // Called when the presenter finishes a request; it only stops the refresh spinner, since
        // showLoadDialog does nothing.
        swipyrefreshlayout.setRefreshing(false);
    }

    @Override
    public void showLoadDialog() {

    }

    @Override
    public void onServerData(List<LiveGuardRankList> result) {
        // Page 1 comes only from a top pull, so the old rows are cleared before the fresh first
        // page is appended.
        if(page == 1){
            adapter.clearAll();
        }
        // Example: if page 3 was asked for and came back empty, loadedPage becomes 2 and the next
        // pull-up asks for 3 again. An empty first page gives 0.
        loadedPage = result == null || result.isEmpty() ? page - 1 : page;
        adapter.appendToList(result);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the presenter created in onActivityCreated, so each view lifetime attaches
        // and detaches one presenter.
        presenter.detachView();
    }

    private void initView(View view) {
        listview = (ListView) view.findViewById(R.id.listview);
        swipyrefreshlayout = (SwipyRefreshLayout) view.findViewById(R.id.swipyrefreshlayout);
    }
}
