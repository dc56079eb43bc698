/*
 * Holds a reply with code, msg and a detail that wraps a list of entry types. Each entry's fields
 * are set and read through plain setters and getters. Nothing is computed or checked here, so
 * values stay exactly as set and unset fields keep their defaults of 0, 0.0 or null.
 */
package com.hzy.yishougou2.bean;

import java.util.List;

/**
 * 商家入驻加盟
 */
public class BusinessSelectBean {

    private int code;
    private String msg;

    /**
     * Null until setDetail is called, so a chained getDetail().getBusiness_type_list() throws
     * NullPointerException on an unset object.
     */
    private DetailEntity detail;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setDetail(DetailEntity detail) {
        this.detail = detail;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DetailEntity getDetail() {
        return detail;
    }

    /**
     * Only wraps the entry list and adds nothing else.
     */
    public static class DetailEntity {

        /**
         * The getter returns this same list object, not a copy, so changes made through it show up
         * here.
         */
        private List<BusinessTypeListEntity> business_type_list;

        public void setBusiness_type_list(List<BusinessTypeListEntity> business_type_list) {
            this.business_type_list = business_type_list;
        }

        public List<BusinessTypeListEntity> getBusiness_type_list() {
            return business_type_list;
        }

        /**
         * Has the same fields as BusinessTypeBean's entry, except that cost is a double here and
         * this one adds enter_number.
         */
        public static class BusinessTypeListEntity {
            private int amount;
            private int businesstype_id;
            private String content;
            /**
             * A double keeps fractional values such as 12.5, which BusinessTypeBean's int cost
             * cannot hold.
             */
            private double cost;
            /**
             * A long, unlike the int fields around it, so values above the int maximum of
             * 2147483647 fit here.
             */
            private long create_time;
            private int enter_number;
            private int enter_type;
            private String intro;
            /**
             * Stored as given; nothing in this class reads it or filters entries by it.
             */
            private int is_delete;
            private String logo;
            /**
             * Returned as set; the getter does no trimming or null replacement.
             */
            private String type_name;
            /**
             * A plain int with no range check, so 0 or negative values are kept as they are.
             */
            private int year_limit;

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public void setBusinesstype_id(int businesstype_id) {
                this.businesstype_id = businesstype_id;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCost(double cost) {
                this.cost = cost;
            }

            public void setCreate_time(long create_time) {
                this.create_time = create_time;
            }

            public void setEnter_number(int enter_number) {
                this.enter_number = enter_number;
            }

            public void setEnter_type(int enter_type) {
                this.enter_type = enter_type;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public void setIs_delete(int is_delete) {
                this.is_delete = is_delete;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public void setYear_limit(int year_limit) {
                this.year_limit = year_limit;
            }

            public int getAmount() {
                return amount;
            }

            public int getBusinesstype_id() {
                return businesstype_id;
            }

            public String getContent() {
                return content;
            }

            public double getCost() {
                return cost;
            }

            public long getCreate_time() {
                return create_time;
            }

            public int getEnter_number() {
                return enter_number;
            }

            public int getEnter_type() {
                return enter_type;
            }

            public String getIntro() {
                return intro;
            }

            public int getIs_delete() {
                return is_delete;
            }

            public String getLogo() {
                return logo;
            }

            public String getType_name() {
                return type_name;
            }

            public int getYear_limit() {
                return year_limit;
            }
        }
    }
}
