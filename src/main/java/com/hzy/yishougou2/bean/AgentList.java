/*
 * Maps the upgrade-type reply, whose detail is a JSON array. Each entry holds a type name, display
 * strings for quota and price, and btype_id.
 */
package com.hzy.yishougou2.bean;

import java.util.List;

/**
 * 可升级的代理类型列表；detail 本身就是数组。amount（名额）与 cost（金额）只用于显示。
 */
public class AgentList {

    private List<DetailEntity> detail;

    public List<DetailEntity> getDetail() {
        return detail;
    }

    public static class DetailEntity {

        private String type_name;
        private String amount;
        private String cost;
        /**
         * btype_id is the only numeric field, and it reads as 0 if the reply leaves it out.
         */
        private int btype_id;

        public String getType_name() {
            return type_name;
        }

        public String getAmount() {
            return amount;
        }

        public String getCost() {
            return cost;
        }

        public int getBtype_id() {
            return btype_id;
        }
    }
}
