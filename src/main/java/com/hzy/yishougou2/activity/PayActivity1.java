/*
 * Pays a business's entry or renewal fee with Alipay or WeChat Pay. A click records the chosen
 * method as 1 for Alipay or 2 for WeChat. asyncSn then posts business_id and that type to the URL
 * given in the intent, to get an order number and an amount. The reply leads to updatePayment,
 * which asks BUSINESSALIPAY for a callback URL and starts the Alipay SDK, or to wxPayParams, which
 * asks BUSINESSWXPAY for prepay data and starts WXPayService. The progress dialog opened in
 * asyncSn stays up through the second request and is dismissed in whichever callback ends the
 * chain. mHandler only shows the Alipay result and leaves the screen open.
 */
package com.hzy.yishougou2.activity;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.annotation.SuppressLint;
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

/**
 * 支付方式
 */
@ContentView(R.layout.activity_pay1)
public class PayActivity1 extends BaseActivity {

	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	/**
	 * Sent to the server as payment_type. pay_type holds the same value and is read back when the
	 * reply arrives, to choose the payment path.
	 */
	private int payment_type;
	private int pay_type;
	/**
	 * Falls back to 0 when the businessId extra is missing.
	 */
	private int business_id;
	/**
	 * The caller supplies the endpoint that creates the payment order, so asyncSn posts to
	 * whatever URL the intent names.
	 */
	private String url;

	@Override
	protected String activityLabel() {
		return "支付方式";
	}

	@Override
	public void Dorequst() {

	}

	@Override
	public void initview() {
		// The extras are read here because Dorequst is empty in this class.
		business_id = getIntent().getIntExtra("businessId", 0);
		url = getIntent().getStringExtra("url");
		findViewById(R.id.tv_AliPay).setOnClickListener(this);
		findViewById(R.id.ll_wx_pay).setOnClickListener(this);
	}

	private void toAlipay(String notify_url, String sn, double money) {
		String subject = "一手购入驻申请";
		String body = "一手购入驻申请";

		// Concatenation turns money into a String, so 300.0 is sent as "300.0".
		AliPayPay.getInstance(PayActivity1.this).pay(subject, body, money + "", sn, notify_url, mHandler);

	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Only shows a toast for each message. Unlike PayActivity, it neither navigates nor
			// finishes.
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					PayResult payResult = new PayResult((String) msg.obj);
					payResult.getResult();
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(PayActivity1.this, "支付成功", Toast.LENGTH_SHORT).show();
					} else if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(PayActivity1.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

					} else {
						Toast.makeText(PayActivity1.this, "支付失败", Toast.LENGTH_SHORT).show();
					}
					break;
				}
				case SDK_CHECK_FLAG: {
					Toast.makeText(PayActivity1.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
					break;
				}
				default:
					break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
			case R.id.ll_wx_pay:
				//微信支付
				payment_type = 2;
				pay_type = 2;
				asyncSn(payment_type);
				break;
			case R.id.tv_AliPay:
				payment_type = 1;
				pay_type = 1;
				asyncSn(payment_type);
				break;
		}
	}

	/**
	 * On success the dialog opened here is not dismissed, so it stays visible during the follow-up
	 * Alipay or WeChat request.
	 */
	private void asyncSn(int p_type) {
		showProgressDialog("请稍后...", 0);
		Map<String, String> params = new HashMap<>();
		params.put("business_id", "" + business_id);
		params.put("payment_type", "" + p_type);
		HTTPUtils.post(this, url,
				params, new VolleyListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						disMissDialog();
					}

					@Override
					public void onResponse(String s) {
						try {
							Renewal bean = GsonUtils.parseJSON(s, Renewal.class);
							if (bean.code == 1) {
								// pay_type 1 continues with the server's sn and money to Alipay.
								// pay_type 2 passes only the sn to WeChat.
								switch (pay_type) {
									case 1:
										updatePayment(bean.detail.sn, bean.detail.money);
										break;
									case 2:
										wxPayParams(bean.detail.sn);
										break;
								}
							} else {
								disMissDialog();
								ToastUtils.showToast(PayActivity1.this, bean.msg);
							}
						} catch (Exception e) {
							// A reply that fails to parse as Renewal is parsed again as BaseBean
							// to show its message. A null result falls back to a generic network
							// error toast.
							disMissDialog();
							BaseBean error = GsonUtils.parseJSON(s, BaseBean.class);
							ToastUtils.showToast(PayActivity1.this, error == null ? "网络连接错误！" : error.getMsg());
						}
					}
				});
	}

	/**
	 * Opens no dialog of its own, because the one from asyncSn is still showing. Both callbacks
	 * dismiss it. The screen stays open after WXPayService starts.
	 */
	private void wxPayParams(String sn) {
		Map<String, String> params = new HashMap<>();
		params.put("sn", sn);
		HTTPUtils.post(this, UrlInterface.BUSINESSWXPAY,
				params, new VolleyListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						disMissDialog();
					}

					@Override
					public void onResponse(String s) {
						Log.d("PayAc", "result:" + s);
						disMissDialog();
						try {
							WXPayParams payParams = GsonUtils.parseJSON(s, WXPayParams.class);
							if (1 == payParams.code) {
								new WXPayService(PayActivity1.this).pay(payParams.detail.prepay_id,
										payParams.detail.nonce_str);

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Reads the reply with JSONObject. A missing code, detail or callback throws a JSONException,
	 * which the catch below prints, and no payment starts.
	 */
	private void updatePayment(String sn, double money) {
		Map<String, String> params = new HashMap<>();
		params.put("sn", sn);
		HTTPUtils.post(this, UrlInterface.BUSINESSALIPAY, params,
				new VolleyListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						disMissDialog();
					}

					@Override
					public void onResponse(String s) {
						disMissDialog();
						try {
							JSONObject json = new JSONObject(s);
							if (1 == json.getInt("code")) {
								JSONObject detailJson = json.getJSONObject("detail");
								// The server's callback becomes the notify URL, and the sn and
								// money come from the asyncSn reply.
								toAlipay(detailJson.getString("callback"), sn, money);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
}
