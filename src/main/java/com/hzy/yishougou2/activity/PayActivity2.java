/*
 * Takes payment for a business entry or upgrade through Alipay or WeChat Pay. A click on either
 * option records pay_type and asks the server for an order, using the business and type ids from
 * the intent. A successful reply stores sn and money and, depending on pay_type, requests Alipay
 * or WeChat parameters for that order. The Alipay route hands the order to AliPayPay, which
 * reports back through mHandler; the WeChat route hands the prepay data to WXPayService. The
 * progress dialog opened by asyncSn stays up until a later callback or an error path dismisses it.
 */
package com.hzy.yishougou2.activity;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alipay.sdk.pay.AliPayPay;
import com.alipay.sdk.pay.PayResult;
import com.android.volley.VolleyError;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.BaseBean;
import com.hzy.yishougou2.bean.Renewal;
import com.hzy.yishougou2.bean.WXPayParams;
import com.hzy.yishougou2.wxpay.WXPayService;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.activity.BaseActivity;
import hzy.lib_ysg.util.GsonUtils;
import hzy.lib_ysg.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_pay2)
public class PayActivity2 extends BaseActivity {

    /**
     * A value of 1 selects Alipay and any other value selects WeChat; it is read inside the order
     * callback, so it must be set before that response arrives.
     */
    private int pay_type;
    /**
     * These values match the message codes that mHandler handles as 1 and 2.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Order number and amount from the last successful order reply; sn is used by both payment
     * routes, and money only by Alipay.
     */
    private String sn;
    private Double money;
    private int businessid;
    private int btypeId;

    @Override
    protected String activityLabel() {
        return "支付方式";
    }

    @Override
    public void Dorequst() {

    }

    @Override
    public void initview() {
        // Both ids default to 0 when the extras are absent and are sent unchanged in the order
        // request.
        btypeId = getIntent().getIntExtra("btypeId", 0);
        businessid = getIntent().getIntExtra("businessid", 0);
        findViewById(R.id.tv_AliPay).setOnClickListener(this);
        findViewById(R.id.ll_wx_pay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_AliPay:
                // asyncSn runs before pay_type is set; this works because the listener reads
                // pay_type only once the server replies.
                asyncSn();
                pay_type = 1;
                break;
            case R.id.ll_wx_pay:
                asyncSn();
                pay_type = 2;
                break;
        }
    }

    /**
     * 获得订单号
     */
    private void asyncSn() {
        showProgressDialog("请稍后...", 0);
        Map<String, String> params = new HashMap<>();
        params.put("business_id", businessid + "");
        params.put("btype_id", btypeId + "");
        Log.e("payActivity", "payActivity:" + businessid + "--" + btypeId);
        HTTPUtils.post(this, UrlInterface.BUSSINESSUPGRADE, params, new VolleyListener() {
            @Override
            public void onResponse(String result) {
                Log.e("payActivity", "payActivity:" + result);
                try {
                    Renewal renewal = (Renewal) GsonUtils.parseJSON(result, Renewal.class);
                    // A code of 1 means the order was created; any other code dismisses the dialog
                    // and shows the server's msg.
                    if (renewal.code == 1) {
                        PayActivity2.this.sn = renewal.detail.sn;
                        PayActivity2.this.money = renewal.detail.money;
                        if (pay_type == 1) {
                            updatePayment(sn, money);
                        } else {
                            wxPayParams(sn);
                        }
                    } else {
                        disMissDialog();
                        ToastUtils.showToast(PayActivity2.this, renewal.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    disMissDialog();
                    // Reached when the reply is not a usable Renewal, for example when detail is
                    // missing; the reply is parsed again as a BaseBean to show its msg, or a
                    // generic network message if that parse yields null.
                    BaseBean baseBean = (BaseBean) GsonUtils.parseJSON(result, BaseBean.class);
                    ToastUtils.showToast(PayActivity2.this, baseBean == null ? "网络连接错误！" : baseBean.getMsg());
                    Log.e("payActivity", "payActivity:" + result);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure only the dialog is closed; no message is shown.
                disMissDialog();
            }
        });

    }

    /*** 微信支付参数 */

    private void wxPayParams(final String sn) {
        Map<String, String> params = new HashMap<>();
        params.put("sn", sn);
        HTTPUtils.post(this, UrlInterface.BUSINESSWXPAY, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                disMissDialog();
            }

            @Override
            public void onResponse(String result) {
                Log.d("PayAc", "result:" + result);
                // The dialog is closed before parsing, so every reply ends the wait even when the
                // code is not 1.
                disMissDialog();
                try {
                    WXPayParams wxPayParams = GsonUtils.parseJSON(result, WXPayParams.class);
                    // Only a code of 1 starts WeChat payment, using the prepay_id and nonce_str
                    // from detail.
                    if (1 == wxPayParams.code) {
                        WXPayService wxPayService = new WXPayService(PayActivity2.this);
                        wxPayService.pay(wxPayParams.detail.prepay_id, wxPayParams.detail.nonce_str);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 支付宝参数
     **/
    private void updatePayment(String sn, double price) {
        Map<String, String> params = new HashMap<>();
        params.put("sn", sn);
        HTTPUtils.post(this, UrlInterface.BUSINESSALIPAY, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                disMissDialog();
            }

            @Override
            public void onResponse(String result) {
                disMissDialog();
                try {
                    JSONObject json = new JSONObject(result);
                    // On code 1, detail.callback becomes the notify URL passed to Alipay together
                    // with the order number and price.
                    if (1 == json.getInt("code")) {
                        JSONObject detailJson = json.getJSONObject("detail");
                        toAlipay(detailJson.getString("callback"), sn, price);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 支付宝支付
     */
    private void toAlipay(String notify_url, String sn, double price) {
        String subject = "一手购入驻申请";
        String body = "一手购入驻申请";
        // The price becomes text through string concatenation, so a double of 100.0 is sent as
        // "100.0" and 0.5 as "0.5".
        AliPayPay.getInstance(this).pay(subject, body, price + "", sn, notify_url, mHandler);
    }

    /**
     * Receives Alipay results: case 1 carries the raw result string, and case 2 carries a check
     * result that is shown as text.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Status 9000 is reported as success, 8000 as still being confirmed, and every
                    // other status as failure.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayActivity2.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(PayActivity2.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PayActivity2.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case 2: {
                    Toast.makeText(PayActivity2.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
                            .show();
                    break;
                }
                default:
                    break;
            }
        }
    };

}
