/*
 * Holds one calendar event so it can pass between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel move the ten fields in one fixed order. The getters and setters
 * store and return values with no checks or conversions, so the times stay as whatever text they
 * were set with.
 */
package com.brinofen.dapi.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A calendar event (start_time / end_time as text: 10 digits = seconds, 13 = milliseconds; clock =
 * reminder lead in seconds; color = "#rrggbb" or empty).
 */
public class CalendarListItem implements Parcelable {

    private String id;
    private String title;
    private String content;
    private String address;
    private String color;
    /**
     * An int, unlike the text times; example: 600 means a reminder ten minutes before start_time.
     * Unset, it is 0.
     */
    private int clock;
    private String group_id;
    private String user_id;
    /**
     * Raw text: check whether it has 10 or 13 digits before turning it into a time, because
     * seconds and milliseconds differ by a factor of 1000.
     */
    private String start_time;
    private String end_time;

    public CalendarListItem() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. The parcel carries no field
     * names, so adding, removing or moving a field must be done at the same position in both
     * methods, or every later field is read wrong.
     */
    protected CalendarListItem(Parcel in) {
        id = in.readString();
        title = in.readString();
        content = in.readString();
        address = in.readString();
        color = in.readString();
        // clock is the only int in the sequence; reading it with readString, or a string with
        // readInt, shifts every field after it.
        clock = in.readInt();
        group_id = in.readString();
        user_id = in.readString();
        start_time = in.readString();
        end_time = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(address);
        dest.writeString(color);
        dest.writeInt(clock);
        dest.writeString(group_id);
        dest.writeString(user_id);
        dest.writeString(start_time);
        dest.writeString(end_time);
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    public static final Creator<CalendarListItem> CREATOR = new Creator<CalendarListItem>() {
        @Override
        public CalendarListItem createFromParcel(Parcel in) {
            return new CalendarListItem(in);
        }

        @Override
        public CalendarListItem[] newArray(int size) {
            return new CalendarListItem[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getClock() {
        return clock;
    }

    public void setClock(int clock) {
        this.clock = clock;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
