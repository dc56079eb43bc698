/*
 * Runs once when the application process starts, and initialises the xUtils framework, the disk
 * cache manager, screen metrics and the image loader, each with this application context.
 */
package com.hzy.yishougou2;

import android.app.Application;

import com.hzy.yishougou2.utils.DiskCacheMgr;
import com.hzy.yishougou2.utils.LocalDisplay;

import org.xutils.x;

import hzy.lib_ysg.util.UILUtils;

/**
 * 应用入口：初始化 xUtils（注入与数据库）、图片加载、屏幕尺寸与缓存目录。
 */
public class YsgApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        DiskCacheMgr.init(this);
        LocalDisplay.init(this);
        UILUtils.init(this);
    }
}
