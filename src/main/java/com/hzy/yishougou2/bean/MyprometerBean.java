/*
 * Holds one page of the user's promoters under detail.list. Each entry is a username, a
 * registration time and an amount, and all three are typed as strings and used only for display.
 */
package com.hzy.yishougou2.bean;

import java.util.List;

/**
 * 我的推广员列表（分页）：用户名、注册时间、金额。
 */
public class MyprometerBean {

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

            private String uname;
            private String regtime;
            private String money;

            public String getUname() {
                return uname;
            }

            public String getRegtime() {
                return regtime;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
