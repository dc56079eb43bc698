/*
 * Wraps one page of distributor audit entries under detail.list. Each entry holds the business id,
 * applicant name, phone, time, status text and avatar.
 */
package com.hzy.yishougou2.bean;

import java.util.List;

/**
 * 分销商审核列表（分页）。status 为显示文字，如“已通过”“未审核”。
 */
public class DistributorsAudit {

    private DetailEntity detail;

    public DetailEntity getDetail() {
        return detail;
    }

    public static class DetailEntity {

        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        public static class ListEntity {

            /**
             * business_id is the only numeric field and the one that identifies the entry; it
             * reads as 0 if missing.
             */
            private int business_id;
            private String name;
            private String phone;
            /**
             * time and status are strings shown as received, and nothing here parses them.
             */
            private String time;
            private String status;
            private String face;

            public int getBusiness_id() {
                return business_id;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getTime() {
                return time;
            }

            public String getStatus() {
                return status;
            }

            public String getFace() {
                return face;
            }
        }
    }
}
