/*
 * Models the address list reply as detail.address_list. Each entry carries the display names of an
 * address along with the numeric province, city and region ids. Only the entry class is
 * Serializable, so single entries, not the wrapper, can be put in an Intent.
 */
package com.hzy.yishougou2.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表。
 */
public class AddressBean {

    private DetailEntity detail;

    public DetailEntity getDetail() {
        return detail;
    }

    public static class DetailEntity {

        private List<AddressListEntity> address_list;

        public List<AddressListEntity> getAddress_list() {
            return address_list;
        }

        /**
         * 一条地址；作为 Intent extra 在地址管理、编辑和确认订单之间传递。def_addr 为 1 表示默认地址。
         */
        public static class AddressListEntity implements Serializable {

            /**
             * There are no setters, so every field here is filled only by the JSON parser.
             */
            private int addr_id;
            private String name;
            private String mobile;
            private String tel;
            /**
             * These names are for display; the province_id, city_id and region_id fields below
             * hold the numeric ids of the same areas.
             */
            private String province;
            private String city;
            private String region;
            private String addr;
            private String zip;
            private int def_addr;
            /**
             * Ids are ints, so any id missing from the reply reads as 0 rather than null.
             */
            private int province_id;
            private int city_id;
            private int region_id;

            public int getAddr_id() {
                return addr_id;
            }

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getTel() {
                return tel;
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

            public String getAddr() {
                return addr;
            }

            public String getZip() {
                return zip;
            }

            public int getDef_addr() {
                return def_addr;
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
        }
    }
}
