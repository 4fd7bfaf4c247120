/*
 * Shows a grid of home list items for the type given in its arguments, with pull to refresh from
 * the top (reload) and from the bottom (next page). onActivityCreated creates the presenter, binds
 * the grid and its listeners in initView and starts a refresh. Each refresh sets page and calls
 * doGetList(type, page). onServerData clears the adapter when page is 1 and appends every reply,
 * and dimissLoadDialog stops the spinner. Tapping an item opens LiveQNPlayActivity with that
 * item's liver id.
 */
package com.lorvalia.boboshow.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.adapter.NewListAdapter;
import com.lorvalia.boboshow.base.BaseFragment;
import com.lorvalia.boboshow.bean.resdata.HomeBanner;
import com.lorvalia.boboshow.bean.resdata.HomeListData;
import com.lorvalia.boboshow.mvp.presenter.LiveHomeListPresenter;
import com.lorvalia.boboshow.mvp.view.LiveHomeListView;
import com.lorvalia.boboshow.ui.live.LiveQNPlayActivity;

import java.util.List;

public class FollowListFragment extends BaseFragment implements LiveHomeListView {
    private GridView listview;
    private SwipyRefreshLayout swipyrefreshlayout;
    private View view;
    private LiveHomeListPresenter presenter;
    private NewListAdapter adapter;
    private int type;
    /**
     * Starts at 1, is reset to 1 by a top pull and is raised by one on each bottom pull;
     * onServerData reads it to decide whether to clear the list.
     */
    private int page = 1 ;
    public static FollowListFragment newInstance(int type) {
        FollowListFragment fragment = new FollowListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only set when the fragment is built through newInstance.
        type = getArguments().getInt("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflated here; the view fields are bound later in onActivityCreated through
        // initView.
        view = inflater.inflate(R.layout.home_newlist_layout, null);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // presenter is created in onActivityCreated, so this needs that callback to have run.
        presenter.detachView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new LiveHomeListPresenter(getActivity(), this);
        initView();
        swipyrefreshlayout.doPullRefreshing();
    }

    public void initView() {
        listview = (GridView) view.findViewById(R.id.listview);
        swipyrefreshlayout = (SwipyRefreshLayout) view.findViewById(R.id.swipyrefreshlayout);
        adapter = new NewListAdapter(getActivity());
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position maps straight to the adapter because the grid has no header rows.
                HomeListData data = adapter.getItem(position);
                //跳到直播页面
                LiveQNPlayActivity.startActivity(getActivity(),data.getLiver_id());
            }
        });
        swipyrefreshlayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        swipyrefreshlayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // A top pull reloads from page 1; a bottom pull asks for the next page, e.g. from
                // 2 to 3.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    page = 1 ;
                } else {
                    page++;
                }
                presenter.doGetList(type,page);
            }
        });
    }

    @Override
    public void showLoadDialog() {

    }

    @Override
    public void dimissLoadDialog() {
        swipyrefreshlayout.setRefreshing(false);
    }

    @Override
    public void onServerData(List<HomeListData> list) {
        // A page 1 reply replaces the grid contents; any other page is added to the end.
        if(page == 1){
            adapter.clearAll();
        }
        adapter.appendToList(list);
    }

    @Override
    public void onServerBannerData(List<HomeBanner> list) {

    }

    @Override
    public void onServerBannerError() {

    }
}
