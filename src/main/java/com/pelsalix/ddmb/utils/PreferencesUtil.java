/*
 * Static helpers that read and write booleans and strings in one private preference file named
 * "ddmb_preferences". Every call opens that file through the application context.
 */
package com.pelsalix.ddmb.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取工具：界面之间的刷新标记、已读消息id等
 */
public class PreferencesUtil {

    private static final String PREFERENCE_NAME = "ddmb_preferences";

    private static SharedPreferences getSp(Context context) {
        // The application context means no activity has to be kept to reach the file.
        return context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply makes the new value visible to later reads at once and writes it to disk in the
        // background.
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    /**
     * defValue is returned when the key has never been stored.
     */
    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }
}
