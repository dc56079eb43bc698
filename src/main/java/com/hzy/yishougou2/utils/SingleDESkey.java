/*
 * Holds a process-wide DES key string in a static field, which static accessors read and replace.
 */
package com.hzy.yishougou2.utils;

public class SingleDESkey {
    private static String DESkey = "YOUR_DES_KEY";
    private static SingleDESkey instance = null;

    private SingleDESkey(String DESkey) {
        this.DESkey = DESkey;
    }

    public static SingleDESkey getInstance(String DESkey){
        // A new instance, which also overwrites the key, is made only while the stored key is
        // null; otherwise the held instance, possibly null, is returned.
        if (SingleDESkey.DESkey == null){
            instance = new SingleDESkey(DESkey);
        }
        return instance;
    }

    public static String getDESkey() {
        return DESkey;
    }

    public static void setDESkey(String DESkey) {
        SingleDESkey.DESkey = DESkey;
    }
}
