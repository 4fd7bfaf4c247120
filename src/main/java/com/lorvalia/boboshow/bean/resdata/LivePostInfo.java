/*
 * Carries two strings, liver_id and push_url, with plain getters and setters named after the
 * snake_case fields, such as getLiver_id.
 */
package com.lorvalia.boboshow.bean.resdata;

public class LivePostInfo {
    private String liver_id;
    private String push_url;

    public String getLiver_id() {
        return liver_id;
    }

    public void setLiver_id(String liver_id) {
        this.liver_id = liver_id;
    }

    public String getPush_url() {
        return push_url;
    }

    public void setPush_url(String push_url) {
        this.push_url = push_url;
    }
}
