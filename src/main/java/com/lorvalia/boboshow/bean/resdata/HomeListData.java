package com.lorvalia.boboshow.bean.resdata;

/**
 * One live room card of the home lists (JSON keys = field names); the room id is the host's user id.
 */
public class HomeListData {
    /**
     * Also the room id used to open this room.
     */
    private String liver_id;
    private String title;
    private String username;
    private String user_image;
    /**
     * 0 when the JSON has no "views".
     */
    private int views;

    public String getLiver_id() {
        return liver_id;
    }

    public String getTitle() {
        return title;
    }

    public String getUsername() {
        return username;
    }

    public String getUser_image() {
        return user_image;
    }

    public int getViews() {
        return views;
    }
}
