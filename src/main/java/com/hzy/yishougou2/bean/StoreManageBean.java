/*
 * Holds a store management response: a code, a message and a detail of store fields such as names,
 * status codes, turnover and profit. Every field is private and reached only through a matching
 * getter and setter. These store or return the value as given, with no validation, so defaults of
 * 0 or null show until a setter runs or the field is filled another way.
 */
package com.hzy.yishougou2.bean;

public class StoreManageBean {

    /**
     * getDetail returns null until setDetail is called or the field is filled by other means, so
     * callers reading nested fields should check it first.
     */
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
     * A static nested class, so Gson can build it without an outer StoreManageBean.
     */
    public static class DetailEntity {

        private int btype;
        private String face;
        private String name;
        private String uname;
        private String opentime;
        private int auth_status;
        /**
         * turnover and profit are kept as strings, so they come back exactly as set and must be
         * parsed before any arithmetic.
         */
        private String turnover;
        private String profit;
        private int distributor;

        /**
         * is_pay, business_id and repulse sit apart from the first group and have their accessors
         * listed first below. Unset, the ints read 0 and repulse reads null.
         */
        private int is_pay;
        private int business_id;
        private String repulse;

        public int getBusiness_id() {
            return business_id;
        }

        public void setBusiness_id(int business_id) {
            this.business_id = business_id;
        }

        public int getIs_pay() {
            return is_pay;
        }

        public void setIs_pay(int is_pay) {
            this.is_pay = is_pay;
        }

        public String getRepulse() {
            return repulse;
        }

        public void setRepulse(String repulse) {
            this.repulse = repulse;
        }

        /**
         * The setters and getters that follow are plain field copies; none range-checks
         * auth_status, btype or distributor.
         */
        public void setFace(String face) {
            this.face = face;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public void setBtype(int btype) {
            this.btype = btype;
        }

        public void setOpentime(String opentime) {
            this.opentime = opentime;
        }

        public void setAuth_status(int auth_status) {
            this.auth_status = auth_status;
        }

        public void setTurnover(String turnover) {
            this.turnover = turnover;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public void setDistributor(int distributor) {
            this.distributor = distributor;
        }

        public String getFace() {
            return face;
        }

        public String getName() {
            return name;
        }

        public String getUname() {
            return uname;
        }

        public int getBtype() {
            return btype;
        }

        public String getOpentime() {
            return opentime;
        }

        public int getAuth_status() {
            return auth_status;
        }

        public String getTurnover() {
            return turnover;
        }

        public String getProfit() {
            return profit;
        }

        public int getDistributor() {
            return distributor;
        }
    }
}
