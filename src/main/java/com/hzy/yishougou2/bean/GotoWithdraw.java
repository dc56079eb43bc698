/*
 * Holds the withdraw page reply: a numeric amount that can be withdrawn and a text amount that is
 * still in progress.
 */
package com.hzy.yishougou2.bean;

/**
 * 提现页数据：money 为可提现金额，underway 为提现中的金额（只显示）。
 */
public class GotoWithdraw {

    private DetailEntity detail;

    public DetailEntity getDetail() {
        return detail;
    }

    public static class DetailEntity {

        private double money;
        private String underway;

        public double getMoney() {
            return money;
        }

        public String getUnderway() {
            return underway;
        }
    }
}
