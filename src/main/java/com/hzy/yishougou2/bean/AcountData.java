package com.hzy.yishougou2.bean;

/**
 * 我的账户信息（member 账户接口的 detail）。
 * status: 0 未认证, 1 已认证, 2 未通过, 3 待审核, 4 未缴费；
 * enter_type: 0 普通会员, 1 微商, 2 代理商, 3 厂商；whether: 非 0 为合作商家。
 */
public class AcountData {

    /**
     * Plain int codes; a field never set stays 0, which reads as 未认证 and 普通会员.
     */
    private int status;
    private int enter_type;
    private int whether;
    private String uname;
    private String face;

    public int getStatus() {
        return status;
    }

    public int getEnter_type() {
        return enter_type;
    }

    public int getWhether() {
        return whether;
    }

    public String getUname() {
        return uname;
    }

    public String getFace() {
        return face;
    }
}
