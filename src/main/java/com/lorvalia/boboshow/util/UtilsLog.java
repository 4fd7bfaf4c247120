/*
 * Wraps Android Log calls behind one static switch, isTest; when it is false every method returns
 * before logging. Callers pick the level by method name, and log adds the caller's position to the
 * message.
 */
package com.lorvalia.boboshow.util;

import android.util.Log;

/**
 * log的等级封装
 */
public class UtilsLog {

    /**
     * Default tag, used only by the one-argument d method.
     */
    public static String TAG = "tag";
    // log开关，true为打开
    public static boolean isTest = true;

    public static void d(String content) {
        if (!isTest) {
            return;
        }
        Log.d(TAG, content);

    }

    public static void d(String tag, String content) {
        if (!isTest) {
            return;
        }
        Log.d(tag, content);

    }

    public static void e(final String tag, final String content) {
        if (!isTest) {
            return;
        }
        Log.e(tag, content);

    }

    public static void i(final String tag, final String content) {
        if (!isTest) {
            return;
        }
        Log.i(tag, content);

    }

    /**
     * errorLog，附带调用处的类名、行号和方法名
     *
     * @param tag
     * @param content
     */
    public static void log(String tag, final String content) {

        // Index 0 of this trace is log itself, so index 1 is the caller whose class, line and
        // method get printed.
        StackTraceElement[] stacks = new Throwable().getStackTrace();
        if (!isTest) {
            return;
        }
        String tempClassName = stacks[1].getClassName();
        int lineNumber = stacks[1].getLineNumber();
        String methodName = stacks[1].getMethodName();
        String value = String.format("======[%s][%s][%s]=====%s",
                tempClassName, lineNumber, methodName, content);
        Log.e(tag, value);
    }

    public static void w(String tag, Throwable tr) {
        if (!isTest) {
            return;
        }
        Log.w(tag, tr);

    }

    public static void w(String tag, String content) {
        if (!isTest) {
            return;
        }
        Log.w(tag, content);

    }

    public static void w(String tag, String content, Throwable tr) {

        if (!isTest) {
            return;
        }
        Log.w(tag, content, tr);
    }
}
