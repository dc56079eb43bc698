/*
 * Response whose detail carries a prepay_id, a sign and a nonce_str, all as strings.
 */
package com.hzy.yishougou2.bean;

public class WXPayParams {

    public int code;
    public String msg;
    public DetailEntity detail;

    public static class DetailEntity {

        public String prepay_id;
        public String sign;
        public String nonce_str;
    }
}
