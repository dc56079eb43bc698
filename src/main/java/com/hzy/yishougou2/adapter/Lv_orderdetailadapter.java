/*
 * Binds one order line per row: product name, price prefixed with ￥, quantity prefixed with x, and
 * the product image loaded from its URL through UILUtils.
 */
package com.hzy.yishougou2.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.OrderDetailBean;
import com.hzy.yishougou2.utils.CommonAdapter;
import com.hzy.yishougou2.utils.ViewHolder;

import hzy.lib_ysg.util.UILUtils;

import java.util.List;

/**
 * 订单详情适配器
 */
public class Lv_orderdetailadapter extends CommonAdapter<OrderDetailBean.DetailEntity.OrderItemEntity> {
    public Lv_orderdetailadapter(Context context, List<OrderDetailBean.DetailEntity.OrderItemEntity> Items, int LayoutId) {
        super(context, Items, LayoutId);
    }

    @Override
    public void convert(ViewHolder holder, ViewGroup parent, OrderDetailBean.DetailEntity.OrderItemEntity orderItemEntity, int position) {
        TextView Tv_detailiitem_name=holder.getView(R.id.Tv_detailiitem_name);
        TextView Tv_Price=holder.getView(R.id.Tv_Price);
        TextView Tv_shuliang=holder.getView(R.id.Tv_shuliang);
        ImageView Iv_orderdetali=holder.getView(R.id.Iv_orderdetali);
        Tv_detailiitem_name.setText(orderItemEntity.name);
        // String.valueOf turns each number into text before its prefix is added, so a price of 12
        // shows as ￥12 and a num of 3 on the next line shows as x3.
        Tv_Price.setText("￥"+String.valueOf(orderItemEntity.price));
        Tv_shuliang.setText("x"+String.valueOf(orderItemEntity.num));
        UILUtils.displayImage(orderItemEntity.image,Iv_orderdetali);
    }
}
