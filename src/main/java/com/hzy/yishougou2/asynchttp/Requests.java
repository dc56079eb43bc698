/*
 * Holds one API reply as plain fields: an integer code, the message text, and the detail part kept
 * as unparsed JSON text for the caller to decode into its own type.
 */
package com.hzy.yishougou2.asynchttp;

/**
 * 一次请求的结果：code、msg，以及 detail 的 JSON 文字。
 */
public class Requests {

    private int code;
    private String msg;
    private String detail;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
