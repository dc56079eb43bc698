/*
 * Payment response; only the nested detail, with order id, sn and amount, implements Serializable.
 */
package com.hzy.yishougou2.bean;

import java.io.Serializable;

public class PayInfo {

    public int code;
    public String msg;
    public DetailEntity detail;

    public static class DetailEntity implements Serializable {

        public int order_id;
        public String sn;
        public double order_amount;
    }
}
