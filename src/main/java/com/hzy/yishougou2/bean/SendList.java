/*
 * Area record that Java serialization and Gson can both handle. With a Gson set to exclude fields
 * lacking @Expose, only createTime, areaNo, areaName and subAreas take part, while areaType and
 * ifTop are skipped.
 */
package com.hzy.yishougou2.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class SendList implements Serializable {

    @Expose
    private String createTime;            //创建时间
    @Expose
    private String areaNo;                //区域编号
    @Expose
    private String areaName;            //区域名称
    private String areaType;            //区域等级类型
    private String ifTop;            //是否顶级

    /**
     * Typed Object, so it can hold any nested structure; readers must inspect or cast it.
     */
    @Expose
    private Object subAreas;            //下级区域

    /**
     * Leaves areaType and ifTop null, so they must be set through their setters when needed.
     */
    public SendList(String createTime, String areaNo, String areaName, Object subAreas) {
        this.createTime = createTime;
        this.areaNo = areaNo;
        this.areaName = areaName;
        this.subAreas = subAreas;
    }

    /**
     * Returns true when areaName or areaNo is null or empty. For example, areaNo "" with any
     * areaName gives true. The "".equals calls come first, but they return false on null rather
     * than throwing, so the order of checks is harmless.
     */
    public boolean isEmpty() {
        if ("".equals(areaName) || "".equals(areaNo) || areaName == null || areaNo == null) {
            return true;
        } else {
            return false;
        }

    }

    public String getIfTop() {
        return ifTop;
    }

    public void setIfTop(String ifTop) {
        this.ifTop = ifTop;
    }

    public String getAreaType() {
        return areaType;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAreaNo() {
        return areaNo;
    }

    public void setAreaNo(String areaNo) {
        this.areaNo = areaNo;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public Object getSubAreas() {
        return subAreas;
    }

    public void setSubAreas(Object subAreas) {
        this.subAreas = subAreas;
    }
}
