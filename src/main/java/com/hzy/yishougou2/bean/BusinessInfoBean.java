/*
 * Maps the shop profile reply. detail carries the shop name, an address with both area names and
 * numeric area ids, the owner's ID card number and image, the contact name and mobile, sex and
 * logo. All of it is read-only through getters.
 */
package com.hzy.yishougou2.bean;

/**
 * 店铺资料（我的资料页）。sex 为 0 表示女，其他为男。
 */
public class BusinessInfoBean {

    private DetailEntity detail;

    public DetailEntity getDetail() {
        return detail;
    }

    public static class DetailEntity {

        private String bname;
        private String address;
        /**
         * These ids pair with the province, city and region names below, and any id missing from
         * the reply reads as 0.
         */
        private int province_id;
        private int city_id;
        private int region_id;
        /**
         * The card number is kept as text, so leading zeros and long digit strings are not lost.
         */
        private String card_no;
        private String card_image;
        private String mobile;
        private String name;
        /**
         * A sex value missing from the reply defaults to 0, so under the class rule it reads as
         * female.
         */
        private int sex;
        private String province;
        private String city;
        private String region;
        private String logo;

        public String getBname() {
            return bname;
        }

        public String getAddress() {
            return address;
        }

        public int getProvince_id() {
            return province_id;
        }

        public int getCity_id() {
            return city_id;
        }

        public int getRegion_id() {
            return region_id;
        }

        public String getCard_no() {
            return card_no;
        }

        public String getCard_image() {
            return card_image;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public int getSex() {
            return sex;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getRegion() {
            return region;
        }

        public String getLogo() {
            return logo;
        }
    }
}
