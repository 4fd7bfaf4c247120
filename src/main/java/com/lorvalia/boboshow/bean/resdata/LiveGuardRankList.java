/*
 * Holds one ranking row. Every field, including the total and the place, is a string taken as
 * sent, so sorting or arithmetic needs parsing first.
 */
package com.lorvalia.boboshow.bean.resdata;

/**
 * One ranking row: user, level, total value and place.
 */
public class LiveGuardRankList {
    private String image;
    private String username;
    private String rank;
    private String total;
    private String order;

    public String getImage() {
        return image;
    }

    public String getUsername() {
        return username;
    }

    public String getRank() {
        return rank;
    }

    public String getTotal() {
        return total;
    }

    public String getOrder() {
        return order;
    }
}
