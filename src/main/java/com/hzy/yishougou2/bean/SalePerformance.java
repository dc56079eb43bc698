/*
 * Models one page of sales records: detail wraps a list of ListEntity rows, each with order
 * number, amount and commission as strings plus an int otype for the order kind. Only getters
 * exist, so values come from reflective filling.
 */
package com.hzy.yishougou2.bean;

import java.util.List;

/**
 * 销售业绩列表（分页）：订单号、订单金额、佣金、订单类型。
 */
public class SalePerformance {

    /**
     * Null when the parsed input has no detail object, so check it before calling getList().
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

            private String sn;
            private String money;
            private String commission;
            /** 1 本店, 2 代理店 */
            private int otype;

            public String getSn() {
                return sn;
            }

            public String getMoney() {
                return money;
            }

            public String getCommission() {
                return commission;
            }

            public int getOtype() {
                return otype;
            }
        }
    }
}
