/*
 * Response whose detail carries a single callback string.
 */
package com.hzy.yishougou2.bean;

public class UpdatePayment {

    public int code;
    public String msg;
    public DetailEntity detail;

    public static class DetailEntity {

        public String callback;
    }
}
