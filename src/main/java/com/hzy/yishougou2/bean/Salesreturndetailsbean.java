/*
 * Holds one sell-back's detail: its tradestatus, ordersn, regtime, remark and the list of returned
 * goods lines.
 */
package com.hzy.yishougou2.bean;

import java.util.ArrayList;

public class Salesreturndetailsbean {

    public int code;
    public String msg;
    public DetailEntity detail;

    public static class DetailEntity {

        public int tradestatus;
        public String ordersn;
        public int regtime;
        public String remark;
        public ArrayList<SellBackGoodsEntity> sell_back_goods;

        public static class SellBackGoodsEntity {

            public String name;
            /**
             * goods_id and return_num are typed Object, so they keep whatever value is stored, and
             * a reader must check the runtime type before use.
             */
            public Object goods_id;
            public Object return_num;
            public double price;
            public int ship_num;
            public String image;
        }
    }
}
