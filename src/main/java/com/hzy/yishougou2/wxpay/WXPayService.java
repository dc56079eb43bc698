package com.hzy.yishougou2.wxpay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Opens the WeChat app to pay an order the server has already placed (its prepay id). The request
 * is signed with the merchant API key: MD5 of the sorted key=value pairs joined by '&' plus
 * "&key=" + API_KEY, upper-case hex. Nothing is sent when the app id is not set or WeChat is not
 * installed.
 */
public class WXPayService {

    private final Context context;

    public WXPayService(Context context) {
        this.context = context;
    }

    /** Returns true when the payment request was handed to WeChat. */
    public boolean pay(String prepayId, String nonceStr) {
        // Without an app id, WeChat is never called and the result is false.
        if (WXPayConfig.APP_ID.length() == 0) {
            return false;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, WXPayConfig.APP_ID);
        // If WeChat is not installed, the request cannot be delivered, so the result is false.
        if (!api.isWXAppInstalled()) {
            return false;
        }
        // The app id must be registered with WeChat before sendReq.
        api.registerApp(WXPayConfig.APP_ID);

        PayReq req = new PayReq();
        req.appId = WXPayConfig.APP_ID;
        req.partnerId = WXPayConfig.MCH_ID;
        req.prepayId = prepayId;
        // WeChat app pay expects this fixed package value.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonceStr;
        // WeChat expects seconds since the epoch, not milliseconds.
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);

        // The TreeMap keeps keys in ascending order, as the signature requires. The keys are the
        // lower-case signed names, not the PayReq field names.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appid", req.appId);
        params.put("noncestr", req.nonceStr);
        params.put("package", req.packageValue);
        params.put("partnerid", req.partnerId);
        params.put("prepayid", req.prepayId);
        params.put("timestamp", req.timeStamp);
        req.sign = sign(params);
        return api.sendReq(req);
    }

    /**
     * Entries are joined in map order, e.g. {appid=a, noncestr=n} becomes
     * "appid=a&noncestr=n&key=" + API_KEY.
     */
    static String sign(Map<String, String> sortedParams) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> param : sortedParams.entrySet()) {
            text.append(param.getKey()).append('=').append(param.getValue()).append('&');
        }
        text.append("key=").append(WXPayConfig.API_KEY);
        try {
            // The UTF-8 bytes are hashed, and each digest byte becomes two upper-case hex digits,
            // 32 characters in all.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Java always supports MD5 and UTF-8, so this is not expected.
            throw new IllegalStateException(e);
        }
    }
}
