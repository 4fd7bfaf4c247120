/*
 * Shows one year of a group's calendar as twelve month pages in a ViewPager and loads the entries
 * for the month on screen. onActivityCreated builds the pages and the year-month key, then sends
 * request 1. After that, every page change, every resume and date-dialog choices that reach
 * onPageSelected rebuild the key and request again through AsyncTaskManager. The background step
 * sends groupId and the key, and the success step fills the page at index. mYear, index and date
 * are shared state tying the header text, the pager position and the request together, so they are
 * updated together before each request.
 */
package com.brinofen.dapi.ui.activity.calendar;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brinofen.dapi.R;
import com.brinofen.dapi.server.SealAction;
import com.brinofen.dapi.server.network.async.AsyncTaskManager;
import com.brinofen.dapi.server.network.async.OnDataListener;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.response.ResCalendarList;
import com.brinofen.dapi.ui.widget.CalenDayMonthView;
import com.brinofen.dapi.SealConst;
import com.lorvalia.boboshow.base.BaseFragment;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarHomeFragment extends BaseFragment implements View.OnClickListener, OnDataListener, ViewPager.OnPageChangeListener, DatePickerDialog.OnDateSetListener {
    @BindView(R.id.tv_month_day)
    TextView mTextMonthDay;
    @BindView(R.id.ib_calendar)
    ImageView ibCalendar;
    @BindView(R.id.tv_current_day)
    TextView mTextCurrentDay;
    @BindView(R.id.fl_current)
    FrameLayout flCurrent;
    @BindView(R.id.rl_tool)
    RelativeLayout mRelativeTool;
    Unbinder unbinder;
    /**
     * Read from the "groupId" argument; stays null when no arguments were given and is then sent
     * as null with every request.
     */
    private String groupId;
    private ViewPager viewPager;
    /**
     * Root view kept so initView can look up the pager after onCreateView has returned it.
     */
    private View view;
    private MyFragmentPagerAdapter fmAdapter;
    /**
     * Built once in initData and never replaced: position i holds month i+1, and the adapter adds
     * and removes these same objects rather than creating new ones.
     */
    private List<CalenDayMonthView> listView = new ArrayList<>();
    /**
     * 0-based pager position of the month on screen; onSuccess writes the loaded data into the
     * page at this position.
     */
    private int index;
    /**
     * Key sent with each request: the year followed by a two-digit month.
     */
    private String date;
    /**
     * Becomes true only after the first setup, so onResume never requests before the pager and
     * date exist.
     */
    private boolean init;
    private int mYear;
    /**
     * 1-based month the "current" button jumps to; today's month after initData, and the picked
     * month after onDateSet changes the year.
     */
    private int month;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            groupId = getArguments().getString("groupId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.calendar_home_layout, null);

        // Bound fields are valid only from here until unbind in onDestroyView clears them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before initData, which sets the adapter on viewPager; init is set
        // before the request so later resumes refresh the page.
        initView();
        initData();
        init = true;
        AsyncTaskManager.getInstance(getContext()).request(1, this);
    }

    protected void initView() {
        viewPager = view.findViewById(R.id.view_pager);
    }

    protected void initData() {
        Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH) + 1;
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        mYear = y;
        month = m;
        // Maps the 1-based month to its page, e.g. month 3 gives page 2.
        index = m - 1;
        for (int i = 0; i < 12; i++) {
            CalenDayMonthView view = new CalenDayMonthView(getContext());
            view.setWeek(y, i + 1);
            listView.add(view);
        }
        fmAdapter = new MyFragmentPagerAdapter();
        viewPager.setAdapter(fmAdapter);
        // The listener is added only at the end of this method, so this initial selection does not
        // call onPageSelected; onActivityCreated makes the first request instead.
        viewPager.setCurrentItem(index);
        mYear = y;
        mTextMonthDay.setText(y + "年" + m + "月");
        mTextCurrentDay.setText(String.valueOf(d));
        // Pads single-digit months so the key keeps a fixed length, e.g. m = 3 appends "03" and m
        // = 11 appends "11".
        date = y + "" + (m < 10 ? "0" + m : m);
        viewPager.addOnPageChangeListener(this);

    }

    /**
     * Serves the prebuilt month views as pages; each page object is the view itself.
     */
    public class MyFragmentPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return 12;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the view but keeps it in listView, so it is added back unchanged when the
            // page returns.
            container.removeView(listView.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check works because instantiateItem returns the page view as its own key.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(listView.get(position));
            return listView.get(position);
        }
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException, FileNotFoundException {
        // groupId and date are read when the background step runs, so they reflect the latest page
        // selection.
        return new SealAction(getContext()).calendarGetGroupHomeList(groupId, date);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        ResCalendarList calendar = (ResCalendarList) result;
        // Only a success code updates a page; other codes and onFailure leave the page as it was.
        if (calendar.getCode() == SealConst.ReqCode.SUCESS) {
            CalenDayMonthView view = listView.get(index);
            view.setListData(calendar.getData());
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped until onActivityCreated has set up the pager and date.
        if (init) {
            AsyncTaskManager.getInstance(getContext()).request(1, this);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position is 0-based, e.g. position 8 gives m = 9 and the key ends in "09".
        int m = position + 1;
        date = mYear + "" + ((m < 10) ? "0" + m : m);
        index = position;
        mTextMonthDay.setText(mYear + "年" + (index + 1) + "月");
        AsyncTaskManager.getInstance(getContext()).request(1, this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R.id.tv_month_day, R.id.fl_current})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_month_day:
                showDatePickDlg();
                break;
            case R.id.fl_current:
                // Animated jump to the page of the stored month; mYear and the page labels stay as
                // they are.
                viewPager.setCurrentItem(month - 1, true);
                break;
        }
    }

    /**
     * Re-labels all twelve views with mYear only; loading data is left to onPageSelected.
     */
    public void refreshDate() {
        for (int i = 0; i < 12; i++) {
            CalenDayMonthView view = listView.get(i);
            view.setWeek(mYear, i + 1);
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The DatePicker month is 0-based, so it is used directly as the pager position; this.month
        // holds it 1-based.
        if (mYear != year) {
            mYear = year;
            this.month = month + 1;
            refreshDate();
            // When the year changes, the pages are re-labelled first so the selected page already
            // shows the new year. The month already shown is no page change, so it is selected here.
            if (month == index) {
                onPageSelected(month);
            }
            viewPager.setCurrentItem(month);
        } else if (month != index) {
            viewPager.setCurrentItem(month);
        }
    }

    protected void showDatePickDlg() {
        // The dialog always opens on today's date, not on the page shown.
        Calendar datecal = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this,
                datecal.get(Calendar.YEAR), datecal.get(Calendar.MONTH), datecal.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }
}
