/*
 * Builds a two-level expandable list of orders. Each group row is one order, showing its creation
 * date and a status label; each child row is one line item from that order's order_item_list. Only
 * the last child of an order shows the action bar, the order total and the summed item count. The
 * two action buttons get their labels from tabPosition (and, on tab 0, from the order status), but
 * their click handlers act on the status alone. Pay opens PayActivity, while confirm receipt and
 * cancel post the order id to the server through HTTPUtils. Those network calls cast context to
 * MyOrderActivity to show and hide a progress dialog, so the adapter must be built with that
 * activity as its context.
 */
package com.hzy.yishougou2.adapter;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.activity.Commoditydetail;
import com.hzy.yishougou2.activity.MyOrderActivity;
import com.hzy.yishougou2.activity.Orderdetail;
import com.hzy.yishougou2.activity.PayActivity;
import com.hzy.yishougou2.bean.OrderDetailBean;
import com.hzy.yishougou2.bean.OrderListSuccess;
import com.hzy.yishougou2.bean.OrderListSuccess.DetailEntity.OrderListEntity.ResultEntity;
import com.hzy.yishougou2.bean.OrderListSuccess.DetailEntity.OrderListEntity.ResultEntity.OrderItemListEntity;
import com.hzy.yishougou2.bean.OrderProduct;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.util.DoubleFormatUtil;
import hzy.lib_ysg.util.JsonUtil;
import hzy.lib_ysg.util.TimeUtil;
import hzy.lib_ysg.util.ToastUtils;
import hzy.lib_ysg.util.UILUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AllOrderAdapter3 extends BaseExpandableListAdapter {
	/**
	 * Orders shown as groups. setDatas replaces this reference, while AddDatas appends into
	 * whichever list was stored last, so that list must support addAll.
	 */
	List<ResultEntity> datas = new ArrayList<ResultEntity>();
	Context context;
	/**
	 * Fixed at construction; getChildView switches on it to pick the button labels for every child
	 * row.
	 */
	int tabPosition;
	private OrderDetailBean detailBean;

	public AllOrderAdapter3(Context context,
			List<ResultEntity> datas, int tabPosition) {
		super();
		this.context = context;
		this.datas = datas;
		this.tabPosition = tabPosition;
	}
	
	/**
	 * Swaps in a new order list and redraws; the caller's list object becomes the adapter's own,
	 * so later edits to it show on the next refresh.
	 */
	public void setDatas(List<ResultEntity> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}
	
	/**
	 * Appends a further page of orders; for example, 10 orders followed by AddDatas with 10 more
	 * gives 20 groups.
	 */
	public void AddDatas(List<ResultEntity> datas) {
		this.datas.addAll(datas);
		notifyDataSetChanged();
	}
	
	@Override
	public int getGroupCount() {
		return datas.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null item list counts as zero children, so such an order shows only its header row.
		List<ResultEntity.OrderItemListEntity> order_item_list = datas.get(groupPosition).order_item_list;
		return order_item_list == null ? 0 : order_item_list.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return datas.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return datas.get(groupPosition).order_item_list.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// A group's id is its position, so ids follow the current order of datas.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * Fills the order header row: the date, the status text and a click area that opens the order
	 * detail screen.
	 */
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View view, ViewGroup parent) {
		GroupViewholder viewholder;
		// Inflates the header layout once and keeps its views in a holder stored as the tag, so a
		// recycled row skips the findViewById lookups.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.all_order_groupview_item, null);
			TextView tv_orderTime = (TextView) view
					.findViewById(R.id.tv_orderTime);
			TextView tv_orderStatus = (TextView) view
					.findViewById(R.id.tv_orderStatus);
			RelativeLayout real_orderdetail = (RelativeLayout) view.findViewById(R.id.real_orderdetail);
			viewholder = new GroupViewholder(tv_orderTime, tv_orderStatus,
			real_orderdetail);
			view.setTag(viewholder);
		} else {
			viewholder = (GroupViewholder) view.getTag();
		}
		// Held as final so the click listener opens the detail for the order bound in this call;
		// the order id is passed as a string extra.
		final ResultEntity bean = datas.get(groupPosition);
		viewholder.real_orderdetail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,Orderdetail.class);
				intent.putExtra("order_id", ""+bean.order_id);
				Log.e("bean.getOrder_id()", "bean.getOrder_id()"+bean.order_id);
				context.startActivity(intent);
			}
		});
		// The create_time value is turned into a string before TimeUtil formats it, and the result
		// is prefixed with the order-date label.
		viewholder.tv_orderTime.setText("下单日期:"+TimeUtil
				.timeStamp2Date(""+bean.create_time, null));
		
		// Maps the numeric status to its label. For example, 5 gives the awaiting-receipt text;
		// any status not listed leaves the text view unchanged.
		switch (bean.status) {
		case -8:
			viewholder.tv_orderStatus.setText("已退货");
			break;
		case -7:
			viewholder.tv_orderStatus.setText("已换货");
			break;
		case -3:
			viewholder.tv_orderStatus.setText("申请退货");
			break;
		case 0:   // 待付款
			viewholder.tv_orderStatus.setText("待付款");
			break;
		case 1:  // 已付款待确认 
			viewholder.tv_orderStatus.setText("已支付待确认");  
			break;
		case 2:   // 待发货
			viewholder.tv_orderStatus.setText("待发货");
			break;
		case 5:   // 待收货
			viewholder.tv_orderStatus.setText("待收货");
			break;
		case 6:   //  已收货
			viewholder.tv_orderStatus.setText("已收货");
			break;
		case 7:   // 已完成
			viewholder.tv_orderStatus.setText("已完成");
			break;
		default:
			break;
		}
		view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		
		
		return view;
	}

	/**
	 * Fills one line item of an order. It also decides the action-button labels and click
	 * behaviour, and shows the order summary on the last item only.
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {
		ChildViewholder viewholder;
		Log.e("AllOrderAdapter3", groupPosition+","+childPosition);
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.all_order_childview_item, null);

			ImageView iv_goodIcon = (ImageView) view
					.findViewById(R.id.iv_goodIcon);
			TextView tv_shopname = (TextView) view
					.findViewById(R.id.tv_shopname);
			TextView tv_price = (TextView) view
					.findViewById(R.id.tv_price);
			TextView tv_attribute = (TextView) view
					.findViewById(R.id.tv_attribute);
			TextView tv_pnum = (TextView) view
					.findViewById(R.id.tv_pnum2);
			
			TextView tv_totalmoney = (TextView) view.findViewById(R.id.tv_totalmoney);
			TextView tv_totalpnum = (TextView) view.findViewById(R.id.tv_totalpnum);
			TextView tv_orderOperate1 = (TextView) view.findViewById(R.id.tv_orderOperate1);
			TextView tv_orderOperate2 = (TextView) view.findViewById(R.id.tv_orderOperate2);
			
			RelativeLayout all_chidview_item = (RelativeLayout) view.findViewById(R.id.all_chidview_item);
			View relative_orderOperate = view.findViewById(R.id.relative_orderOperate);
			viewholder = new ChildViewholder(iv_goodIcon, all_chidview_item, tv_shopname,
					tv_price,tv_attribute,tv_pnum,tv_totalmoney,tv_totalpnum,
					tv_orderOperate1,tv_orderOperate2,relative_orderOperate);
			view.setTag(viewholder);
		} else {
			viewholder = (ChildViewholder) view.getTag();
		}
		
		// The line item and its parent order's id, amount and status are captured as finals, so
		// the listeners below act on the order bound at this call.
		final ResultEntity.OrderItemListEntity orderProduct = datas.get(
				groupPosition).order_item_list.get(childPosition);
		OrderListSuccess.DetailEntity.OrderListEntity.ResultEntity bean2 = new ResultEntity();
		final int order_id = datas.get(groupPosition).order_id;
		final double payAmount = datas.get(groupPosition).order_amount;
		Log.e("", "ssssorder_id"+order_id);
		final int status = datas.get(groupPosition).status;
		viewholder.tv_shopname.setText("" + orderProduct.name);
		viewholder.tv_price.setText("￥"+orderProduct.price+"");
		// The attribute field shows the bare quantity, the same number that tv_pnum shows with an
		// x prefix.
		viewholder.tv_attribute.setText(""+orderProduct.num);
		viewholder.tv_pnum.setText("x" + orderProduct.num);
		viewholder.all_chidview_item.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,Commoditydetail.class);
				intent.putExtra("goods_id", ""+orderProduct.goods_id);
				Log.e("orderProduct", "orderProduct"+orderProduct.goods_id);
				context.startActivity(intent);
				
			}
		});
		// Loads the item's image URL into the icon through UILUtils.
		UILUtils.displayImage(orderProduct.image, viewholder.iv_goodIcon);
		// recycled views may still have the buttons hidden
		viewholder.tv_orderOperate1.setVisibility(View.VISIBLE);
		viewholder.tv_orderOperate2.setVisibility(View.VISIBLE);
		// On tab 0 the labels depend on the order status; for example, status 2 hides button 2 and
		// labels button 1 as the shipping reminder. Tabs 1 to 4 and 7 set fixed labels whatever
		// the status is. Statuses not listed under tab 0 (such as 1 or 6) keep both buttons
		// visible.
		switch (tabPosition) {
		case 0:
			if (status==0) {  // 待付款
				viewholder.tv_orderOperate2.setText("取消订单");
				viewholder.tv_orderOperate1.setText("确认付款");
			}else if (status==2) {   // 已支付待发货
				viewholder.tv_orderOperate2.setVisibility(View.GONE);
				viewholder.tv_orderOperate1.setText("提醒发货");
			}else if (status==5) {    // 待收货 / 已发货  
				viewholder.tv_orderOperate1.setText("确认收货");
				viewholder.tv_orderOperate2.setText("查询物流");
			}else if (status==7) {    // 已完成 
				viewholder.tv_orderOperate2.setVisibility(View.GONE);
				viewholder.tv_orderOperate1.setVisibility(View.GONE);
			} else if (status==-8) {     // 已退货
				viewholder.tv_orderOperate2.setVisibility(View.GONE);
				viewholder.tv_orderOperate1.setVisibility(View.GONE);
			}  
			
			break;
		case 1:    // 待付款
			viewholder.tv_orderOperate2.setText("取消订单");
			viewholder.tv_orderOperate1.setText("确认付款");

			break;
		case 2:   // 已支付待发货
			viewholder.tv_orderOperate2.setVisibility(View.GONE);
			viewholder.tv_orderOperate1.setText("提醒发货");
			break;
		case 3:   // 待收货 / 已发货  
			viewholder.tv_orderOperate1.setText("确认收货");
			viewholder.tv_orderOperate2.setText("查询物流");
			break;
		case 4:   // 已收货  
			viewholder.tv_orderOperate2.setText("删除订单");
			viewholder.tv_orderOperate1.setText("评价");
			break;
		case 7:    // 已完成 
			viewholder.tv_orderOperate2.setVisibility(View.GONE);
			viewholder.tv_orderOperate1.setVisibility(View.GONE);
			break;
			
		default:
			break;
		}
		// Only the final child shows the action bar and the totals. For an order with 3 items,
		// child 2 equals 3-1 and shows them, while children 0 and 1 hide them, so each order's
		// summary appears once under its last item.
		if (childPosition==getChildrenCount(groupPosition)-1) {
			viewholder.relative_orderOperate.setVisibility(View.VISIBLE);
			viewholder.tv_totalmoney.setVisibility(View.VISIBLE);
			viewholder.tv_totalpnum.setVisibility(View.VISIBLE);
			// The total is the order's own order_amount passed through DoubleFormatUtil, not a sum
			// over the item prices.
			viewholder.tv_totalmoney.setText("合计：￥"+DoubleFormatUtil.doubleformat(datas.get(groupPosition).order_amount)+"");
			// CountTotalpnum adds up the num of every item; items with num 2 and 3 give the text
			// for 5 goods.
			viewholder.tv_totalpnum.setText("共"+CountTotalpnum(datas.get(groupPosition).order_item_list)+"件商品");
		}else {
			viewholder.relative_orderOperate.setVisibility(View.GONE);
			
			viewholder.tv_totalmoney.setVisibility(View.GONE);
			viewholder.tv_totalpnum.setVisibility(View.GONE);
		}
		// Listeners are set again on every bind, which replaces those left on a recycled row.
		// Button 2 only acts when status is 0, where it asks the server to cancel; other statuses
		// do nothing on click.
		viewholder.tv_orderOperate2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (status) {
				case 0:   // 待付款
					downloadcancel(order_id);
					break;
				default:
					break;
				}
				
			}
		});
		viewholder.tv_orderOperate1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Button 1 dispatches on the order status, not on the tab: 0 opens payment, 2
				// shows a toast, 5 confirms receipt, and anything else does nothing.
				switch (status) {
				case 0:   // 待付款  跳转到订单支付界面  PayActivity
					Intent intent = new Intent(context,PayActivity.class);
					intent.putExtra("sn", datas.get(groupPosition).sn);
					intent.putExtra("payAmount", payAmount);
					// After starting PayActivity with the order's sn and order_amount, the hosting
					// activity is finished, which requires context to be an Activity.
					context.startActivity(intent);
					((Activity)context).finish();
					break;
				case 2:   // 已支付待发货  提醒发货
					// The shipping reminder only shows a local toast; no request is sent.
					ToastUtils.showToast(context, "提醒成功");
					break;
				case 5:   // 待收货/ 已发货  确认收货
					DownloadOk(order_id);
					break;
				default:
					break;
				}
			}
		});
		
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Caches the header row's views so a recycled row can be refilled without lookups.
	 */
	class GroupViewholder {
		TextView tv_orderTime;
		TextView tv_orderStatus;
		RelativeLayout real_orderdetail;
		public GroupViewholder(TextView tv_orderTime,
				TextView tv_orderStatus, RelativeLayout real_orderdetail) {
			super();
			this.tv_orderTime = tv_orderTime;
			this.tv_orderStatus = tv_orderStatus;
			this.real_orderdetail = real_orderdetail;
		}

	}

	/**
	 * Caches a line-item row's views, including the action bar and the summary fields that only
	 * the last child shows.
	 */
	class ChildViewholder {
		ImageView iv_goodIcon;
		TextView tv_shopname;
		TextView tv_pnum;
		TextView tv_price;
		TextView tv_attribute;
		TextView tv_totalmoney,tv_totalpnum;
		TextView tv_orderOperate1,tv_orderOperate2;
		View relative_orderOperate;
		RelativeLayout all_chidview_item;
		public ChildViewholder(ImageView iv_goodIcon,
				RelativeLayout all_chidview_item, TextView tv_shopname, TextView tv_price, TextView tv_attribute,
				TextView tv_pnum, TextView tv_totalmoney, TextView tv_totalpnum,
				TextView tv_orderOperate1, TextView tv_orderOperate2, View relative_orderOperate) {
			super();
			this.iv_goodIcon = iv_goodIcon;
			this.tv_shopname = tv_shopname;
			this.all_chidview_item = all_chidview_item;
			this.tv_price = tv_price;
			this.tv_attribute = tv_attribute;
			this.tv_pnum = tv_pnum;
			this.tv_totalmoney = tv_totalmoney;
			this.tv_totalpnum = tv_totalpnum;
			this.tv_orderOperate1 = tv_orderOperate1;
			this.tv_orderOperate2 = tv_orderOperate2;
			this.relative_orderOperate = relative_orderOperate;
		}

		
		

	}
	/**
	 * Confirms receipt for the given order. It shows a spinner dialog on MyOrderActivity, then
	 * posts order_id to UrlInterface.OKORDER.
	 */
	private void DownloadOk(int oId) {
		Map<String, String> parame = new HashMap<String, String>();
		parame.put("order_id",""+oId);
		Log.e("order_idorder_id", "order_idorder_idorder_id"+oId);
		((MyOrderActivity)context).showProgressDialog("请稍后...", ProgressDialog.STYLE_SPINNER);
		
		// The outcome arrives through one of the two listener methods below, and each path is
		// responsible for dismissing the dialog.
		HTTPUtils.post(context, UrlInterface.OKORDER, parame,
				new VolleyListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						((MyOrderActivity)context).disMissDialog();
					}

					@Override
					public void onResponse(String response) {
						// A response that is not JSON is reported as a network error before any
						// parsing is tried.
						if (!JsonUtil.IsJson(response)) {
							ToastUtils.showToast(context, "网络连接错误！");
							((MyOrderActivity)context).disMissDialog();
							return;
						} else {
							try {
								JSONObject jsonObject = new JSONObject(response);
								// The server's msg is shown as-is and the order screen is
								// finished; no other field of the reply is read.
								String msg = jsonObject.getString("msg");
								ToastUtils.showToast(context, msg);
								((MyOrderActivity)context).finish();
								((MyOrderActivity)context).disMissDialog();
							} catch (Exception e) {
								e.printStackTrace();
								return;
							}
						}

					}
				});
	}

	/**
	 * Cancels the given order by posting order_id to UrlInterface.CANCELORDER with the same dialog
	 * handling as DownloadOk. Unlike DownloadOk, it leaves the activity open and datas unchanged.
	 */
	private void downloadcancel(int order_id) {
		Map<String, String> parame = new HashMap<String, String>();
		parame.put("order_id",""+order_id);
		Log.e("volleyError", "volleyError"+order_id);
		((MyOrderActivity)context).showProgressDialog("请稍后...", ProgressDialog.STYLE_SPINNER);
		HTTPUtils.post(context, UrlInterface.CANCELORDER, parame,
				new VolleyListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						((MyOrderActivity)context).disMissDialog();
					}

					@Override
					public void onResponse(String response) {
						Log.e("responseresponse", "responseresponse"+response);
						if (!JsonUtil.IsJson(response)) {
							ToastUtils.showToast(context, "网络连接错误！");
							((MyOrderActivity)context).disMissDialog();
							return;
						} else {
							try {
								JSONObject jsonObject = new JSONObject(response);
								String msg = jsonObject.getString("msg");
								ToastUtils.showToast(context, msg);
								((MyOrderActivity)context).disMissDialog();
							} catch (Exception e) {
								e.printStackTrace();
								return;
							}
						}
						
					}
				});
	}
	/**
	 * Sums the num field of every item and returns the total as a string; a null list gives "0".
	 */
	private String CountTotalpnum(List<OrderItemListEntity> datas) {
		int sum = 0;
		if (datas!=null) {
			for (int i = 0; i < datas.size(); i++) {
				OrderItemListEntity orderProduct = datas.get(i);
				int pnum =orderProduct.num;
				sum += pnum;
			}
		}
		
		return sum + "";
	}
	private double CountTotalmoney(List<OrderProduct> datas) {
		double sum = 0;
		if (datas!=null) {
			for (int i = 0; i < datas.size(); i++) {
				OrderProduct orderProduct = datas.get(i);
				double pnum = (double)orderProduct.detail.order_list.get(i).order_item_list.get(i).num;
				sum += pnum * (orderProduct.detail.order_list.get(i).order_item_list.get(i).price);
			}
		}
		return sum ;
	}
	


}
