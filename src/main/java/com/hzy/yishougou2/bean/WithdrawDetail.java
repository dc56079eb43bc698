/*
 * Models one page of withdrawal records: detail wraps a list of ListEntity rows whose date, amount
 * and status are strings. Fields have only getters and are filled reflectively.
 */
package com.hzy.yishougou2.bean;

import java.util.List;

/**
 * 提现记录列表（分页）：日期、金额、状态文字。
 */
public class WithdrawDetail {

    /**
     * Null when the input has no detail object; check it before calling getList().
     */
    private DetailEntity detail;

    public DetailEntity getDetail() {
        return detail;
    }

    public static class DetailEntity {

        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * 各字段只用于显示，按文字读取（数字也可）。
         */
        public static class ListEntity {

            private String date;
            private String money;
            private String status;

            public String getDate() {
                return date;
            }

            public String getMoney() {
                return money;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
