/*
 * Flat public store fields; here auth_status is a String, not an int as in StoreManageBean.
 */
package com.hzy.yishougou2.bean;

public class TestApiBean {

    public int btype;
    public String face;
    public String name;
    public String uname;
    public String opentime;
    public String auth_status;
    public String turnover;
    public String profit;
    public int distributor;
}
