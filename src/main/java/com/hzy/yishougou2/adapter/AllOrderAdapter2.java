/*
 * Feeds an expandable order list: each group is one order showing its date and status, and each
 * child is one product line of that order. The last child of every group also carries the order
 * total, the item count and two action buttons. The labels and click behaviour of those buttons
 * depend on tabPosition, which is fixed at construction. Taps can open order detail, product
 * detail, payment or the comment screen, or post a cancel or confirm-receipt request. Those
 * requests cast the context to MyOrderActivity to show and dismiss a progress dialog. The datas
 * list is shared by every getter and is replaced by setDatas or appended to by AddDatas.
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
import com.hzy.yishougou2.activity.Addacomment;
import com.hzy.yishougou2.activity.Commoditydetail;
import com.hzy.yishougou2.activity.MyOrderActivity;
import com.hzy.yishougou2.activity.Orderdetail;
import com.hzy.yishougou2.activity.PayActivity;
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

public class AllOrderAdapter2 extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * One entry per group, indexed by group position, and each entry's order_item_list supplies
	 * that group's children.
	 */
	List<OrderProduct.DetailEntity.OrderListEntity> datas = new ArrayList<OrderProduct.DetailEntity.OrderListEntity>();
	/**
	 * Chooses the buttons on each group's last child: 1 gives cancel and pay, 2 remind-to-ship, 3
	 * logistics and confirm receipt, 4 comment.
	 */
	int tabPosition;
	public AllOrderAdapter2(Context context, List<OrderProduct.DetailEntity.OrderListEntity> datas,int tabPosition) {
		this.context = context;
		this.datas = datas;
		this.tabPosition=tabPosition;
	}

	/**
	 * Holds the given list object itself, so a later AddDatas appends into the caller's list.
	 */
	public void setDatas(List<OrderProduct.DetailEntity.OrderListEntity> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}
	/**
	 * Appends in place to whatever list is currently held; the new orders become groups at the
	 * end, so existing group positions stay the same.
	 */
	public void AddDatas(List<OrderProduct.DetailEntity.OrderListEntity> datas){
		this.datas.addAll(datas);
		notifyDataSetChanged();
	}

	// 获得某个父项的某个子项
	public Object getChild(int groupPosition, int childPosition) {
		// Reads order_item_list directly; a null list would throw here, whereas getChildrenCount
		// reports zero children for it.
		return datas.get(groupPosition).order_item_list.get(childPosition);
	}

	// 获得父项的数量
	public int getGroupCount() {
		return datas.size();
	}

	// 获得某个父项的子项数目
	public int getChildrenCount(int groupPosition) {
		List<OrderProduct.DetailEntity.OrderListEntity.OrderItemListEntity> order_list = datas.get(groupPosition).order_item_list;
		// A null item list counts as zero children, so such an order shows only its group row and
		// never reaches getChildView.
		return order_list == null ? 0 : order_list.size();
	}

	// 获得某个父项
	@Override
	public Object getGroup(int groupPosition) {
		return datas.get(groupPosition);
	}

	// 获得某个父项的id
	@Override
	public long getGroupId(int groupPosition) {
		// The position serves as the id, so a group's id follows its place in the list rather than
		// the order it holds.
		return groupPosition;
	}

	// 获得某个父项的某个子项的id
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Every child reports the same id, 0.
		return 0;
	}

	// 是否具有稳定的id
	@Override
	public boolean hasStableIds() {
		return true;
	}

	// 获得父项显示的view
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A recycled row brings its GroupViewholder in its tag, so findViewById only runs when a
		// row is first inflated.
		GroupViewholder viewholder = null;
		if (convertView == null) {
			// Inflating with a null parent means the layout's root does not get layout params from
			// the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.all_order_groupview_item, null);
			TextView tv_orderTime = (TextView) convertView.findViewById(R.id.tv_orderTime);
			TextView tv_orderStatus = (TextView) convertView.findViewById(R.id.tv_orderStatus);
			RelativeLayout real_orderdetail = (RelativeLayout) convertView.findViewById(R.id.real_orderdetail);
			viewholder = new GroupViewholder(tv_orderTime, tv_orderStatus, real_orderdetail);
			convertView.setTag(viewholder);
		} else {
			viewholder = (GroupViewholder) convertView.getTag();
		}
		final OrderProduct.DetailEntity.OrderListEntity bean = datas.get(groupPosition);
		// The listener is set again on every bind so that a recycled row opens the order now at
		// this position, not the one it first showed.
		viewholder.real_orderdetail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Orderdetail.class);
				intent.putExtra("order_id", "" + bean.order_id);
				context.startActivity(intent);
			}
		});
		viewholder.tv_orderTime.setText("下单日期:" + TimeUtil.timeStamp2Date("" + bean.create_time, null));
		// Statuses with no case here, such as 3 or 4, leave the text unchanged, so a recycled row
		// keeps whatever status it showed before.
		switch (bean.status) {
		case 0:
			viewholder.tv_orderStatus.setText("待付款");
			break;
		case 1:
			viewholder.tv_orderStatus.setText("已支付待确认");
			break;
		case 2:
			viewholder.tv_orderStatus.setText("待发货");
			break;
		case 5:
			viewholder.tv_orderStatus.setText("待收货");
			break;
		case 6:
			viewholder.tv_orderStatus.setText("已收货");
			break;
		case 7:
			viewholder.tv_orderStatus.setText("已完成");
			break;

		default:
			break;
		}
		// Setting a listener makes the whole row clickable, so a tap on it runs this empty
		// handler; only real_orderdetail opens anything.
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
			}
		});
		return convertView;
	}

	/**
	 * Holds the three views of a group row and is stored as that row's tag.
	 */
	class GroupViewholder {

		TextView tv_orderTime;
		TextView tv_orderStatus;
		RelativeLayout real_orderdetail;

		public GroupViewholder(TextView tv_orderTime, TextView tv_orderStatus, RelativeLayout real_orderdetail) {
			this.tv_orderTime = tv_orderTime;
			this.tv_orderStatus = tv_orderStatus;
			this.real_orderdetail = real_orderdetail;
		}

	}

	// 获得每个子项显示的view
	@Override
	public View getChildView(int groupPosition,int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		Log.e("AllOrderAdapter2","" + groupPosition+","+childPosition);
		// Same recycling scheme as the group rows, with ChildViewholder kept in the tag.
		ChildViewholder viewholder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.all_order_childview_item, null);
			ImageView iv_goodIcon = (ImageView) convertView.findViewById(R.id.iv_goodIcon);
			TextView tv_shopname = (TextView) convertView.findViewById(R.id.tv_shopname);
			TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			TextView tv_attribute = (TextView) convertView.findViewById(R.id.tv_attribute);
			TextView tv_pnum = (TextView) convertView.findViewById(R.id.tv_pnum2);
			TextView tv_totalmoney = (TextView) convertView.findViewById(R.id.tv_totalmoney);
			TextView tv_totalpnum = (TextView) convertView.findViewById(R.id.tv_totalpnum);
			TextView tv_orderOperate1 = (TextView) convertView.findViewById(R.id.tv_orderOperate1);
			TextView tv_orderOperate2 = (TextView) convertView.findViewById(R.id.tv_orderOperate2);
			View relative_orderOperate = convertView.findViewById(R.id.relative_orderOperate);
			RelativeLayout all_chidview_item = (RelativeLayout) convertView.findViewById(R.id.all_chidview_item);
			viewholder = new ChildViewholder(iv_goodIcon, tv_shopname, tv_price, tv_attribute, tv_pnum, tv_totalmoney, tv_totalpnum, tv_orderOperate1, tv_orderOperate2, relative_orderOperate,all_chidview_item);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ChildViewholder) convertView.getTag();
		}
		// Safe to index here because a null order_item_list yields zero children and so no call
		// for this group.
		final OrderProduct.DetailEntity.OrderListEntity.OrderItemListEntity orderProduct = datas.get(groupPosition).order_item_list.get(childPosition);

		viewholder.tv_shopname.setText(""+orderProduct.name);
		viewholder.tv_price.setText("￥"+orderProduct.price +"");
		viewholder.tv_attribute.setText(""+orderProduct.num);
		viewholder.tv_pnum.setText("x"+orderProduct.num);
		
		// Captured so the handlers below act on this group's order: payment uses the order's sn
		// and order_amount, while cancel and confirm use the item's order_id.
		final OrderProduct.DetailEntity.OrderListEntity order = datas.get(groupPosition);
		// Every bind sets a new listener, so the handler always matches the current item and tab.
		viewholder.tv_orderOperate2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tabPosition == 1) {   // 取消订单 (查看物流 has no screen)
					downloadcancel(orderProduct.order_id);
				}
			}
		});
		viewholder.tv_orderOperate1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (tabPosition) {
				case 1:   // 确认付款
					// The context must be an Activity, because after payment starts it is cast and
					// finished, closing the order list.
					Intent pay = new Intent(context, PayActivity.class);
					pay.putExtra("sn", order.sn);
					pay.putExtra("payAmount", order.order_amount);
					context.startActivity(pay);
					((Activity) context).finish();
					break;
				case 2:   // 提醒发货
					ToastUtils.showToast(context, "提醒成功");
					break;
				case 3:   // 确认收货
					downloadOk(orderProduct.order_id);
					break;
				// Any tab other than 1–3, tab 4 included, opens the comment screen with this
				// item's goods_id and image.
				default:   // 评价
					Intent intent = new Intent(context, Addacomment.class);
					intent.putExtra("good_id", orderProduct.goods_id);
					intent.putExtra("image",orderProduct.image);
					context.startActivity(intent);
					break;
				}
			}
		});
		viewholder.all_chidview_item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Commoditydetail.class);
				// goods_id goes out as a string here, while the comment screen above receives it
				// in its own field type.
				intent.putExtra("goods_id",""+ orderProduct.goods_id);
				Log.e("orderProduct", "orderProduct" + orderProduct.goods_id);
				context.startActivity(intent);
			}
		});
		
		UILUtils.displayImage(orderProduct.image, viewholder.iv_goodIcon);
		// Sets labels only; the click handlers above branch on the same tabPosition. Tabs 2 and 4
		// hide the second button.
		switch (tabPosition) {
		case 1:
			viewholder.tv_orderOperate2.setText("取消订单");
			viewholder.tv_orderOperate1.setText("确认付款");
			break;
		case 2:
			viewholder.tv_orderOperate2.setVisibility(View.GONE);
			viewholder.tv_orderOperate1.setText("提醒发货");
			break;
		case 3:
			viewholder.tv_orderOperate2.setText("查看物流");
			viewholder.tv_orderOperate1.setText("确认收货");
			break;
		case 4:
			viewholder.tv_orderOperate2.setVisibility(View.GONE);
			viewholder.tv_orderOperate1.setText("评价");
			break;

			default:
				break;
		}
		// 数据获取完后，就显示全部在一个子分组上
		if (childPosition == getChildrenCount(groupPosition) - 1) {
			// Only the last child of a group shows the action bar and totals; for example, in an
			// order with 3 items they appear under child 2 and are hidden under children 0 and 1.
			viewholder.relative_orderOperate.setVisibility(View.VISIBLE);
			viewholder.tv_totalmoney.setVisibility(View.VISIBLE);
			viewholder.tv_totalpnum.setVisibility(View.VISIBLE);
			// The total is the order's own order_amount, formatted, not a sum of item prices.
			viewholder.tv_totalmoney.setText("合计：￥" + DoubleFormatUtil.doubleformat((datas.get(groupPosition).order_amount)));
			// For example, items with num 2 and 3 give the text 共5件商品.
			viewholder.tv_totalpnum.setText("共" + CountTotalpnum(datas.get(groupPosition).order_item_list) + "件商品");
		} else {
			viewholder.relative_orderOperate.setVisibility(View.GONE);
			viewholder.tv_totalmoney.setVisibility(View.GONE);
			viewholder.tv_totalpnum.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Holds the views of a child row and is stored as that row's tag; the action bar and total
	 * views are toggled per row in getChildView.
	 */
	class ChildViewholder {

		ImageView iv_goodIcon;// 商品图片
		TextView tv_shopname;// 商品标题
		TextView tv_price;// 单价
		TextView tv_attribute;// 件数
		TextView tv_pnum;// 件数
		TextView tv_totalmoney;// 合计
		TextView tv_totalpnum;// 件数
		TextView tv_orderOperate1;// 操作按钮
		TextView tv_orderOperate2;// 操作按钮
		View relative_orderOperate;
		RelativeLayout all_chidview_item;
		public ChildViewholder(ImageView iv_goodIcon, TextView tv_shopname,
				TextView tv_price, TextView tv_attribute, TextView tv_pnum,
				TextView tv_totalmoney, TextView tv_totalpnum,
				TextView tv_orderOperate1, TextView tv_orderOperate2,
				View relative_orderOperate,RelativeLayout all_chidview_item) {
			this.iv_goodIcon = iv_goodIcon;
			this.tv_shopname = tv_shopname;
			this.tv_price = tv_price;
			this.tv_attribute = tv_attribute;
			this.tv_pnum = tv_pnum;
			this.tv_totalmoney = tv_totalmoney;
			this.tv_totalpnum = tv_totalpnum;
			this.tv_orderOperate1 = tv_orderOperate1;
			this.tv_orderOperate2 = tv_orderOperate2;
			this.relative_orderOperate = relative_orderOperate;
			this.all_chidview_item=all_chidview_item;

		}

	}

	// 子项是否可选中，如果需要设置子项的点击事件，需要返回true
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	// 总件数
	private String CountTotalpnum(
			List<OrderProduct.DetailEntity.OrderListEntity.OrderItemListEntity> datas) {
		// Sums num over the items and returns it as text; a null list gives "0".
		int tnum = 0;
		if (datas != null) {
			for (int i = 0; i < datas.size(); i++) {
				OrderProduct.DetailEntity.OrderListEntity.OrderItemListEntity orderProduct = datas.get(i);
				tnum += orderProduct.num;
			}
		}
		return "" + tnum;
	}

	// 合计金额
	private double CountTotalmoney(List<OrderProduct> datas) {
		double money = 0.00;
		if (datas != null) {
			for (int i = 0; i < datas.size(); i++) {
				OrderProduct orderProduct = datas.get(i);
				int num = orderProduct.detail.order_list.get(i).order_item_list.get(i).num;
				money += (orderProduct.detail.order_list.get(i).order_item_list.get(i).price * num);
			}
		}
		return money;

	}

	// 取消订单
	private void downloadcancel(int orderId) {
		// The context must be a MyOrderActivity, or these casts throw ClassCastException; the
		// spinner stays up until a reply or error arrives.
		Map<String, String> parame = new HashMap<String, String>();
		parame.put("order_id", "" + orderId);
		((MyOrderActivity) context).showProgressDialog("请稍后...", ProgressDialog.STYLE_SPINNER);
		HTTPUtils.post(context, UrlInterface.CANCELORDER, parame, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				((MyOrderActivity) context).disMissDialog();
			}

			@Override
			public void onResponse(String response) {
				Log.e("responseresponse", "responseresponse" + response);
				// A reply that is not JSON is reported as a network error and the dialog is
				// closed.
				if (!JsonUtil.IsJson(response)) {
					ToastUtils.showToast(context, "网络连接错误！");
					((MyOrderActivity) context).disMissDialog();
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject(response);
					// No status field is checked, so the server's msg is shown for success and
					// failure alike.
					String msg = jsonObject.getString("msg");
					ToastUtils.showToast(context, msg);
					((MyOrderActivity) context).disMissDialog();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}

	// 确认收货
	private void downloadOk(int orderId) {
		// Uses the same request pattern as downloadcancel, but posts to OKORDER.
		Map<String, String> parame = new HashMap<String, String>();
		parame.put("order_id", "" + orderId);
		((MyOrderActivity) context).showProgressDialog("请稍后...", ProgressDialog.STYLE_SPINNER);
		HTTPUtils.post(context, UrlInterface.OKORDER, parame, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				((MyOrderActivity) context).disMissDialog();
			}

			@Override
			public void onResponse(String response) {
				((MyOrderActivity) context).disMissDialog();
				if (!JsonUtil.IsJson(response)) {
					ToastUtils.showToast(context, "网络连接错误！");
					return;
				}
				try {
					// As with cancel, whatever msg the server returns is shown without checking
					// for success.
					ToastUtils.showToast(context, new JSONObject(response).getString("msg"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
