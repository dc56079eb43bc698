/*
 * Holds a reply with the same code, msg and detail shape as BusinessSelectBean, with a list of
 * entry types whose fields are stored and returned unchanged through setters and getters. No
 * method validates or derives anything, so unset fields keep their defaults of 0 or null.
 */
package com.hzy.yishougou2.bean;

import java.util.List;

/**
 * 商家分类入驻信息
 */
public class BusinessTypeBean {

    private int code;
    private String msg;

    /**
     * Null until setDetail is called, so code that reads the list through it must handle an unset
     * detail.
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

    public static class DetailEntity {

        /**
         * getBusiness_type_list returns this same list object, so adding or removing through it
         * changes the bean.
         */
        private List<BusinessTypeListEntity> business_type_list;

        public void setBusiness_type_list(List<BusinessTypeListEntity> business_type_list) {
            this.business_type_list = business_type_list;
        }

        public List<BusinessTypeListEntity> getBusiness_type_list() {
            return business_type_list;
        }

        /**
         * Compared with BusinessSelectBean's entry, this one has no enter_number, and its cost is
         * an int instead of a double.
         */
        public static class BusinessTypeListEntity {
            private int amount;
            private int businesstype_id;
            private String content;
            /**
             * An int, so a cost of 12.5 can't be stored; only whole values fit.
             */
            private int cost;
            /**
             * A long, wider than the other number fields here.
             */
            private long create_time;
            private int enter_type;
            private String intro;
            /**
             * Kept as set; no getter or other method here checks it.
             */
            private int is_delete;
            private String logo;
            private String type_name;
            /**
             * Has no range check, so any int, including 0 or a negative value, is kept.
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

            public void setCost(int cost) {
                this.cost = cost;
            }

            public void setCreate_time(long create_time) {
                this.create_time = create_time;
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

            public int getCost() {
                return cost;
            }

            public long getCreate_time() {
                return create_time;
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
