/*
 * Holds a response whose detail is a list of business types, each with an id, name, logo, limits,
 * counts, intro, content, cost, delete marker and create time. All fields are private and reached
 * through setters and getters that copy values in and out with no checks. An unset field therefore
 * reads as 0, 0.0, 0L or null.
 */
package com.hzy.yishougou2.bean;

import java.util.List;

public class TojoinBean {

    private int code;
    private String msg;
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
     * getBusiness_type_list returns the stored list itself, not a copy, so changes a caller makes
     * to it show up here too.
     */
    public static class DetailEntity {
        private List<BusinessTypeListEntity> business_type_list;

        /**
         * Stores the caller's list by reference; later changes to that list are visible through
         * the getter.
         */
        public void setBusiness_type_list(List<BusinessTypeListEntity> business_type_list) {
            this.business_type_list = business_type_list;
        }

        public List<BusinessTypeListEntity> getBusiness_type_list() {
            return business_type_list;
        }

        public static class BusinessTypeListEntity {

            private int businesstype_id;
            private String type_name;
            private String logo;
            private int year_limit;
            private int amount;
            private int enter_number;
            private int enter_type;
            private String intro;
            private String content;
            /**
             * cost is the only double field, so a fractional amount survives here, while amount,
             * year_limit and the enter fields hold whole numbers.
             */
            private double cost;
            /**
             * is_delete is a plain int; this class does not filter entries by it, so the list
             * keeps every entry whatever its value.
             */
            private int is_delete;
            /**
             * create_time is a long, unlike the int create_time in the order beans, so it can hold
             * values beyond the int range.
             */
            private long create_time;

            /**
             * Setters come first in field order, then the getters in the same order; adding a
             * field means adding one of each.
             */
            public void setBusinesstype_id(int businesstype_id) {
                this.businesstype_id = businesstype_id;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setYear_limit(int year_limit) {
                this.year_limit = year_limit;
            }

            public void setAmount(int amount) {
                this.amount = amount;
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

            public void setContent(String content) {
                this.content = content;
            }

            public void setCost(double cost) {
                this.cost = cost;
            }

            public void setIs_delete(int is_delete) {
                this.is_delete = is_delete;
            }

            public void setCreate_time(long create_time) {
                this.create_time = create_time;
            }

            /**
             * Getters return the stored values directly: primitives by value, strings by
             * reference.
             */
            public int getBusinesstype_id() {
                return businesstype_id;
            }

            public String getType_name() {
                return type_name;
            }

            public String getLogo() {
                return logo;
            }

            public int getYear_limit() {
                return year_limit;
            }

            public int getAmount() {
                return amount;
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

            public String getContent() {
                return content;
            }

            public double getCost() {
                return cost;
            }

            public int getIs_delete() {
                return is_delete;
            }

            public long getCreate_time() {
                return create_time;
            }
        }

    }
}
