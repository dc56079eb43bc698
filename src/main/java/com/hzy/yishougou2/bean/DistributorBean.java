/*
 * Holds a reply with code, msg and a detail of five fields, set and read through plain setters and
 * getters. Nothing is converted or validated, so what a setter stores is what the matching getter
 * returns.
 */
package com.hzy.yishougou2.bean;

/**
 * 分销商
 */
public class DistributorBean {

    private int code;
    private String msg;

    /**
     * Null until setDetail is called, so getDetail() can return null.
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
        private String bname;
        private String phone;
        /**
         * Kept as a String, not a number; code that needs a numeric value must parse it, and
         * Double.parseDouble throws NumberFormatException for non-numeric text.
         */
        private String proportion;
        private String logo;
        /**
         * The only number field in this detail; it defaults to 0 when never set.
         */
        private int business_id;

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setBname(String bname) {
            this.bname = bname;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setProportion(String proportion) {
            this.proportion = proportion;
        }

        public void setBusiness_id(int business_id) {
            this.business_id = business_id;
        }

        public String getLogo() {
            return logo;
        }

        public String getBname() {
            return bname;
        }

        public String getPhone() {
            return phone;
        }

        public String getProportion() {
            return proportion;
        }

        public int getBusiness_id() {
            return business_id;
        }
    }
}
