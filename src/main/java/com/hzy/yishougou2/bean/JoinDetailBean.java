/*
 * Carries one join type's details under detail. cost stays as text, enter_number is numeric, and
 * content holds HTML meant to be rendered, not shown as plain text.
 */
package com.hzy.yishougou2.bean;

/**
 * 加盟类型介绍：名称、已入驻人数、费用、图标和 HTML 介绍。
 */
public class JoinDetailBean {

    private DetailEntity detail;

    public DetailEntity getDetail() {
        return detail;
    }

    public static class DetailEntity {

        private String type_name;
        /**
         * The count of members who have joined reads as 0 if the reply leaves it out.
         */
        private int enter_number;
        private String cost;
        private String logo;
        private String content;

        public String getType_name() {
            return type_name;
        }

        public int getEnter_number() {
            return enter_number;
        }

        public String getCost() {
            return cost;
        }

        public String getLogo() {
            return logo;
        }

        public String getContent() {
            return content;
        }
    }
}
