/*
 * Models a list of regions: detail is a list of DetailEntity, each a numeric region id with its
 * display name. There are no setters, so fields are filled reflectively (as Gson does) or through
 * the two-argument constructor.
 */
package com.hzy.yishougou2.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 地区列表（省、市或区县）；detail 本身就是数组。
 */
public class ProvinceBean {

    private List<DetailEntity> detail;

    public List<DetailEntity> getDetail() {
        return detail;
    }

    /**
     * 一个地区；选择地区后作为 Intent extra 返回。
     */
    public static class DetailEntity implements Serializable {

        private int region_id;
        private String local_name;

        /**
         * Empty constructor for reflective construction; region_id stays 0 and local_name null
         * until filled.
         */
        public DetailEntity() {
        }

        public DetailEntity(int region_id, String local_name) {
            this.region_id = region_id;
            this.local_name = local_name;
        }

        public int getRegion_id() {
            return region_id;
        }

        public String getLocal_name() {
            return local_name;
        }
    }
}
