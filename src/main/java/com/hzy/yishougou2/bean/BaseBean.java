package com.hzy.yishougou2.bean;

/**
 * 功能:只读 code 与 msg 的接口返回
 */
public class BaseBean extends BaseApiBean<Object> {

    /**
     * code and msg are inherited from BaseApiBean; the Object type argument leaves detail
     * unmapped.
     */
    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
