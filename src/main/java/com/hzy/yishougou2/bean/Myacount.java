package com.hzy.yishougou2.bean;

/**
 * 我的账户：code 为 1 时 detail 有效。
 */
public class Myacount {

    private int code;
    /**
     * Holds the account fields described in AcountData.
     */
    private AcountData detail;

    public int getCode() {
        return code;
    }

    public AcountData getDetail() {
        return detail;
    }
}
