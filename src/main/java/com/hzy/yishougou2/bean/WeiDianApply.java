/*
 * Response whose detail carries an sn, a double money and a business_id.
 */
package com.hzy.yishougou2.bean;

public class WeiDianApply {

    public int code;
    public String msg;
    public DetailEntity detail;

    public static class DetailEntity {

        public String sn;
        public double money;
        public int business_id;
    }
}
