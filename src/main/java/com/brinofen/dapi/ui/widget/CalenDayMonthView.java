/*
 * Lays out one month as a grid of day cells in up to six weekly rows, and places colored event
 * labels inside those cells. setWeek builds the cells for a year and month, fills the leading and
 * trailing cells with the neighbouring months' day numbers, and keeps the month's own cells in
 * daylist. setListData then clears those cells and adds one single-line label per event, with a
 * click that opens the day list. setWeek must run before setListData, and again whenever the month
 * changes.
 */
package com.brinofen.dapi.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.dapi.R;
import com.brinofen.dapi.SealAppContext;
import com.brinofen.dapi.model.CalendarData;
import com.brinofen.dapi.model.CalendarListItem;
import com.brinofen.dapi.ui.activity.calendar.CalendarDayListActivity;
import com.lorvalia.boboshow.base.AppManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CalenDayMonthView extends LinearLayout {

    private LinearLayout line1;
    private LinearLayout line2;
    private LinearLayout line3;
    private LinearLayout line4;
    private LinearLayout line5;
    private LinearLayout line6;
    /**
     * The month's own cells, with index 0 for day 1; lastList and nextList hold the leading and
     * trailing cells from the neighbouring months.
     */
    private View[] daylist;
    private View[] lastList;
    private View[] nextList;
    private SpecialCalendar calendar;
    private List<CalendarData> data;


    public CalenDayMonthView(Context context) {
        super(context);
        init(context);
    }

    public CalenDayMonthView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }



    public void init(Context context){
        calendar = new SpecialCalendar();
        LayoutInflater.from(context).inflate(R.layout.calendaymonth_view,this,true);
        line1 = (LinearLayout) findViewById(R.id.lin1);
        line2 = (LinearLayout) findViewById(R.id.lin2);
        line3 = (LinearLayout) findViewById(R.id.lin3);
        line4 = (LinearLayout) findViewById(R.id.lin4);
        line5 = (LinearLayout) findViewById(R.id.lin5);
        line6 = (LinearLayout) findViewById(R.id.lin6);
    }

    public void setListData(List<CalendarData> data){
        // setWeek must already have run, or daylist is null. Each call replaces the shown events.
        for (View day : daylist) {
            ((LinearLayout) day.findViewById(R.id.layout)).removeAllViews();
            day.findViewById(R.id.layout).setOnClickListener(null);
        }
        this.data = data;
        for(CalendarData calendaymonth : data){
            final  ArrayList arrList = calendaymonth.getList();

            if(arrList != null && !arrList.isEmpty()) {

                // getDay() is used as 1-based, so it must lie between 1 and the month's day count,
                // or the index falls outside daylist.
                LinearLayout show = (LinearLayout) daylist[calendaymonth.getDay() - 1].findViewById(R.id.layout);

                for(CalendarListItem item : calendaymonth.getList()){
                    TextView textView = new TextView(getContext());
                    textView.setMaxLines(1);
                    // An empty color falls back to a default yellow. A non-empty color must be a
                    // format Color.parseColor accepts, or it throws IllegalArgumentException.
                    if(TextUtils.isEmpty(item.getColor())){
                        textView.setBackgroundColor(Color.parseColor("#fed55a"));
                    }else{
                        textView.setBackgroundColor(Color.parseColor(item.getColor()));
                    }
                    textView.setText(item.getTitle());
                    textView.setTextColor(Color.WHITE);
                    show.addView(textView);
                }

                show.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Stores this day's list in the shared SealAppContext field, then starts
                        // CalendarDayListActivity from the activity that AppManager reports as
                        // current.
                        SealAppContext.getInstance().arrList = arrList;
                        CalendarDayListActivity.starActivity(AppManager.getAppManager().currentActivity());
                    }
                });
            }
        }
    }

    public void setWeek(int year, int month) {

        line1.removeAllViews();
        line2.removeAllViews();
        line3.removeAllViews();
        line4.removeAllViews();
        line5.removeAllViews();
        line6.removeAllViews();
        int monthDays = calendar.getDaysOfMonth(calendar.isLeapYear(year), month);
        int dayWeek = calendar.getWeekdayOfMonth(year, month);
        int lineDayBegin = calendar.getWeekdayOfMonth(year, month);
        int yday = calendar.getDaysOfMonth(calendar.isLeapYear(year), month-1);
        int nmonth = calendar.getDaysOfMonth(calendar.isLeapYear(year), month+1);
        // Subtracts the month's cells in the first row, 7 - dayWeek + 1, to get the days left for
        // later rows; 31 days with dayWeek 6 leave 29, which is not a multiple of 7.
        boolean wholeWeeks = check(monthDays -(7 - dayWeek + 1),7);
        // Counts the full rows of the rest, adds one for a partial row and one for the first row:
        // 29 / 7 = 4, plus 1, plus 1 gives 6, while 28 days from dayWeek 1 give 21 / 7 = 3, plus
        // 0, plus 1 = 4.
        int lines =(monthDays -(7 - dayWeek + 1))/7 + (wholeWeeks?0:1) + 1;

        // Only the sixth row is hidden, and only for a month of five rows.
        line6.setVisibility(lines == 5 ? View.GONE : View.VISIBLE);

        int maxDays = lines * 7;
        View[] DayList = new View[maxDays];
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        param.weight = 1;
        // Cells go into rows seven at a time, so cell i lands in row i / 7 + 1, up to the 42 cells
        // that six rows hold.
        for (int i = 0; i < maxDays; i++) {
            View days =  LayoutInflater.from(getContext()).inflate(R.layout.calendar_month_day_item,null);

            DayList[i] = days;
            if(i < 7){
               line1.addView(days,param);
            }else if(i < 14){
                line2.addView(days,param);
            }else if(i < 21){
                line3.addView(days,param);
            }else if(i < 28){
                line4.addView(days,param);
            }else if(i < 35){
                line5.addView(days,param);
            }else if(i < 42){
                line6.addView(days,param);
            }
        }

        // dayWeek is used as a 1-based column, so the month's first day sits at index dayWeek - 1;
        // with dayWeek 6 and 31 days the month fills cells 5 to 35.
        int startIndex = lineDayBegin - 1;
        int endINdex = startIndex + monthDays;
        Log.d("HTML","S:"+(wholeWeeks?0:1)+" yday"+(monthDays -(7 - dayWeek + 1))+"  month:"+month+" monthDays:"+monthDays+"  dayWeek:"+dayWeek+" lines:"+lines+" startIndex:"+startIndex+" end"+endINdex+" maxDays:"+maxDays);
        daylist = Arrays.copyOfRange(DayList,startIndex,endINdex);
        lastList = Arrays.copyOfRange(DayList,0,startIndex);
        nextList = Arrays.copyOfRange(DayList,endINdex,DayList.length);

        int lastIndex = 0;
        int currentIndex = 0;
        int nextIndex = 0;
        for(int i = 0; i < DayList.length;i++){
            TextView show = (TextView) DayList[i].findViewById(R.id.days);
            if(i < startIndex){
                lastIndex++;
                // Leading cells count up to the previous month's last day: with startIndex 5 and
                // yday 30 they read 26 to 30.
                show.setText(lastIndex + (yday - startIndex) + "");
            }else if(i >= endINdex){
                nextIndex++;
                // Trailing cells start again at 1; only the month's own cells get black text.
                show.setText(nextIndex + "");
            }else{
                currentIndex++;
                show.setText(currentIndex + "");
                show.setTextColor(Color.BLACK);
            }
        }


    }

    // Divisibility test, retried with the factors 2 and 5 removed from the divisor
    public boolean check(int alls , int div){
        // With div 7, as setWeek passes it, the loops change nothing and this is plain
        // divisibility; a divisor of 20 is retried as 1.
        if(alls % div == 0)
            return true;
        while ( div % 2 == 0)
            div /= 2;
        while (div % 5 == 0)
            div /= 5;
        return alls % div == 0;
    }

    public void setDaysList(){
    }
}
