/*
 * Holds one order's detail response: a code and message, then a detail that pairs a single order
 * header (ids, status, addresses, remark, payment name and total amount) with the list of item
 * lines in that order.
 */
package com.hzy.yishougou2.bean;

import java.util.ArrayList;

public class OrderDetailBean {

    public int code;
    public String msg;
    public DetailEntity detail;

    public static class DetailEntity {

        public OrderDetailEntity order_detail;
        public ArrayList<OrderItemEntity> order_item;

        public static class OrderDetailEntity {

            public int order_id;
            public String sn;
            public int status;
            public String ship_addr;
            public String business_name;
            public String remark;
            public int create_time;
            public String payment_name;
            public String shipping_area;
            public double order_amount;
        }

        public static class OrderItemEntity {

            public int goods_id;
            public String name;
            public int num;
            public double price;
            public String image;

            /**
             * A selection flag that is false by default; nothing in this class ever sets it.
             */
            public boolean isCheck;
        }
    }
}
