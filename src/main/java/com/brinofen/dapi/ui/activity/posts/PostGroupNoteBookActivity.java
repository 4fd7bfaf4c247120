/*
 * Shows a two-tab pager for one group: the first tab lists posts and the second shows a calendar,
 * both scoped to the objId passed in the launching Intent. onCreate binds the views and then calls
 * initView. initView reads the objId and type extras, builds the two fragments with those values
 * as arguments, and connects the pager to the tab strip. The send button checks the current page:
 * page 0 opens the post editor with type and objId, and any other page opens the calendar send
 * screen with objId. The inner adapter takes its fragments straight from the shared listFragment,
 * so that list's order is the tab order.
 */
package com.brinofen.dapi.ui.activity.posts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinofen.dapi.R;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.ui.activity.calendar.CalendarHomeFragment;
import com.brinofen.dapi.ui.activity.calendar.CalendarSendActivity;
import com.brinofen.dapi.ui.fragment.PostListFrament;
import com.lorvalia.boboshow.view.PagerSlidingTabStrip;

import java.util.ArrayList;

public class PostGroupNoteBookActivity extends BaseActivity {
    @BindView(R.id.pagelidingtab)
    PagerSlidingTabStrip pagelidingtab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private String type;
    private String objId;
    ImageButton btn_send;
    /**
     * Holds pages in tab order. Index 0 must stay the post list and index 1 the calendar, because
     * the send button branches on the current index and TITLES pairs with these positions.
     */
    private ArrayList<Fragment> listFragment = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timeline_group_notebook_layout);
        // Must run before initView, since that method uses the bound pager and tab strip.
        ButterKnife.bind(this);
        initView();
    }


    public void initView() {
        mHeadLayout.setVisibility(View.GONE);
        objId = getIntent().getStringExtra("objId");
        type = getIntent().getStringExtra("type");
        setTitle(R.string.timelin_notebook);
        btn_send = (ImageButton) findViewById(R.id.timelin_sendpost);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewpager.getCurrentItem() == 0) {
                    startActivity(new Intent(PostGroupNoteBookActivity.this, PostWriteActivtiy.class).putExtra("type", type).putExtra("objId", objId));
                } else {
                    CalendarSendActivity.starActivity(PostGroupNoteBookActivity.this, objId);
                }
            }
        });

        PostListFrament frament = new PostListFrament();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("objId", objId);
        frament.setArguments(bundle);
        listFragment.add(frament);
        CalendarHomeFragment calendarHomeFragment = new CalendarHomeFragment();
        Bundle calendarHomeBundle = new Bundle();
        // The calendar fragment gets the same id under the key groupId rather than objId.
        calendarHomeBundle.putString("groupId", objId);
        calendarHomeFragment.setArguments(calendarHomeBundle);
        listFragment.add(calendarHomeFragment);
        pagelidingtab.setVisibility(View.VISIBLE);
        // Passing 2, or any value other than 1, makes the adapter show both pages with their
        // titles.
        MyPagerAdapter adapter = new MyPagerAdapter(2, getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        pagelidingtab.setViewPager(viewpager);
    }


    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Titles are resolved from the enclosing activity when the adapter is built, in the same
         * order as listFragment.
         */
        private final String[] TITLES = {PostGroupNoteBookActivity.this.getString(R.string.rc_notebook), PostGroupNoteBookActivity.this.getString(R.string.calendar)};
        /**
         * Only the value 1 changes behavior, limiting the pager to one untitled page; the
         * one-argument constructor leaves it at 0, which shows every title.
         */
        private int type;

        public MyPagerAdapter(int type, FragmentManager fm) {
            super(fm);
            this.type = type;
        }
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (type == 1) {
                return "";
            } else {
                return TITLES[position];
            }

        }

        @Override
        public int getCount() {
            // With type 1 this returns 1, otherwise TITLES.length, which is 2; listFragment must
            // hold at least that many entries for getItem to succeed.
            return type == 1 ? 1 : TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            return listFragment.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return super.isViewFromObject(view, object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are kept alive, so nothing is destroyed here
        }
    }
}
