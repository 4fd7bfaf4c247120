/*
 * Shows one tab's list of live entries in a grid. The tab number comes from the fragment arguments
 * and is sent to the presenter with each request. The presenter is built in onActivityCreated and
 * asked for pages by the two-way refresh listener. It answers through the LiveHomeListView
 * callbacks, where the current page decides whether results replace the adapter's items or are
 * added after them, and dimissLoadDialog stops the refresh indicator. Tapping an item opens the
 * player for that entry's liver id.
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

/**
 * 一个fragment 用不同的type 区分列表
 */

public class NewListFragment extends BaseFragment implements LiveHomeListView{
    private View view;
    private GridView listview;
    private NewListAdapter adapter;
    private SwipyRefreshLayout swipyrefreshlayout;
    private LiveHomeListPresenter presenter;
    private int type; //所在的页卡

    /**
     * Page last requested: a top pull resets it to 1 and a bottom pull raises it, and onServerData
     * reads it again to decide whether to clear the adapter first.
     */
    private int page = 1;

    /**
     * Stores type under the "type" key, which onCreate reads back; onCreate reads the arguments
     * without a null check, so the fragment must be created through this method.
     */
    public static NewListFragment newInstance(int type){
        NewListFragment fragment = new NewListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        type = bundle.getInt("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_newlist_layout,null);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases this view from the presenter that onActivityCreated created.
        presenter.detachView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new LiveHomeListPresenter(getActivity(),this);
        // initView runs a second time here, finding the views again and installing a new adapter,
        // after the presenter exists.
        initView();
        swipyrefreshlayout.doPullRefreshing(); //首次加载 调用
    }

    public  void initView(){
        listview = (GridView)view.findViewById(R.id.listview);
        swipyrefreshlayout = (SwipyRefreshLayout) view.findViewById(R.id.swipyrefreshlayout);
        adapter = new NewListAdapter(getActivity());
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HomeListData homeListData = adapter.getItem(position);
                LiveQNPlayActivity.startActivity(getActivity(),homeListData.getLiver_id());
            }
        });

        swipyrefreshlayout.setDirection(SwipyRefreshLayoutDirection.BOTH);

        swipyrefreshlayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // A top pull restarts at page 1 and any other direction asks for the next page.
                // For example, two bottom pulls leave page at 3, and a top pull after them sends
                // page 1.
                if(direction == SwipyRefreshLayoutDirection.TOP){
                    page=1;
                }else{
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
        // The presenter calls this when a request ends, so the indicator for either direction
        // stops here.
        swipyrefreshlayout.setRefreshing(false);
    }

    @Override
    public void onServerData(List<HomeListData> data) {
        // Page 1 means a top refresh, so the old items are dropped first; items from later pages
        // are appended after the existing ones.
        if(page == 1){
            adapter.clearAll();
        }
        adapter.appendToList(data);
    }

    @Override
    public void onServerBannerData(List<HomeBanner> data) {

    }

    @Override
    public void onServerBannerError() {

    }
}
