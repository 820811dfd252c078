/*
 * Gates logcat output by one static level that starts at 0, so nothing is printed until
 * setDebugLevel is called. e prints from level 1, i from level 3 and d from level 4.
 */
package com.pelsalix.app.framework.core.utils;

import android.util.Log;

/**
 * Log统一管理类：debugLevel为0时不输出，数值越大输出的级别越多
 * 1:error 2:warn 3:info 4:debug 5:verbose
 */
public class L {

    private static final String TAG = "pelsalix";

    private static int debugLevel = 0;

    private L() {
    }

    public static void setDebugLevel(int level) {
        debugLevel = level;
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        // String.valueOf turns a null message into the text null before it reaches Log.
        if (debugLevel >= 1) Log.e(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (debugLevel >= 3) Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (debugLevel >= 4) Log.d(tag, String.valueOf(msg));
    }
}
