/*
 * Shows the shopping cart in a pull-to-refresh list and keeps a running total and a select-all box
 * in step with the adapter's checked items. Cart items come from a paged POST that is sent only
 * when a cookie is saved. The view is inflated once and kept in a field, so each onCreateView
 * reuses it and reloads the data. The adapter reports total changes and reload requests back
 * through a listener. Clearing sends one delete per item and reloads after the last reply; paying
 * passes the checked cart ids to the order screen and reloads on return.
 */
package com.hzy.yishougou2.fragment;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.activity.ConfirmOrderActivity;
import com.hzy.yishougou2.activity.MainActivity;
import com.hzy.yishougou2.adapter.shopcartAdapter;
import com.hzy.yishougou2.bean.CartBean;
import com.hzy.yishougou2.utils.CookieSaveUtil;
import com.hzy.yishougou2.utils.Strings;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.util.DoubleFormatUtil;
import hzy.lib_ysg.util.GsonUtils;
import hzy.lib_ysg.util.JsonUtil;
import hzy.lib_ysg.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 购物车
 */
public class ShoppingcartFragment extends Fragment implements android.view.View.OnClickListener{
	private shopcartAdapter adpAdapter;
	private TextView tv_summation;
	private FragmentActivity activity;
	private CheckBox cb_selectall;
	private View view = null;
	private ListView lv_shopcart;
	private View headview;
	private PullToRefreshListView mPullRefreshListView;
	boolean	Isfromadapter=false;
	private int pageSize=30;	
	private int pageNo=1;
	/**
	 * Given to the adapter at construction; a successful load replaces this reference with the
	 * parsed list and passes it on through setDatas, so go2pay and cleanAll read whatever the last
	 * load returned.
	 */
	private List<CartBean.DetailEntity.CartListEntity> cartList = new ArrayList<CartBean.DetailEntity.CartListEntity>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		activity=getActivity();
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_shoppingcart, container,false);
			initview();
		}
		// Runs on every onCreateView, including when the cached view is reused, so coming back to
		// this tab always refetches using the current pageNo.
		getshopcartsdata();
		return view;
	}
	/*
	 * 请求购物车的所有数据
	 */
	public void getshopcartsdata(){
		// On page one the old items are dropped before the request, so the list stays empty if
		// there is no cookie or the request fails.
		if(pageNo==1){
			cartList.clear();
			adpAdapter.notifyDataSetChanged();
		}
		if(Strings.isBlank(CookieSaveUtil.getPreference(getActivity()))){	//cookie没有值无法请求数据
			// No request is sent without a cookie, but the pull-to-refresh spinner still has to be
			// stopped.
			mPullRefreshListView.onRefreshComplete();
		}else{
			Map<String, String> params = new HashMap<String, String>();
			params.put("pageSize", pageSize+"");
			params.put("pageNo", pageNo+"");
			HTTPUtils.post(activity,UrlInterface.CARTLIST,params, new VolleyListener() {
				@Override
				public void onResponse(String response) {
					System.out.println(response);
					// The reply can arrive after the fragment is detached, and CountAll calls
					// getResources, which needs an attached fragment.
					if (!isAdded()) return;	// 主界面已关闭
					mPullRefreshListView.onRefreshComplete();
					if(!JsonUtil.IsJson(response)){
						ToastUtils.showToast(activity,"网络连接错误");
					}else{
						try {
							CartBean cartbean = GsonUtils.parseJSON(response, CartBean.class);
							cartList = cartbean.getDetail().getCartList();
							adpAdapter.setDatas(cartList);
						} catch (Exception e) {
							e.printStackTrace();
						}
							// Runs even when parsing threw, so the total and select-all box are
							// recomputed over whatever the adapter holds; after every load all
							// items start checked.
							adpAdapter.configCheckMap(true);	//传数据进来，默认全选
							CountAll();
					}
					
				}
				@Override
				public void onErrorResponse(VolleyError error) {
					mPullRefreshListView.onRefreshComplete();
				}
				
			});
		}
	}

   	private void initview(){
		headview = activity.getLayoutInflater().inflate(R.layout.relative_cart_hint, null);
		headview.findViewById(R.id.btn_go2pro).setOnClickListener(this);
		headview.findViewById(R.id.btn_go2shoplist).setOnClickListener(this);
		view.findViewById(R.id.tv_CleanAll).setOnClickListener(this);
		view.findViewById(R.id.btn_go2pay).setOnClickListener(this);
		// The layout id lv_shopcart is the pull-to-refresh wrapper; the plain ListView inside it
		// is taken below.
		mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_shopcart);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME|
								DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(getResources().getString(R.string.Last_update_time) + label);
					refreshView.getLoadingLayoutProxy().setReleaseLabel(getResources().getString(R.string.Release_to_new));
					// A pull-down always restarts from page one, which makes getshopcartsdata
					// clear the list first.
					pageNo=1;
					getshopcartsdata();
			}
		});
		lv_shopcart =mPullRefreshListView.getRefreshableView(); 
		adpAdapter = new shopcartAdapter(activity,cartList);
		lv_shopcart.setAdapter(adpAdapter);
		adpAdapter.setOnamountChangedlistener(new shopcartAdapter.onamountChangedlistener() {
			@Override
			public void onamountChanged(double amount,boolean Isselectall) {
				tv_summation.setText(getResources().getString(R.string.amount)+DoubleFormatUtil.doubleformat(amount));
				cb_selectall.setChecked(Isselectall);
			}
			@Override
			public void updatedate() {
				// Lets the adapter trigger a full reload with the current pageNo.
				getshopcartsdata();
			}
		});	
		tv_summation = (TextView) view.findViewById(R.id.tv_summation);
		cb_selectall = (CheckBox) view.findViewById(R.id.radioButton1);
		cb_selectall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click sets every item to the box's new state; the total is then recomputed and
				// the rows redrawn so their checkboxes match.
				if(cb_selectall.isChecked()){	//选中，则全选，未选中，则全不选
					adpAdapter.configCheckMap(true);
				}else{
					adpAdapter.configCheckMap(false);
				}
				CountAll();
				adpAdapter.notifyDataSetChanged();
			}
		});
	}
	
	/*
	 * 计算总价，同时判断所有的商品是否都被选中，改变全选框
	 */
	private void CountAll(){
		// The adapter sums the checked items; the result is formatted and shown after the amount
		// label, and the box is checked only if all items are checked.
		double amount = adpAdapter.calculateAmount();
		tv_summation.setText(getResources().getString(R.string.amount)+DoubleFormatUtil.doubleformat(amount));
		cb_selectall.setChecked(adpAdapter.Isselactall());
	}
	
	@Override
	public void onDestroyView() {
		// The view outlives the fragment's view lifecycle, so it must leave its old container
		// here; otherwise returning it again from onCreateView would fail because a view can have
		// only one parent.
		ViewGroup parent = (ViewGroup) view.getParent();
		parent.removeView(view);
		super.onDestroyView();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_go2shoplist:go2shoplist();break; 
			case R.id.btn_go2pro:go2pro();break;
			case R.id.btn_go2pay:go2pay();break;
			case R.id.tv_CleanAll:cleanAll();break;
		}
	}
	/*
	 * 清空：逐条删除购物车商品，全部答复后重新加载
	 */
	private void cleanAll() {
		// The counter lives in a one-element array so the anonymous listeners can decrement it.
		// The reply that brings it to zero, success or error, triggers exactly one reload. For
		// example, with three items the third reply reloads. With an empty cart no request is sent
		// and nothing reloads.
		final int[] left = {cartList.size()};
		for (CartBean.DetailEntity.CartListEntity item : cartList) {
			HTTPUtils.get(activity, UrlInterface.DELETECARTGOODS + item.getCart_id(), new VolleyListener() {
				@Override
				public void onResponse(String response) {
					if (--left[0] == 0) getshopcartsdata();
				}
				@Override
				public void onErrorResponse(VolleyError error) {
					if (--left[0] == 0) getshopcartsdata();
				}
			});
		}
	}
	private void go2shoplist() {
		((MainActivity) getActivity()).setcurrenttab(0);
	}
	private void go2pro() {
	
	}
	private void go2pay() {		//提交订单去给加条件
		// Checks in order: empty cart first, then at least one checked item.
		if(cartList.size()>0){
			if(adpAdapter.hasChecked()){
				Intent intent = new Intent(activity, ConfirmOrderActivity.class);
				intent.putExtra("cartids", adpAdapter.getCartids());
				// Request code 0; onActivityResult ignores both the code and the result, so any
				// return refreshes the cart count and list.
				startActivityForResult(intent, 0);
			}else{
				ToastUtils.showToast(activity, "请至少勾选一种商品");
			}
		}else{
			ToastUtils.showToast(activity, "请先逛商城，添加商品到购物车");
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("ShoppingCard", "onActivityResult");
		UpdateCartnum();
		getshopcartsdata();
	}
	private void UpdateCartnum() {
		// Relies on the host being MainActivity; any other host makes this cast throw
		// ClassCastException.
		MainActivity activity = (MainActivity) getActivity();
		activity.getcatnum();
	}
}
