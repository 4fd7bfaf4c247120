package com.lorvalia.boboshow.bean.resdata;

/**
 * One VIP plan: months and price.
 */
public class VipPirce {
    /**
     * Both are strings, for example month "3"; parse them before use.
     */
    private String month;
    private String price;

    public String getMonth() {
        return month;
    }

    public String getPrice() {
        return price;
    }
}
