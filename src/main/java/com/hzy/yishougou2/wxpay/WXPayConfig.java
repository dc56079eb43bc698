package com.hzy.yishougou2.wxpay;

/**
 * WeChat pay settings: the app id, the merchant (partner) id and the merchant API key. Left empty
 * here; while APP_ID is empty no payment request is sent.
 */
public class WXPayConfig {

    /**
     * pay() checks only APP_ID; MCH_ID goes into the request and API_KEY into the signature.
     */
    public static final String APP_ID = "";
    public static final String MCH_ID = "";
    public static final String API_KEY = "";
}
