/*
 * Holds one live room's record as plain fields, each with a getter and a setter. Nothing here
 * validates or converts a value, so callers read back exactly what was set.
 */
package com.lorvalia.boboshow.bean.resdata;

public class LiveRoomInfo {
    private String liver_id;
    private String title;
    /**
     * The counters, fees and status codes are ints, so any of them that is never set reads as 0,
     * not null.
     */
    private int views;
    private String username;
    private int access_type;
    private int fee;
    private int live_status;
    /**
     * charm_value and server_time are kept as strings, so a caller must parse them before doing
     * arithmetic or time comparisons, and must handle null when they are unset.
     */
    private String charm_value;
    private String user_image;
    private String server_time;
    /**
     * is_enter is an int, not a boolean, so its accessors are getIs_enter and setIs_enter and its
     * default is 0.
     */
    private int is_enter;
    private String play_url;

    /**
     * The accessors are declared in a different order from the fields. Each pair only reads or
     * writes its own field.
     */
    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLiver_id() {
        return liver_id;
    }

    public void setLiver_id(String liver_id) {
        this.liver_id = liver_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getAccess_type() {
        return access_type;
    }

    public void setAccess_type(int access_type) {
        this.access_type = access_type;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public int getLive_status() {
        return live_status;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getServer_time() {
        return server_time;
    }

    public void setServer_time(String server_time) {
        this.server_time = server_time;
    }

    public int getIs_enter() {
        return is_enter;
    }

    public void setIs_enter(int is_enter) {
        this.is_enter = is_enter;
    }

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public String getCharm_value() {
        return charm_value;
    }

    public void setCharm_value(String charm_value) {
        this.charm_value = charm_value;
    }
}
