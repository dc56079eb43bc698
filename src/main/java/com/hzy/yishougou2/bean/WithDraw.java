/*
 * Holds a withdrawal result; with no setters, both fields keep 0 and null unless filled
 * reflectively.
 */
package com.hzy.yishougou2.bean;

/**
 * 提现申请的返回：code 为 1 表示成功，msg 为提示。
 */
public class WithDraw {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
