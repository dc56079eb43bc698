/*
 * Holds a reply with code, msg and a detail of four string fields, all set and read through plain
 * setters and getters with no checks.
 */
package com.hzy.yishougou2.bean;

public class CardInfo {

    private int code;
    private String msg;

    /**
     * Stays null until setDetail runs, so getDetail() on a fresh object returns null.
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
     * All four fields are Strings and are returned exactly as stored, with no trimming or format
     * check.
     */
    public static class DetailEntity {
        private String cardholder;
        private String bank_type;
        private String openingBank;
        /**
         * A String, so leading zeros and the full length are kept just as stored, which a numeric
         * type would not do.
         */
        private String cardNo;

        public void setCardholder(String cardholder) {
            this.cardholder = cardholder;
        }

        public void setBank_type(String bank_type) {
            this.bank_type = bank_type;
        }

        public void setOpeningBank(String openingBank) {
            this.openingBank = openingBank;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getCardholder() {
            return cardholder;
        }

        public String getBank_type() {
            return bank_type;
        }

        public String getOpeningBank() {
            return openingBank;
        }

        public String getCardNo() {
            return cardNo;
        }
    }
}
