package com.lorvalia.boboshow.bean.resdata;

/**
 * One row of the charm and wealth lists: the user and the value they gave.
 */
public class MlzData {
    private String username;
    private String image;
    /**
     * A string such as "1200"; parse it before summing or comparing.
     */
    private String total;

    public String getUsername() {
        return username;
    }

    public String getImage() {
        return image;
    }

    public String getTotal() {
        return total;
    }
}
