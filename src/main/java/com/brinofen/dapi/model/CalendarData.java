/*
 * Holds one day's number together with its list of CalendarListItem entries, read and written
 * through plain getters and setters.
 */
package com.brinofen.dapi.model;

import java.util.ArrayList;

//日程
public class CalendarData {
    private int day;
    /**
     * Stays null until setList is called, and getList hands back this same list object.
     */
    private ArrayList<CalendarListItem> list;


    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public ArrayList<CalendarListItem> getList() {
        return list;
    }

    public void setList(ArrayList<CalendarListItem> list) {
        this.list = list;
    }
}
