/*
 * Holds a single end_time string, exposed through a getter and a setter with no parsing or checks.
 */
package com.lorvalia.boboshow.bean.resdata;

public class VipOpenData {

    private String end_time;

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
