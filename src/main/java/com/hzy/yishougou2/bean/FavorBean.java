/*
 * Maps one page of the favourites reply, nested as detail.collect_list.result, where each result
 * is a product with an id, name, price and thumbnail.
 */
package com.hzy.yishougou2.bean;

import java.util.List;

/**
 * 我的收藏（分页，取 collect_list.result）。
 */
public class FavorBean {

    private DetailEntity detail;

    public DetailEntity getDetail() {
        return detail;
    }

    public static class DetailEntity {

        /**
         * Reaching the items takes three getters in a row, and any level is null if the reply
         * leaves it out.
         */
        private CollectListEntity collect_list;

        public CollectListEntity getCollect_list() {
            return collect_list;
        }

        public static class CollectListEntity {

            private List<ResultEntity> result;

            public List<ResultEntity> getResult() {
                return result;
            }

            public static class ResultEntity {

                private int goods_id;
                private String name;
                /**
                 * price is parsed as a double, while thumbnail stays a string that is used as an
                 * image address.
                 */
                private double price;
                private String thumbnail;

                public int getGoods_id() {
                    return goods_id;
                }

                public String getName() {
                    return name;
                }

                public double getPrice() {
                    return price;
                }

                public String getThumbnail() {
                    return thumbnail;
                }
            }
        }
    }
}
