/*
 * Holds a response with a code, a message and a detail of four strings (codepath, phone, b_name,
 * logo). All fields are private behind plain setters and getters that store and return values
 * without checks.
 */
package com.hzy.yishougou2.bean;

public class QrcodeBean {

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
     * Declared static, so a DetailEntity can be created and filled without a QrcodeBean instance.
     * getDetail returns null until setDetail is called or the field is filled some other way.
     */
    public static class DetailEntity {

        private String codepath;
        private String phone;
        private String b_name;
        private String logo;

        public void setCodepath(String codepath) {
            this.codepath = codepath;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setB_name(String b_name) {
            this.b_name = b_name;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getCodepath() {
            return codepath;
        }

        public String getPhone() {
            return phone;
        }

        public String getB_name() {
            return b_name;
        }

        public String getLogo() {
            return logo;
        }
    }
}
