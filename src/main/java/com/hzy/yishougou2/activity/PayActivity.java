/*
 * Pays for a shopping order with Alipay or WeChat Pay. The order number and amount come either
 * from a serialized PayInfo detail or, when that extra is absent, from the separate sn and
 * payAmount extras. On the Alipay path, the order is first registered through UPDATEPAYMENT to get
 * a callback URL, then the Alipay SDK starts and reports back through mHandler, which shows the
 * result, opens the order list and closes this screen. On the WeChat path, prepay parameters are
 * fetched, WXPayService is started and the screen closes at once.
 */
package com.hzy.yishougou2.activity;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.hzy.yishougou2.bean.PayInfo;
import com.hzy.yishougou2.bean.UpdatePayment;
import com.hzy.yishougou2.bean.WXPayParams;
import com.hzy.yishougou2.wxpay.WXPayService;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.activity.BaseActivity;
import hzy.lib_ysg.util.GsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;

/**
 * 支付方式
 */
@ContentView(R.layout.activity_pay)
public class PayActivity extends BaseActivity {

	/**
	 * Compared against msg.what in mHandler. Any other value skips both toasts but still triggers
	 * the navigation that follows the switch.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	/**
	 * Falls back to 0 when the payAmount extra is missing, and is used only when bean is null.
	 */
	private double payAmpunt;

	@Override
	protected String activityLabel() {
		return "支付方式";
	}

	@Override
	public void Dorequst() {
		// Orderdetail starts this screen with only sn and payAmount, so bean is null on that path
		// and the separate extras are used.
		bean = (PayInfo.DetailEntity) getIntent().getSerializableExtra("payInfo");
		oId = getIntent().getStringExtra("sn");
		payAmpunt = getIntent().getDoubleExtra("payAmount", 0);
		Log.d("PayActivity", "orderId:" + oId + ",payAmount:" + payAmpunt);
	}

	@Override
	public void initview() {
		findViewById(R.id.tv_AliPay).setOnClickListener(this);
		findViewById(R.id.ll_wx_pay).setOnClickListener(this);
	}

	private void toAlipay(String notify_url, String sn, double amount) {
		String subject = "一手购购物";
		String body = "一手购购物";

		// Concatenation turns the amount into a String, so 12.5 is sent as "12.5". The SDK's
		// result comes back through mHandler.
		AliPayPay.getInstance(PayActivity.this).pay(subject, body, amount + "", sn, notify_url, mHandler);

	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					// msg.obj is cast to String, and the return value of getResult is discarded.
					PayResult payResult = new PayResult((String) msg.obj);
					payResult.getResult();
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					} else if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(PayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

					} else {
						Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

					}
					break;
				}
				case SDK_CHECK_FLAG: {
					Toast.makeText(PayActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
					break;
				}
				default:
					break;
			}

			// Runs after every message, whatever its what value, so each Alipay outcome ends on
			// the order list with this screen closed.
			startActivity(new Intent(PayActivity.this, MyOrderActivity.class));
			finish();
		}
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
			case R.id.ll_wx_pay:
				//微信支付
				wxPayParams();
				break;
			case R.id.tv_AliPay:
				updatePayment();
				break;
		}
	}

	private PayInfo.DetailEntity bean;
	private String oId;

	private void wxPayParams() {
		showProgressDialog("请稍后...", 0);
		Map<String, String> params = new HashMap<>();
		// Uses bean's sn when PayInfo was passed, otherwise the sn extra.
		params.put("sn", bean == null ? oId : bean.sn);
		HTTPUtils.post(this, UrlInterface.WXPAYPARAMS,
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
								// The screen closes right after the WeChat request starts, so the
								// WeChat result is not handled here. A code other than 1 leaves
								// the screen open without a message.
								new WXPayService(PayActivity.this).pay(payParams.detail.prepay_id,
										payParams.detail.nonce_str);
								finish();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void updatePayment() {
		showProgressDialog("请稍后...", 0);
		final String sn = bean == null ? oId : bean.sn;
		// The amount follows the same source rule as sn. Both are final so the response callback
		// can pass them to toAlipay.
		final double amount = bean == null ? payAmpunt : bean.order_amount;

		Map<String, String> params = new HashMap<>();
		params.put("sn", sn);
		HTTPUtils.post(this, UrlInterface.UPDATEPAYMENT, params,
				new VolleyListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						disMissDialog();
					}

					@Override
					public void onResponse(String s) {
						disMissDialog();
						try {
							UpdatePayment payment = GsonUtils.parseJSON(s, UpdatePayment.class);
							if (1 == payment.code) {
								// The server's callback value becomes the notify URL handed to the
								// Alipay SDK.
								toAlipay(payment.detail.callback, sn, amount);

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
}
