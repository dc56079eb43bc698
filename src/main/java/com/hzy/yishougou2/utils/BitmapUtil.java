/*
 * Caches downloaded images as files named after the last path segment of their URL, and maps such
 * names back to a cached file, path or stored byte array. saveBitmap streams data into the image
 * cache directory and announces each finished attempt on the default EventBus. The read and lookup
 * methods resolve names inside the "bitmap" disk cache directory, creating it first when it is
 * absent.
 */
package com.hzy.yishougou2.utils;

import android.util.Log;

import com.hzy.yishougou2.event.DownloadDoneNum;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

import org.greenrobot.eventbus.EventBus;

/**
 * Bitmap 工具类，保存和读取缓存的bitmap
 * 还提供获取文件以及文件路径
 */
public class BitmapUtil {
    private static final String TAG = BitmapUtil.class.getSimpleName();

    public static void saveBitmap(InputStream inputStream, String imageURL) {
        // Keeps only the text after the last slash, so "a/b/c.jpg" becomes "c.jpg"; a name with no
        // slash has lastIndexOf -1 and is used whole.
        File bitmapCache = new File(DirManeger.getImgCachePath() + File.separator + imageURL.substring(imageURL.lastIndexOf("/") + 1));

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(bitmapCache);
            byte[] buffer = new byte[8192];
            int count = 0;
            // Copies in 8192-byte chunks, writing only the count read each time, until read
            // returns -1 at end of stream.
            while ((count = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, count);
            }
            Log.e(TAG,imageURL);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Posted in finally, so subscribers get one event per call whether the copy succeeded
            // or failed.
            EventBus.getDefault().post(new DownloadDoneNum());
            try {
                // The caller's stream is closed here, so it must not be reused after this call.
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 将传入的字符转换为查找对应目录的文件
     */
    public static byte[] getBitmap(String fileNmae) {
        // If reading fails, this freshly allocated 8192-byte buffer is what the caller gets back.
        byte[] bits = new byte[8192];
        String fileNameString = fileNmae.substring(fileNmae.lastIndexOf("/") + 1);
        File cacheFile = DiskCacheMgr.getDiskCacheDir("bitmap");
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }

        File bitmapCache = new File(cacheFile.getPath() + File.separator + fileNameString);
        try {
            FileInputStream fis = new FileInputStream(bitmapCache);
            // Expects the file to hold a Java-serialized byte array; if another object was stored,
            // the cast throws a ClassCastException that is not caught here.
            ObjectInputStream ois = new ObjectInputStream(fis);
            bits = (byte[]) ois.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return bits;
    }

    public static File getFile(String fileNmae){
        File bitmapCache;
        // A blank name yields a File with an empty path instead of a cache location.
        if (Strings.isBlank(fileNmae)){
            bitmapCache = new File("");
        }else {
            String fileNameString = fileNmae.substring(fileNmae.lastIndexOf("/") + 1);
            File cacheFile = DiskCacheMgr.getDiskCacheDir("bitmap");
            if (!cacheFile.exists()) {
                cacheFile.mkdirs();
            }
            bitmapCache = new File(cacheFile.getPath() + File.separator + fileNameString);
        }
        return bitmapCache;
    }

    public static String getFilePath(String fileNmae){
        String bitmapPath;
        // Same name-to-path rule as getFile, but returns the path string, or an empty string for a
        // blank name.
        if (Strings.isBlank(fileNmae)){
            bitmapPath = "";
        }else {
            String fileNameString = fileNmae.substring(fileNmae.lastIndexOf("/") + 1);
            File cacheFile = DiskCacheMgr.getDiskCacheDir("bitmap");
            if (!cacheFile.exists()) {
                cacheFile.mkdirs();
            }
            bitmapPath = cacheFile.getPath() + File.separator + fileNameString;
        }
        return bitmapPath;
    }
}
