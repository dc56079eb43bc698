/*
 * Public-field holder for a reply whose detail carries one info block and several lists of ads,
 * floors and categories. Every class down the nesting implements Serializable, because Java
 * serialization throws NotSerializableException for any non-transient field whose object is not
 * serializable.
 */
package com.hzy.yishougou2.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, nested entity classes included.
 */
public class Home implements Serializable {

    public int code;
    public String msg;

    public DetailEntity detail;

    public static class DetailEntity implements Serializable {

        /**
         * A single object rather than a list, and it may be null when not present.
         */
        public BInfoEntity b_info;

        /**
         * Each list field may be null, and its runtime implementation must also be serializable
         * for the object to serialize.
         */
        public List<AdvlistEntity> advlist;

        public List<FloorsEntity> floors;

        public List<Advlist2Entity> advlist2;

        public List<FooteradvlistEntity> footeradvlist;

        public List<CatlistEntity> catlist;

        public static class BInfoEntity implements Serializable {
            public String bname;
            public String phone;
            public int business_id;
            public String logo;
        }

        /**
         * Has the same fields as Advlist2Entity and FooteradvlistEntity, but the three are
         * separate types, so an object of one can't go into another's list.
         */
        public static class AdvlistEntity implements Serializable {
            public int acid;
            public String aname;
            public String atturl;
            public String url;
            public int aid;
        }

        public static class FloorsEntity implements Serializable {
            public int acid;
            public int floor_type;
            public int floor_id;
            public String name;
            public int tag_id;
            public int sort;
            public int openadv;
            public int photoshow_types;

            /**
             * A floor carries three independent lists, advs, goods and imgs; any of them may be
             * null or empty.
             */
            public List<AdvsEntity> advs;

            public List<GoodsEntity> goods;

            public List<ImagesEntity> imgs;

            public static class AdvsEntity implements Serializable {
                public String aname;
                public String atturl;
                public int acid;
                public int aid;
                public String url;
            }

            public static class GoodsEntity implements Serializable {
                public int goods_id;
                public String name;
                public String number;
                public String image;
                /**
                 * A boxed Double, unlike the primitive prices elsewhere, so it can be null, and
                 * unboxing a null into a double throws NullPointerException.
                 */
                public Double price;
                public Double mktprice;
            }

            /**
             * Declared as the element type of the imgs field in FloorsEntity.
             */
            public static class ImagesEntity implements Serializable {
                public int cat_id;
                public String cat_name;
                public int disabled;
                public int floor_id;
                public String floor_name;
                public int imgid;
                public String imgurl;
                public String name;
                public int tag_id;
            }
        }

        public static class Advlist2Entity implements Serializable {
            public int acid;
            public String aname;
            public String atturl;
            public String url;
            public int aid;
        }

        public static class FooteradvlistEntity implements Serializable {
            public int acid;
            public String aname;
            public String atturl;
            public String url;
            public int aid;
        }

        /**
         * Each category holds only an id, a name and an image string.
         */
        public static class CatlistEntity implements Serializable {
            public int cat_id;
            public String name;
            public String image;
        }
    }

}
