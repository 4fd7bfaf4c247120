/*
 * Hosts a three-tab ranking screen: a ViewPager holds three RankListFragment pages created with
 * the arguments 1, 3 and 2, and a PagerSlidingTabStrip above it shows their titles. MyPagerAdapter
 * pairs the fragment list with its title array by position, so the two must stay in the same
 * order. The strip is styled after it is linked to the pager, and the screen opens on the middle
 * tab.
 */
package com.lorvalia.boboshow.ui.account;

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
import com.lorvalia.boboshow.ui.account.fragment.RankListFragment;
import com.lorvalia.boboshow.view.PagerSlidingTabStrip;

import java.util.ArrayList;

public class RankingListActivity extends BaseActivity{
    private TextView toolbarTitleText;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private PagerSlidingTabStrip pagelidingtab;
    private ViewPager viewpager;
    /**
     * Filled once in initView; the adapter serves these exact instances by index, so entry i of
     * this list must match TITLES[i].
     */
    private ArrayList<BaseFragment> listFragment = new ArrayList<BaseFragment>();

    public static void startActivity(Context context){
        context.startActivity(new Intent(context,RankingListActivity.class));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.live_rankinglist_layout);

        initView();
        initToolbarHelper();
    }

    /**
     * 初始化导航
     */
    protected void initToolbarHelper() {
        toolbarTitleText.setText(R.string.rankinglist);
        setSupportActionBar(toolbar);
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
        // Order matters: position 0 gets newInstance(1) under live_shouhubang_zongbang, position 1
        // gets newInstance(3) under live_shouhubang_ribang, and position 2 gets newInstance(2)
        // under live_shouhubang_zhoubang.
        listFragment.add(RankListFragment.newInstance(1));
        listFragment.add(RankListFragment.newInstance(3));
        listFragment.add(RankListFragment.newInstance(2));
        MyPagerAdapter adapter = new MyPagerAdapter(
                getSupportFragmentManager());
        viewpager.setAdapter(adapter);

        // The strip is linked only after setAdapter, so the pager it receives already has an
        // adapter with titles and a page count.
        pagelidingtab.setViewPager(viewpager);
        initTabsValue();

        // Index 1 is the second tab, the page built with newInstance(3).
        viewpager.setCurrentItem(1);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * A non-static inner class, so getString resolves against the enclosing activity; the
         * array is built when the adapter is constructed, which happens after setContentView.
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
            // The count comes from TITLES rather than listFragment. Both hold three entries; if
            // one grew without the other, getItem or getPageTitle would index out of range.
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            return listFragment.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return super.isViewFromObject(arg0, arg1);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 不销毁页面，保留已创建的Fragment
        }
    }

    private void initTabsValue() {
        // 底部游标颜色
        pagelidingtab.setIndicatorColor(getResources()
                .getColor(R.color.white));
        // Each dp or sp size is converted to pixels and truncated by the int cast; for example, 2
        // dp at density 3.0 becomes 6 px, and 16 sp at a scaled density of 3.0 becomes 48 px.
        pagelidingtab.setTabPaddingLeftRight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, getResources()
                        .getDisplayMetrics()));
        //通过将此设置为透明来有效地隐藏选项卡的分割线。
        pagelidingtab
                .setDividerColor(Color.TRANSPARENT);
        // tab底线高度
        pagelidingtab
                .setUnderlineHeight((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 2, getResources()
                                .getDisplayMetrics()));
        // 游标高度
        pagelidingtab
                .setIndicatorHeight((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 2, getResources()
                                .getDisplayMetrics()));

        // 选中文字颜色
        pagelidingtab.setSelectedTextColor(getResources().getColor(
                R.color.white));
        // Unselected text uses Color.WHITE directly, while selected text above takes the
        // R.color.white resource.
        pagelidingtab
                .setTextColor(Color.WHITE);
        // 文字大小
        pagelidingtab
                .setTextSize((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP, 16, getResources()
                                .getDisplayMetrics()));

        pagelidingtab.setShouldExpand(true);
    }
}
