package com.lorvalia.boboshow.bean.resdata;

/**
 * Result of the update check: the newest version code and its download url.
 */
public class UpdataApp {
    /**
     * An integer version code, so it compares numerically with the installed one.
     */
    private int version;
    private String url;

    public int getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
