/*
 * Holds one product's detail response: prices, intro, enable_store, whether and favorite_id
 * fields, grouped parameters and gallery thumbnails.
 */
package com.hzy.yishougou2.bean;

import java.util.List;

public class Producttab1Bean {

    public int code;
    public String msg;
    public DetailEntity detail;

    public static class DetailEntity {

        public int productid;
        public String name;
        public String number;
        public int goods_id;
        public double mktprice;
        public double price;
        public String intro;
        public int enable_store;
        public int whether;
        public String favorite_id;
        public List<ParamsEntity> params;
        public List<GoodsGalleryListEntity> goods_gallery_list;

        /**
         * Parameters come in named groups; each group holds a paramNum and its own list of name
         * and value entries.
         */
        public static class ParamsEntity {

            public String name;
            public int paramNum;
            public List<ParamListEntity> paramList;

            public static class ParamListEntity {

                public String name;
                public String value;
                /**
                 * The element type is left open with a wildcard, so items read back as Object and
                 * need a type check before use.
                 */
                public List<?> valueList;
            }
        }

        public static class GoodsGalleryListEntity {

            public String thumbnail;
        }
    }
}
