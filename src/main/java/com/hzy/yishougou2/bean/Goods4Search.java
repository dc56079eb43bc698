/*
 * Public-field holder for a paged list reply, with each listed item's id, text and two double
 * prices.
 */
package com.hzy.yishougou2.bean;

import java.util.List;

public class Goods4Search {

    public int code;
    public String msg;

    public DetailEntity detail;

    public static class DetailEntity {
        /**
         * page, totalPage and total are stored as given; nothing here checks that page is within
         * totalPage.
         */
        public int page;
        public int totalPage;
        public int total;

        public List<ListEntity> list;

        public static class ListEntity {
            public int goods_id;
            public String name;
            public String number;
            public String image;
            public double price;
            public double mktprice;
        }
    }
}
