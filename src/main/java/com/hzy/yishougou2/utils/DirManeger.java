/*
 * Resolves the image cache directory under the app cache directory, creating it if absent.
 */
package com.hzy.yishougou2.utils;

import java.io.File;

/**
 * 应用用到的目录。
 */
public class DirManeger {

    /**
     * 图片缓存目录（缓存目录下的 img，不存在时创建）。
     */
    public static String getImgCachePath() {
        File dir = DiskCacheMgr.getDiskCacheDir("img");
        if (!dir.exists()) {
            // The path is returned whether or not mkdirs succeeds.
            dir.mkdirs();
        }
        return dir.getPath();
    }
}
