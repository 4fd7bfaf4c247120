/*
 * Holds three amounts as strings, keyong_charm, total_charm and tixian, each with a plain getter
 * and setter.
 */
package com.lorvalia.boboshow.bean.resdata;

public class ProFitData {
    /**
     * Nothing here sums or compares the values, so a caller that needs numbers must parse these
     * strings and handle null.
     */
    private String keyong_charm;
    private String total_charm;
    private String tixian;

    public String getKeyong_charm() {
        return keyong_charm;
    }

    public void setKeyong_charm(String keyong_charm) {
        this.keyong_charm = keyong_charm;
    }

    public String getTotal_charm() {
        return total_charm;
    }

    public void setTotal_charm(String total_charm) {
        this.total_charm = total_charm;
    }

    public String getTixian() {
        return tixian;
    }

    public void setTixian(String tixian) {
        this.tixian = tixian;
    }
}
