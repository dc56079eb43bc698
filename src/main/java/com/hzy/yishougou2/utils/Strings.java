/*
 * Null-tolerant string checks: blank means null or only whitespace, and two nulls count as equal.
 */
package com.hzy.yishougou2.utils;

public class Strings {

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
