/*
 * Formats Unix-second timestamps as text in a chosen pattern.
 */
package hzy.lib_ysg.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间戳转换。
 */
public class TimeUtil {

    private static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * 秒级时间戳（十进制文字）转为日期文字；format 为 null 或空时用 "yyyy-MM-dd HH:mm"。
     */
    public static String timeStamp2Date(String seconds, String format) {
        if (format == null || format.length() == 0) {
            format = DEFAULT_FORMAT;
        }
        // Null or non-numeric seconds throw, and an invalid pattern throws
        // IllegalArgumentException; "0" gives the epoch in the device's default time zone.
        long millis = Long.parseLong(seconds.trim()) * 1000L;
        return new SimpleDateFormat(format).format(new Date(millis));
    }
}
