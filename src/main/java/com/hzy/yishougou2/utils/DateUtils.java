/*
 * Formats Unix-second timestamps given as text.
 */
package com.hzy.yishougou2.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间戳转日期文字。
 */
public class DateUtils {

    /**
     * 秒级时间戳（十进制文字）转为 "yyyy-MM-dd HH:mm"。
     */
    public static String getStrTime(String seconds) {
        // Null or non-numeric text throws; e.g. "60" becomes 60000 ms, shown in the device's
        // default time zone.
        long millis = Long.parseLong(seconds.trim()) * 1000L;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }
}
