/*
 * Extends ResponseBean with data declared as a concrete ArrayList of HomeListData rather than a
 * List, so the setter needs an ArrayList.
 */
package com.lorvalia.boboshow.bean.response;

import com.lorvalia.boboshow.bean.resdata.HomeListData;

import java.util.ArrayList;

public class ResHomeListData extends ResponseBean {
    private ArrayList<HomeListData> data;

    public ArrayList<HomeListData> getData() {
        return data;
    }

    public void setData(ArrayList<HomeListData> data) {
        this.data = data;
    }
}
