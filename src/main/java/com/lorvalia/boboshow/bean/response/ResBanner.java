package com.lorvalia.boboshow.bean.response;

import com.lorvalia.boboshow.bean.resdata.HomeBanner;

import java.util.List;

/**
 * Reply of the home banner list.
 */
public class ResBanner extends ResponseBean {
    /**
     * Null when the reply carries no "data" array.
     */
    private List<HomeBanner> data;

    public List<HomeBanner> getData() {
        return data;
    }
}
