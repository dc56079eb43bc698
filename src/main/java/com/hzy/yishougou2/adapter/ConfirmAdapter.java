/*
 * Lists the goods of an order confirmation, one row per GoodsListEntity. Each row shows the image,
 * the name, the price with a ¥ sign, the quantity with a × sign and the item number. Data arrives
 * only through setGoodsList, which replaces the list and redraws.
 */
package com.hzy.yishougou2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.ConfirmBean.DetailEntity.GoodsListEntity;

import hzy.lib_ysg.util.UILUtils;

import java.util.ArrayList;
import java.util.List;

public class ConfirmAdapter extends BaseAdapter {
	Context context;
	/**
	 * Starts empty, so getCount returns 0 and nothing is drawn until setGoodsList is called.
	 */
	List<GoodsListEntity> goodsList = new ArrayList<GoodsListEntity>();
		
	public ConfirmAdapter(Context context) {
		super();
		this.context = context;
	}
	public void setGoodsList(List<GoodsListEntity> goodsList) {
		this.goodsList = goodsList;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Inflates a row only when there is none to recycle; the child views are looked up again
		// on each bind.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_listview_product,
					null);
		}
		GoodsListEntity goods = goodsList.get(position);
		ImageView iv_product = (ImageView) view.findViewById(R.id.iv_product);
		TextView tv_pname = (TextView) view.findViewById(R.id.tv_pname);
		TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
		TextView tv_pnum = (TextView) view.findViewById(R.id.tv_pnum);
		// The view with id tv_attribute holds the item number, shown after its label prefix.
		TextView tv_bianMa = (TextView) view.findViewById(R.id.tv_attribute);
		UILUtils.displayImage(goods.image, iv_product);
		tv_pname.setText("" + goods.name);
		tv_price.setText("￥" + goods.price);
		tv_pnum.setText("×" + goods.num);
		tv_bianMa.setText("编号:" + goods.number);
		
		return view;
	}


}
