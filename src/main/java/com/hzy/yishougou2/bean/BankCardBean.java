/*
 * Holds the bank card reply: a detail array of cards, each with an id, a bank name and a card
 * number kept as text.
 */
package com.hzy.yishougou2.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 银行卡列表；detail 本身就是数组。
 */
public class BankCardBean {

    private List<DetailEntity> detail;

    public List<DetailEntity> getDetail() {
        return detail;
    }

    /**
     * 一张卡；作为 Intent extra 传给银行卡信息页。
     */
    public static class DetailEntity implements Serializable {

        private int card_id;
        private String bankName;
        /**
         * Because cardNo is a String, long numbers keep every digit, including leading zeros.
         */
        private String cardNo;

        public int getCard_id() {
            return card_id;
        }

        public String getBankName() {
            return bankName;
        }

        public String getCardNo() {
            return cardNo;
        }
    }
}
