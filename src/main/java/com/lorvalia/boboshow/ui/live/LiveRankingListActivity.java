/*
 * Shows a ranking screen with three swipeable tabs, each holding a GuardRankListFragment for the
 * uid passed in through the launch Intent. onCreate reads the uid and builds the pages and adapter
 * before setting up the toolbar, because the toolbar setup uses a view that is looked up during
 * page setup. MyPagerAdapter pairs each entry of the prebuilt fragment list with a title string of
 * the same index. The tab strip is then styled and the pager opens on the middle tab.
 */
package com.lorvalia.boboshow.ui.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.base.BaseActivity;
import com.lorvalia.boboshow.base.BaseFragment;
import com.lorvalia.boboshow.ui.live.fragment.GuardRankListFragment;
import com.lorvalia.boboshow.view.PagerSlidingTabStrip;

import java.util.ArrayList;

public class LiveRankingListActivity extends BaseActivity {

    private TextView toolbarTitleText;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private PagerSlidingTabStrip pagelidingtab;
    private ViewPager viewpager;
    /**
     * Pages in tab order: getItem(i) returns entry i and shows it under TITLES[i], so this list
     * must hold at least as many entries as TITLES.
     */
    private ArrayList<BaseFragment> listFragment=new ArrayList<>();
    private String uid;

    /**
     * The "uid" extra key must match the one read in onCreate, which hands it to every page
     * fragment.
     */
    public static void startActivity(Context mContext, String uid) {
        Intent intent = new Intent(mContext, LiveRankingListActivity.class);
        intent.putExtra("uid", uid);
        mContext.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_rankinglist_layout);
        // Read before initView because the page fragments are built with this uid; a missing extra
        // gives null.
        uid=getIntent().getStringExtra("uid");
        // initView must run first because initToolbarHelper writes to toolbarTitleText, which is
        // only looked up there.
        initView();
        initToolbarHelper();
    }

    protected void initToolbarHelper() {
        toolbarTitleText.setText(R.string.live_shouhubang);
        setSupportActionBar(toolbar);
        // The action bar title is blanked so that only the custom title TextView shows text.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    public void initView() {
        toolbarTitleText = (TextView) findViewById(R.id.toolbar_title_text);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        pagelidingtab = (PagerSlidingTabStrip) findViewById(R.id.pagelidingtab);
        viewpager = (ViewPager) findViewById(R.id.viewpager);

        // The order 1, 3, 2 lines up with TITLES: tab 0 is type 1 under live_shouhubang_zongbang,
        // tab 1 is type 3 under live_shouhubang_ribang, and tab 2 is type 2 under
        // live_shouhubang_zhoubang.
        listFragment.add(GuardRankListFragment.newInstance(1, uid));
        listFragment.add(GuardRankListFragment.newInstance(3, uid));
        listFragment.add(GuardRankListFragment.newInstance(2, uid));

        MyPagerAdapter pageAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(pageAdapter);
        // The strip builds its tabs from the pager's adapter, so the adapter has to be set first.
        pagelidingtab.setViewPager(viewpager);
        initTabsValue();
        // Opens on index 1, the middle tab holding the type 3 fragment.
        viewpager.setCurrentItem(1);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTabsValue() {
        pagelidingtab.setIndicatorColor(getResources().getColor(R.color.white));
        // Dip values are converted to pixels and truncated by the cast; at density 3.0, 2 dip
        // becomes 6 px.
        pagelidingtab.setTabPaddingLeftRight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        pagelidingtab.setDividerColor(Color.TRANSPARENT);
        pagelidingtab.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        pagelidingtab.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        pagelidingtab.setSelectedTextColor(getResources().getColor(R.color.white));
        pagelidingtab.setTextColor(Color.WHITE);
        // 16 sp is converted with the scaled density, for example to 48 at a scale of 3.0, and
        // passed on as an int.
        pagelidingtab.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        pagelidingtab.setShouldExpand(true);
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Built through the enclosing activity's getString, so the adapter can only be created
         * once resources are available; its length sets getCount.
         */
        private final String[] TITLES = {getString(R.string.live_shouhubang_zongbang), getString(R.string.live_shouhubang_ribang), getString(R.string.live_shouhubang_zhoubang)};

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
            // Returns the prebuilt instance instead of creating a new one; FragmentPagerAdapter
            // asks for it only when the fragment manager has no fragment for that position yet.
            return listFragment.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {

            return super.isViewFromObject(arg0, arg1);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
