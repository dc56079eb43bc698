/*
 * Loads one order by the order_id passed in the intent, fills the header text views and an item
 * list from the server's reply, and sets up three buttons according to the order's numeric status.
 * Dorequst reads the id and calls download. download's reply stores the parsed order in
 * detailBean, and only then attaches the click listeners. Those listeners lead to DownloadOk,
 * downloadcancel, PayActivity or Salesreturn, and the first two read the order id back from
 * detailBean. DownloadOk and downloadcancel post to the server, show its message, and close the
 * screen when the reply's code is 1.
 */
package com.hzy.yishougou2.activity;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.adapter.Lv_orderdetailadapter;
import com.hzy.yishougou2.bean.BaseBean;
import com.hzy.yishougou2.bean.OrderDetailBean;
import com.hzy.yishougou2.utils.DateUtils;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.activity.BaseActivity;
import hzy.lib_ysg.util.GsonUtils;
import hzy.lib_ysg.util.JsonUtil;
import hzy.lib_ysg.util.ToastUtils;
import hzy.lib_ysg.widget.ListView4ScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;

/**
 * @describe 订单详情
 */
@ContentView(R.layout.orderdetail)
public class Orderdetail extends BaseActivity {

	/**
	 * Extra return/refund button, shown for statuses 1 and 5 and hidden for statuses 0 and 2.
	 */
	private Button btn1_orderdetai_tuihuo;
	private Button btn1_orderdetail;
	private Button btn2_orderdetail;
	private ListView4ScrollView lv_orderdetail;
	private String order_id;
	/**
	 * The reply's order_item list replaces this list rather than filling it, and the adapter is
	 * built only after that replacement.
	 */
	private ArrayList<OrderDetailBean.DetailEntity.OrderItemEntity> ItemEntitylist = new ArrayList<>();
	private ArrayList<OrderDetailBean.DetailEntity.OrderDetailEntity> Entitieslist = new ArrayList<>();
	private TextView tv_orderdetail_name2;
	private TextView tv_orderdetail_oddnumbers2;
	private TextView tv_orderdetail_time2;
	private TextView tv_orderdetail_site2;
	private TextView tv_orderdetail_leaveword2;
	private TextView tv_paymentmethod2;
	private TextView tv_orderdetail_actuallypaid2;
	private TextView tv_orderdetail_status;

	@Override
	protected String activityLabel() {
		return "订单详情";
	}

	@Override
	public void Dorequst() {
		// The intent's order_id serves as the request parameter and, through download's parameter,
		// as the extra handed to Salesreturn.
		Intent intent = getIntent();
		order_id = intent.getStringExtra("order_id");
		Log.e("bean.getOrder_id()", order_id);
		download(order_id);
	}

	@Override
	public void initview() {
		lv_orderdetail = (ListView4ScrollView) findViewById(R.id.Lv_orderdetail);
		tv_orderdetail_name2 = (TextView) findViewById(R.id.Tv_orderdetail_name2);
		tv_orderdetail_oddnumbers2 = (TextView) findViewById(R.id.Tv_orderdetail_oddnumbers2);
		tv_orderdetail_time2 = (TextView) findViewById(R.id.Tv_orderdetail_time2);
		tv_orderdetail_site2 = (TextView) findViewById(R.id.Tv_orderdetail_site2);
		tv_orderdetail_leaveword2 = (TextView) findViewById(R.id.Tv_orderdetail_leaveword2);
		tv_paymentmethod2 = (TextView) findViewById(R.id.Tv_paymentmethod2);
		tv_orderdetail_actuallypaid2 = (TextView) findViewById(R.id.Tv_orderdetail_actuallypaid2);
		tv_orderdetail_status = (TextView) findViewById(R.id.Tv_orderdetail_status);

		btn1_orderdetai_tuihuo = (Button) findViewById(R.id.btn1_orderdetai_tuihuo);
		btn1_orderdetail = (Button) findViewById(R.id.btn1_orderdetail);
		btn2_orderdetail = (Button) findViewById(R.id.btn2_orderdetail);

	}

	/**
	 * Posts the id to ORDERDETAIL. A reply that is not JSON shows a network error toast, and a
	 * request error is only logged, so in both cases the views stay empty and no button listeners
	 * are attached.
	 */
	private void download(String order_id) {
		Map<String, String> parame = new HashMap<>();
		parame.put("order_id", order_id);

		HTTPUtils.post(Orderdetail.this, UrlInterface.ORDERDETAIL, parame, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Log.e("OrderDetail", "ERROR");
			}

			@Override
			public void onResponse(String response) {
				if (!JsonUtil.IsJson(response)) {
					ToastUtils.showToast(Orderdetail.this, "网络连接错误！");
				} else {
					// Any exception while parsing or binding is caught and printed, so views
					// already set before it keep their values and the rest stay unset.
					try {
						// Kept in a field so the button listeners, DownloadOk and downloadcancel
						// can read the loaded order after this callback returns.
						detailBean = GsonUtils.parseJSON(response, OrderDetailBean.class);


						ItemEntitylist = detailBean.detail.order_item;

						Lv_orderdetailadapter adapter = new Lv_orderdetailadapter(Orderdetail.this,
								ItemEntitylist, R.layout.lv_orderdetail_adapter);

						lv_orderdetail.setAdapter(adapter);

						tv_orderdetail_name2.setText(detailBean.detail.order_detail.business_name);
						tv_orderdetail_oddnumbers2.setText(detailBean.detail.order_detail.sn);
						// Concatenating with an empty string turns create_time into a String,
						// whatever its numeric type, before DateUtils formats it.
						tv_orderdetail_time2.setText(DateUtils.getStrTime(detailBean.detail.order_detail.create_time + ""));
						tv_orderdetail_site2.setText(detailBean.detail.order_detail.shipping_area);
						tv_orderdetail_leaveword2.setText(detailBean.detail.order_detail.remark);
						tv_paymentmethod2.setText(detailBean.detail.order_detail.payment_name);
						// The amount is prefixed with the yuan sign, so an order_amount of 12.5 is
						// shown as "￥12.5".
						tv_orderdetail_actuallypaid2.setText("￥" + detailBean.detail.order_detail.order_amount);
						// Buttons and their actions depend on the order status code
						switch (detailBean.detail.order_detail.status) {
							// Status 0, awaiting payment: the extra button is hidden, btn1 cancels
							// the order and btn2 opens payment. Status values not listed in this
							// switch leave the status text and buttons untouched.
							case 0:
								tv_orderdetail_status.setText("待付款");
								btn1_orderdetai_tuihuo.setVisibility(View.GONE);
								btn1_orderdetail.setVisibility(View.VISIBLE);
								btn2_orderdetail.setVisibility(View.VISIBLE);
								btn1_orderdetail.setText("取消订单");
								btn2_orderdetail.setText("付款");
								btn1_orderdetail.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										downloadcancel();
									}
								});
								btn2_orderdetail.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(Orderdetail.this, PayActivity.class);
										intent.putExtra("sn", detailBean.detail.order_detail.sn);
										// PayActivity reads this extra with getDoubleExtra and
										// falls back to 0, so the amount arrives there only when
										// it is stored as a double.
										intent.putExtra("payAmount", detailBean.detail.order_detail.order_amount);
										startActivity(intent);
										// Closing here means that going back from PayActivity does
										// not return to this screen, which still shows the unpaid
										// status.
										finish();
									}
								});

								break;
							// Status 1, paid and awaiting confirmation: the extra button and btn1
							// share one refund listener, and btn2 confirms receipt through
							// DownloadOk.
							case 1:
								tv_orderdetail_status.setText("已支付待确认");
								btn1_orderdetai_tuihuo.setVisibility(View.VISIBLE);
								btn1_orderdetail.setVisibility(View.VISIBLE);
								btn2_orderdetail.setVisibility(View.VISIBLE);
								btn1_orderdetail.setText("退货/退款");
								btn2_orderdetail.setText("确认收货");
								View.OnClickListener refund = new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(Orderdetail.this, Salesreturn.class);
										// This order_id is download's parameter, captured by the
										// listener. It holds the same value that Dorequst read
										// from the intent.
										intent.putExtra("order_id", order_id);
										startActivity(intent);
									}
								};
								btn1_orderdetai_tuihuo.setOnClickListener(refund);
								btn1_orderdetail.setOnClickListener(refund);
								btn2_orderdetail.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										DownloadOk();
									}
								});
								break;
							// Status 2, awaiting shipment: the reminder button only shows a local
							// toast and sends no request.
							case 2:
								tv_orderdetail_status.setText("待发货");
								btn1_orderdetail.setVisibility(View.VISIBLE);
								btn2_orderdetail.setVisibility(View.VISIBLE);
								btn1_orderdetail.setText("退货/退款");
								btn2_orderdetail.setText("提醒发货");
								btn1_orderdetai_tuihuo.setVisibility(View.GONE);
								btn2_orderdetail.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										ToastUtils.showToast(Orderdetail.this, "提醒成功");
									}
								});
								btn1_orderdetail.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(Orderdetail.this, Salesreturn.class);
										intent.putExtra("order_id", order_id);
										startActivity(intent);
									}
								});
								break;
							// Status 5, awaiting receipt: the extra button carries return/refund,
							// and btn2 confirms receipt through DownloadOk.
							case 5:
								tv_orderdetail_status.setText("待收货");
								btn1_orderdetai_tuihuo.setVisibility(View.VISIBLE);
								btn1_orderdetail.setVisibility(View.VISIBLE);
								btn2_orderdetail.setVisibility(View.VISIBLE);
								btn1_orderdetai_tuihuo.setText("退货/退款");
								btn1_orderdetail.setText("查询物流");
								btn2_orderdetail.setText("确认收货");
								btn1_orderdetai_tuihuo.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(Orderdetail.this, Salesreturn.class);
										intent.putExtra("order_id", order_id);
										startActivity(intent);
									}
								});
								btn2_orderdetail.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										DownloadOk();
									}
								});
								break;
							// Statuses 6 and 7 only set the status text. Button visibility and
							// listeners stay as the layout left them.
							case 6:
								tv_orderdetail_status.setText("已收货");
								break;
							case 7:
								tv_orderdetail_status.setText("已完成");
								break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		});
	}

	/**
	 * Null until download parses a reply. DownloadOk and downloadcancel dereference it, and they
	 * are reached only from listeners attached after it is assigned.
	 */
	private OrderDetailBean detailBean;

	/**
	 * Confirms receipt by posting the order id to OKORDER and showing the server's message. A
	 * request error produces no feedback.
	 */
	private void DownloadOk() {
		Map<String, String> parame = new HashMap<>();
		// The id is taken from the parsed order, not from the intent extra, and concatenation
		// turns it into a String.
		parame.put("order_id", "" + detailBean.detail.order_detail.order_id);

		HTTPUtils.post(Orderdetail.this, UrlInterface.OKORDER, parame, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {

			}

			@Override
			public void onResponse(String response) {
				if (!JsonUtil.IsJson(response)) {
					ToastUtils.showToast(Orderdetail.this, "网络连接错误！");
				} else {
					BaseBean bean = GsonUtils.parseJSON(response, BaseBean.class);
					ToastUtils.showToast(Orderdetail.this, bean.getMsg());
					// the order has moved on: this screen's status and buttons no longer hold
					if (bean.getCode() == 1) finish();
				}
			}

		});
	}

	/**
	 * Cancels the order through CANCELORDER in the same way. Only the status 0 cancel button calls
	 * it.
	 */
	private void downloadcancel() {
		Map<String, String> parame = new HashMap<>();
		parame.put("order_id", "" + detailBean.detail.order_detail.order_id);

		HTTPUtils.post(Orderdetail.this, UrlInterface.CANCELORDER, parame, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {

			}

			@Override
			public void onResponse(String response) {
				if (!JsonUtil.IsJson(response)) {
					ToastUtils.showToast(Orderdetail.this, "网络连接错误！");
				} else {
					BaseBean bean = GsonUtils.parseJSON(response, BaseBean.class);
					ToastUtils.showToast(Orderdetail.this, bean.getMsg());
					// the order has moved on: this screen's status and buttons no longer hold
					if (bean.getCode() == 1) finish();
				}
			}

		});
	}


}
