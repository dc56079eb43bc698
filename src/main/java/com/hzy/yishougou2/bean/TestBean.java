/*
 * Holds a response whose detail has three ad lists and a list of floors. The three ad entity types
 * share the same five fields but stay separate classes, so a list of one type can't be assigned to
 * another. Each floor carries its settings, its images, an untyped advs list and its goods.
 */
package com.hzy.yishougou2.bean;

import java.util.List;

public class TestBean {

    public int code;
    public String msg;
    public DetailEntity detail;

    public static class DetailEntity {
        public List<AdvlistEntity> advlist;
        public List<Advlist2Entity> advlist2;
        public List<FloorsEntity> floors;
        public List<FooteradvlistEntity> footeradvlist;

        public static class AdvlistEntity {

            public String aname;
            public String url;
            public String atturl;
            public int acid;
            public int aid;
        }

        public static class Advlist2Entity {

            public String aname;
            public String url;
            public String atturl;
            public int acid;
            public int aid;
        }

        public static class FloorsEntity {

            public int floor_id;
            public String name;
            public int floor_type;
            public int openadv;
            public int sort;
            public int photoshow_types;
            public int tag_id;
            public int acid;
            public List<ImageEntity> imgs;
            /**
             * Wildcard element type, so items read back as Object and need a type check before
             * use.
             */
            public List<?> advs;
            public List<GoodsEntity> goods;

            public static class ImageEntity {

                public String name;
                public int imgidv;
                public String imgurl;
                public int cat_id;
                public String cat_name;
                public int floor_id;
                public String floor_name;
                public int tag_id;
                /**
                 * disabled is a double, so it reads 0.0 when unset.
                 */
                public double disabled;
            }

            public static class GoodsEntity {

                public int goods_id;
                public String name;
                public String number;
                /**
                 * price and mktprice are ints here, so they hold whole numbers only, unlike the
                 * double prices in the order beans.
                 */
                public int price;
                public int mktprice;
                public String image;
            }
        }

        public static class FooteradvlistEntity {

            public String aname;
            public String url;
            public String atturl;
            public int acid;
            public int aid;
        }
    }
}
