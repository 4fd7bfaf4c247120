package com.brinofen.dapi.utils;

import android.util.Patterns;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 链接类型判断（网址、邮箱、电话）和查询串解析。
 */
public class StringUtils {

    /**
     * A web link: a web scheme or "www." at its start. Callers test it before EMAIL_ADDRESS, so it
     * must not take "mailto:a@b.example" (Patterns.WEB_URL finds the host part of any address).
     */
    public static final Pattern WEB_URL = Pattern.compile("^(?:(?:https?|rtsp|ftp)://|www\\.)", Pattern.CASE_INSENSITIVE);
    public static final Pattern EMAIL_ADDRESS = Patterns.EMAIL_ADDRESS;
    public static final Pattern PHONE = Patterns.PHONE;

    /**
     * Parses "a=1&b=2" (or the part after '?' of a url) into a map; values are kept as written,
     * a pair without '=' maps to "".
     */
    public static Map<String, String> getUrlParam(String url) {
        Map<String, String> params = new HashMap<>();
        if (url == null) {
            return params;
        }
        // Everything after the first '?'; a '#' fragment stays in the last value.
        String query = url.contains("?") ? url.substring(url.indexOf('?') + 1) : url;
        // Empty pieces, as in "a=1&&b", are skipped; a repeated key keeps its last value.
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                params.put(pair, "");
            } else {
                // Split at the first '=', so "k=a=b" maps k to "a=b".
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }
}
