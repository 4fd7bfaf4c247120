/*
 * Formats times for display from milliseconds or from server strings. String input goes through
 * toMillis and is then formatted in the default locale and time zone. getChatTime chooses its
 * pattern by comparing calendar fields of now and of the given time.
 */
package com.brinofen.dapi.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化：毫秒数或服务器给的时间串（10 位秒或 13 位毫秒）转成显示文字。
 */
public class TimeUtil {

    public static String longToString(long millis, String format) {
        // A new SimpleDateFormat is built on each call, since that class is not thread-safe.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * A 13-digit value is taken as milliseconds, any other length as seconds (the server's
     * 10-digit Unix time); an empty value gives "".
     */
    public static String longToString(String time, String format) {
        if (time == null || time.trim().isEmpty()) {
            return "";
        }
        // A non-numeric string makes Long.parseLong throw NumberFormatException to the caller.
        return longToString(toMillis(time), format);
    }

    /**
     * 聊天式时间：今天只显示时分，昨天加“昨天”，今年显示月日，更早显示年月日。
     */
    public static String getChatTime(String time) {
        if (time == null || time.trim().isEmpty()) {
            return "";
        }
        long millis = toMillis(time);
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        // A different calendar year goes straight to the full date, so a time from 31 Dec viewed
        // on 1 Jan shows its date, not "昨天". A later time in the same year gives negative days and
        // falls to MM-dd.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return longToString(millis, "yyyy-MM-dd HH:mm");
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return longToString(millis, "HH:mm");
        } else if (days == 1) {
            return "昨天 " + longToString(millis, "HH:mm");
        }
        return longToString(millis, "MM-dd HH:mm");
    }

    private static long toMillis(String time) {
        String t = time.trim();
        long value = Long.parseLong(t);
        // For example, the 10-digit "1600000000" becomes 1600000000000 ms, while a 13-digit value
        // passes through unchanged.
        return t.length() == 13 ? value : value * 1000;
    }
}
