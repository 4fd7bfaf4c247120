/*
 * Hot list screen: a grid of home list items for the type in its arguments, with a banner pager
 * above it that stays hidden until banner data arrives. A top pull asks for page 1 and for the
 * banner list, a bottom pull asks for the page after loadedPage, and both go through
 * presenter.doGetList. onServerData clears the grid on page 1, records loadedPage and appends the
 * reply, while onServerBannerData fills MyPagerAdapter and shows or hides the pager. Tapping a
 * grid item opens LiveQNPlayActivity, and tapping a banner posts its action URL on RxBus under
 * "openWeb".
 */
package com.lorvalia.boboshow.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import com.lorvalia.boboshow.util.RxBus;
import com.lorvalia.boboshow.view.IndicatorHackyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门列表
 */

public class HotListFragment extends BaseFragment implements LiveHomeListView {

    private GridView listview;
    private SwipyRefreshLayout swipyrefreshlayout;
    private View view;
    private LiveHomeListPresenter presenter;
    private NewListAdapter adapter;
    /**
     * page holds the page last requested; onServerData reads it to decide between clearing and
     * appending.
     */
    private int type , page = 1 ;
    /** The last page that arrived (0 before the first); a bottom pull asks for the one after it. */
    private int loadedPage = 0;
    private MyPagerAdapter myPagerAdapter;
    /**
     * Banner pager, hidden in initView and shown only when banners arrive.
     */
    IndicatorHackyViewPager viewPager;

    public static HotListFragment newInstance(int type) {
        HotListFragment fragment = new HotListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_hotlist_layout, null);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
        viewPager = (IndicatorHackyViewPager)view.findViewById(R.id.main_page_top_viewpager);
        viewPager.setVisibility(View.GONE);
        myPagerAdapter = new MyPagerAdapter();
        viewPager.setAdapter(myPagerAdapter);
        adapter = new NewListAdapter(getActivity());
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HomeListData data = adapter.getItem(position);
                //跳到直播页面

                LiveQNPlayActivity.startActivity(getActivity(),data.getLiver_id());

            }
        });
        swipyrefreshlayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        swipyrefreshlayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    page = 1 ;
                    // Only a top pull also refreshes the banners.
                    presenter.getBrannltList();
                } else {
                    // Built from loadedPage rather than page, so a request that never got data is
                    // asked again, e.g. loadedPage 2 with page 3 unanswered gives page 3 again.
                    page = loadedPage + 1;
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
        if(page == 1){
            adapter.clearAll();
        }
        // Set only when data arrives, even if the list is empty, so the next bottom pull moves
        // past this page.
        loadedPage = page;
        adapter.appendToList(list);
    }

    @Override
    public void onServerBannerData(List<HomeBanner> list) {
        // An empty banner list hides the pager but leaves the adapter's earlier banners in place.
        if(!list.isEmpty()){
            myPagerAdapter.addList(list);
            viewPager.setVisibility(View.VISIBLE);
        }else{
            viewPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void onServerBannerError() {

    }

    public class MyPagerAdapter extends PagerAdapter {
        /**
         * Banners currently shown; addList replaces its contents.
         */
        private List<HomeBanner> bannerlist = new ArrayList<>();

        /**
         * A null list is ignored; any other list replaces the current banners.
         */
        public void addList(List<HomeBanner> list){
            if(list!=null){
                bannerlist.clear();
                bannerlist.addAll(list);
                notifyDataSetChanged();
            }
        }
        public void clearAll(){
            bannerlist.clear();
            notifyDataSetChanged();
        }
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            // A null entry gets no image but still gets the click listener below.
            if(bannerlist.get(position)!=null){
                Glide.with(getContext()).load(bannerlist.get(position).getImage()).placeholder(R.drawable.default_footprint_image)
                        .error(R.drawable.default_footprint_image).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(view);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is read when the banner is clicked, from the list entry at that
                    // position.
                    String url = bannerlist.get(position).getAction_url();
                    // TextUtils.isEmpty is true for both null and "", so neither one posts
                    // anything.
                    if(TextUtils.isEmpty(url)){
                        return;
                    }
                    RxBus.get().post("openWeb", url);

                }
            });
            // The ImageView is both the page added to the container and the key returned to the
            // pager, which isViewFromObject then compares.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Returns 0 when bannerlist is null and its size otherwise.
            return bannerlist == null ? 0 : bannerlist.size();

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /** Every page is built again after addList, so no page of the old list stays shown. */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

}
