/*
 * Holds one banner entry as two strings, an action URL and an image, each read and written through
 * its own getter and setter.
 */
package com.lorvalia.boboshow.bean.resdata;

public class HomeBanner {
    private String action_url;
    private String image;

    public String getAction_url() {
        return action_url;
    }

    public void setAction_url(String action_url) {
        this.action_url = action_url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
