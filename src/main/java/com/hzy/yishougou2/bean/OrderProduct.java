/*
 * Holds an order list response without paging numbers: detail has a flat list of orders, and each
 * item line carries its own sn and order_id fields besides the goods fields.
 */
package com.hzy.yishougou2.bean;

import java.util.List;

public class OrderProduct {

    public int code;
    public String msg;
    public DetailEntity detail;

    public static class DetailEntity {
        /**
         * A plain list with no page count, so every order in the response arrives in this one
         * list.
         */
        public List<OrderListEntity> order_list;

        public static class OrderListEntity {

            public int order_id;
            public String sn;
            public int status;
            public double order_amount;
            public int create_time;
            public List<OrderItemListEntity> order_item_list;

            public static class OrderItemListEntity {

                public String name;
                public int goods_id;
                public String sn;
                public double price;
                public String image;
                public int num;
                public int order_id;
            }
        }
    }
}
