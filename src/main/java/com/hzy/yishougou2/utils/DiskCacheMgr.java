/*
 * Holds the application context in a static field so static helpers can reach the cache directory
 * and package info without a Context argument.
 */
package com.hzy.yishougou2.utils;

import android.content.Context;

import java.io.File;

/**
 * 缓存目录与版本号。init 由 Application 调用一次，之后其余方法才可用。
 */
public class DiskCacheMgr {

    /**
     * Null until init; calls made before init throw NullPointerException.
     */
    private static Context appContext;

    public static void init(Context context) {
        // The application context is kept rather than the one passed, so a static field does not
        // hold an activity.
        appContext = context.getApplicationContext();
    }

    /**
     * 应用缓存目录下名为 uniqueName 的目录（不负责创建）。
     */
    public static File getDiskCacheDir(String uniqueName) {
        return new File(appContext.getCacheDir(), uniqueName);
    }

    /**
     * 应用的 versionCode，取不到时为 1。
     */
    public static int getAppVersion() {
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }
}
