/*
 * Holds one money record, with the amount and the creation time kept as strings as the server
 * sends them.
 */
package com.lorvalia.boboshow.bean.resdata;

/**
 * One withdraw, recharge or consume record.
 */
public class ProFitHisData {
    private String title;
    private String money;
    private String create_time;

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public String getCreate_time() {
        return create_time;
    }
}
