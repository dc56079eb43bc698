/*
 * Public-field holder for a reply's price figures, each declared int, so none has a fractional
 * part.
 */
package com.hzy.yishougou2.bean;

public class CalculatePrice {

    public int code;
    public String msg;

    public DetailEntity detail;

    public static class DetailEntity {
        public int goodsPrice;
        public int freight;
        public int needPayMoney;
        public int orderPrice;
    }
}
