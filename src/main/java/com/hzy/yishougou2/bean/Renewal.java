/*
 * Response with an sn and a boxed Double money that can be null.
 */
package com.hzy.yishougou2.bean;

public class Renewal {

    public int code;
    public String msg;
    public DetailEntity detail;

    public static class DetailEntity {

        public String sn;
        public Double money;
    }
}
