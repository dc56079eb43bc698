/*
 * Public-field reply holder with a nested detail, gallery and parameter list. Every class
 * implements Serializable, so the whole object can be written with Java serialization.
 */
package com.hzy.yishougou2.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, nested classes included, so it can be passed whole.
 */
public class CommodityBena implements Serializable {

    public int code;
    public String msg;

    public DetailEntity detail;

    public static class DetailEntity implements Serializable {
        public int goods_id;
        public double mktprice;
        public String number;
        public String name;
        public int whether;
        public String favorite_id;
        public int enable_store;
        public List<GoodsGalleryListEntity> goods_gallery_list;
        public String intro;
        public double price;
        /**
         * The element type is unspecified. Serializing the object also needs each element's
         * runtime class, and the list's own, to be serializable.
         */
        public List<?> params;
        public int productid;

        public static class GoodsGalleryListEntity implements Serializable {
            public String thumbnail;
        }
    }
}
