/*
 * Splits text on single spaces and collects each piece that java.net.URL accepts as text, either
 * all such pieces or stopping once one is found.
 */
package com.brinofen.dapi.ui.widget.linkpreview;

import java.net.URL;
import java.util.ArrayList;

public class SearchUrls {

    public static final int ALL =0;
    public static final int FIRST =1;

    public static ArrayList<String> matches(String text) {
        return matches(text, ALL);
    }

    /**
     * 从text中得到匹配的url（按空格分隔，能被URL解析的部分）。
     * @param text
     * @param type ALL 返回全部，FIRST 只返回第一个
     * @return
     */
    public static ArrayList<String> matches(String text, int type) {

        ArrayList<String> linkList = new ArrayList<>();

        final String[] strArrays = text.split(" ");

        for (String str : strArrays) {

            try {
                // A piece without a known protocol, such as a bare host name, makes the
                // constructor throw, and the empty catch skips it.
                URL url = new URL(str);
                linkList.add(url.toString());
            } catch (Exception e) {
            }

            if (type == FIRST) {
                if (linkList.size() > 0)
                    break;
            }

        }

        return linkList;
    }

}
