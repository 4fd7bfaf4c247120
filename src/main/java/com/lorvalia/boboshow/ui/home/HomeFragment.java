/*
 * Home screen holding a ViewPager of three list fragments under a PagerSlidingTabStrip, with
 * buttons to go live and to search. initView binds the views, adds the three fragments to
 * listFragment, sets a FragmentPagerAdapter backed by the child fragment manager, styles the tabs
 * and selects page 1. MyPagerAdapter takes its count from TITLES and its pages from listFragment
 * by index, so the two must keep the same order.
 */
package com.lorvalia.boboshow.ui.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.base.BaseFragment;
import com.lorvalia.boboshow.ui.live.LivePostRoomInfoActivity;
import com.lorvalia.boboshow.view.PagerSlidingTabStrip;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment {
    private PagerSlidingTabStrip pagelidingtab;
    private ViewPager viewpager;
    private View view;
    /**
     * Pages in tab order; the entry at index i is shown under TITLES[i].
     */
    private ArrayList<BaseFragment> listFragment = new ArrayList();
        @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_layout,null);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    public void initView(){
        pagelidingtab = (PagerSlidingTabStrip) view.findViewById(R.id.pagelidingtab);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        view.findViewById(R.id.home_go_live).setOnClickListener(v -> LivePostRoomInfoActivity.startActivity(getContext()));
        view.findViewById(R.id.home_search).setOnClickListener(v -> LiveSearchActivity.startActivity(getContext()));
        // The numbers become the type argument that FollowListFragment and HotListFragment send
        // with their list requests.
        listFragment.add(FollowListFragment.newInstance(3));
        listFragment.add(HotListFragment.newInstance(2));
        listFragment.add(NewListFragment.newInstance(1));
        // The child fragment manager keeps the pages nested under this fragment's lifecycle.
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(adapter);
        pagelidingtab.setViewPager(viewpager);
        initTabsValue();
        // Opens on the middle tab, index 1, which holds HotListFragment.
        viewpager.setCurrentItem(1);
    }

    /**
     * Converts 2 dp to pixels with the display metrics, e.g. 4 px at density 2.0, for the tab
     * padding, underline height and indicator height; the 16 sp text size is converted the same
     * way.
     */
    private void initTabsValue() {
        pagelidingtab.setIndicatorColor(getResources().getColor(R.color.white));
        int dimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                2, getResources().getDisplayMetrics());
        pagelidingtab.setTabPaddingLeftRight(dimension);
        pagelidingtab.setDividerColor(Color.TRANSPARENT);
        pagelidingtab.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        pagelidingtab.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));

        pagelidingtab.setSelectedTextColor(getResources().getColor(R.color.white));
        pagelidingtab.setTextColor(Color.WHITE);
        // 设置Tab标题文字的大小
        pagelidingtab.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        pagelidingtab.setShouldExpand(true);
    }


    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Resolved when the adapter is built, so it needs the fragment to be attached, which it is
         * during initView.
         */
        private final String[] TITLES = {getString(R.string.home_fllow),getString(R.string.home_hot),getString(R.string.home_news)};
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance, so the fragment created in initView is the one that is
            // shown.
            return listFragment.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return super.isViewFromObject(view, object);
        }

        /**
         * An empty body skips FragmentPagerAdapter's detaching of pages, so pages stay attached
         * after they scroll off screen.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
