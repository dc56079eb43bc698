/*
 * Public-field reply holder whose detail groups a statistics block, an address and lists of items
 * and types; nothing is computed or validated here.
 */
package com.hzy.yishougou2.bean;

import java.util.List;

public class ConfirmBean {

    public int code;
    public String msg;

    public DetailEntity detail;

    public static class DetailEntity {
        /**
         * Kept as one String; this class doesn't split or parse it.
         */
        public String cartids;

        /**
         * May be null if the reply set none, so fields such as statistics.freight need a null
         * check first.
         */
        public StatisticsEntity statistics;

        public AddrEntity addr;

        public List<GoodsListEntity> goodsList;

        public List<TypeListEntity> typeList;

        public static class StatisticsEntity {
            /**
             * goodsPrice and freight are doubles while totalnum is an int, so only the count is
             * restricted to whole numbers.
             */
            public double goodsPrice;
            public int totalnum;
            public double freight;
        }

        public static class AddrEntity {
            public int addr_id;
            public String name;
            public String mobile;
            public String addr;
        }

        public static class GoodsListEntity {
            public String name;
            public int num;
            public String image;
            public double price;
            public double subtotal;
            public int goods_id;
            public String number;
        }

    }

}
