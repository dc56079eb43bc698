/*
 * Holds a paged order list response: a code and message, then a detail whose order list gives page
 * size, page counts and total count beside one page of orders, each with its own list of item
 * lines.
 */
package com.hzy.yishougou2.bean;

import java.util.List;

public class OrderListSuccess {

    public int code;
    public String msg;
    public DetailEntity detail;

    public static class DetailEntity {

        public OrderListEntity order_list;

        public static class OrderListEntity {

            /**
             * These paging numbers say which page result holds and how many pages and orders exist
             * in all.
             */
            public int pageSize;
            public int totalPageCount;
            public int currentPageNo;
            public int totalCount;
            public List<ResultEntity> result;

            public static class ResultEntity {

                public int order_id;
                public String sn;
                public int status;
                public double order_amount;
                public int create_time;
                /**
                 * Item lines are nested inside each order, so every order carries its own goods.
                 */
                public List<OrderItemListEntity> order_item_list;

                public static class OrderItemListEntity {

                    public String name;
                    public int goods_id;
                    public double price;
                    public String image;
                    public int num;
                    public int state;
                }
            }
        }
    }
}
