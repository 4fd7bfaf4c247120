/*
 * Turns a fixed table of names and dialling codes, one row per continent, into the shared group
 * list. init rebuilds group from DATA: each row becomes one list of Cities, built from consecutive
 * name and code pairs in table order.
 */
package com.brinofen.dapi.utils;

import com.brinofen.dapi.model.Cities;

import java.util.ArrayList;
import java.util.List;

/**
 * 国家/地区电话区号表，按洲分组（顺序同 PhoneCodeAdapter 的 亚洲、欧洲、美洲、非洲、大洋洲）。
 */
public class CitiesDataUtils {

    /**
     * Empty until init runs. Each call clears and refills this same list object, so code holding
     * it sees the new contents. "+1" appears twice, so a code alone does not identify one country.
     */
    public static List<List<Cities>> group = new ArrayList<>();

    /** One row per continent: name and code alternate. */
    private static final String[][] DATA = {
            {"中国", "+86", "中国香港", "+852", "中国澳门", "+853", "中国台湾", "+886", "日本", "+81",
                    "韩国", "+82", "新加坡", "+65", "马来西亚", "+60", "泰国", "+66", "越南", "+84",
                    "菲律宾", "+63", "印度尼西亚", "+62", "印度", "+91", "阿联酋", "+971"},
            {"英国", "+44", "法国", "+33", "德国", "+49", "意大利", "+39", "西班牙", "+34",
                    "荷兰", "+31", "瑞士", "+41", "瑞典", "+46", "俄罗斯", "+7", "葡萄牙", "+351"},
            {"美国", "+1", "加拿大", "+1", "墨西哥", "+52", "巴西", "+55", "阿根廷", "+54",
                    "智利", "+56", "秘鲁", "+51", "哥伦比亚", "+57"},
            {"南非", "+27", "埃及", "+20", "尼日利亚", "+234", "肯尼亚", "+254", "摩洛哥", "+212",
                    "埃塞俄比亚", "+251", "加纳", "+233"},
            {"澳大利亚", "+61", "新西兰", "+64", "斐济", "+679", "巴布亚新几内亚", "+675"},
    };

    public static void init() {
        // Clearing first keeps a repeated init from appending a second copy of every continent.
        group.clear();
        for (String[] continent : DATA) {
            List<Cities> list = new ArrayList<>();
            // Steps two strings at a time. The i + 1 bound drops a trailing name that has no code,
            // so a row of 7 strings gives 3 entries.
            for (int i = 0; i + 1 < continent.length; i += 2) {
                list.add(new Cities(continent[i], continent[i + 1]));
            }
            group.add(list);
        }
    }
}
