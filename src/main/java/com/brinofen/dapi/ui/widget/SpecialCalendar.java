package com.brinofen.dapi.ui.widget;

import java.util.Calendar;

/**
 * 月历计算：闰年、每月天数、每月 1 号是星期几。
 */
public class SpecialCalendar {

    private static final int[] DAYS = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    public boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /**
     * month is 1-based; 0 means December and 13 January (the months beside a year's ends).
     */
    public int getDaysOfMonth(boolean isLeapyear, int month) {
        // Wraps any month into 0..11, and the + 12 keeps the remainder non-negative: month 0 gives
        // 11 (December), month 13 gives 0 (January).
        int index = ((month - 1) % 12 + 12) % 12;
        if (index == 1 && isLeapyear) {
            return 29;
        }
        return DAYS[index];
    }

    /**
     * Weekday of the month's 1st, 1 = Sunday .. 7 = Saturday (month 1-based).
     */
    public int getWeekdayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // Resets every field, so only year, month and day 1 decide the result; Calendar months are
        // 0-based.
        cal.clear();
        cal.set(year, month - 1, 1);
        return cal.get(Calendar.DAY_OF_WEEK);
    }
}
