/*
 * Keeps one cookie string in a private SharedPreferences file; reads return an empty string when
 * nothing is stored, and each save overwrites the last value, written in the background by
 * apply().
 */
package com.hzy.yishougou2.utils;

import android.content.Context;

/**
 * 保存登录会话的 Cookie（未登录时为空串）。
 */
public class CookieSaveUtil {

    private static final String FILE = "cookie";
    private static final String KEY = "cookie";

    public static String getPreference(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(KEY, "");
    }

    public static void savePreference(Context context, String cookie) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(KEY, cookie).apply();
    }
}
