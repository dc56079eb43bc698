/*
 * Fills one grid cell per goods entity through CommonAdapter's convert hook, which supplies a
 * ViewHolder for the cell's views. It fixes the image size at 110 by 110 through LocalDisplay,
 * writes name, number and both prices, strikes through the market price and loads the image
 * through UILUtils.
 */
package com.hzy.yishougou2.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.Home;
import com.hzy.yishougou2.utils.CommonAdapter;
import com.hzy.yishougou2.utils.LocalDisplay;
import com.hzy.yishougou2.utils.ViewHolder;

import hzy.lib_ysg.util.UILUtils;

import java.util.List;

public class Grid_addfooter extends CommonAdapter<Home.DetailEntity.FloorsEntity.GoodsEntity> {
    public Grid_addfooter(Context context, List<Home.DetailEntity.FloorsEntity.GoodsEntity> Items, int LayoutId) {
        super(context, Items, LayoutId);
    }

    @Override
    public void convert(ViewHolder holder, ViewGroup parent, Home.DetailEntity.FloorsEntity.GoodsEntity goodsEntity, int position) {
        //图片
        ImageView Ivhome_addfooter;
        //标题
        TextView Tv_addfooter_name;
        //销量
        TextView Tv_addfooter_number;
        //价格
        TextView Tv_addfooter_price;
        //市场价
        TextView Tv_addfooter_mktprice;
        // Each view is fetched through the holder on every bind, and the holder does the caching.
        Ivhome_addfooter = (ImageView) holder.getView(R.id.Ivhome_addfooter);
        Tv_addfooter_name = (TextView) holder.getView(R.id.Tv_addfooter_name);
        Tv_addfooter_number = (TextView) holder.getView(R.id.Tv_addfooter_number);
        Tv_addfooter_price = (TextView) holder.getView(R.id.Tv_addfooter_price);
        Tv_addfooter_mktprice = (TextView) holder.getView(R.id.Tv_addfooter_mktprice);
        LocalDisplay.setRelaParams(Ivhome_addfooter, 110, 110);
        Tv_addfooter_price.setText("¥"+goodsEntity.price);
        Tv_addfooter_mktprice.setText("¥"+goodsEntity.mktprice);
        Tv_addfooter_price.setText(String.valueOf(goodsEntity.price));
        Tv_addfooter_mktprice.setText(String.valueOf(goodsEntity.mktprice));
        // Of the three writes to each price view, only this last one stays visible, so a price of
        // 9.9 shows as ￥9.9.
        Tv_addfooter_price.setText("￥" + goodsEntity.price);
        Tv_addfooter_mktprice.setText("￥" + goodsEntity.mktprice);
        // Strike-through is added to the paint's flags, so anti-alias and the rest stay.
        Tv_addfooter_mktprice.getPaint().setFlags(Tv_addfooter_mktprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Every text is set on every bind, since a reused cell keeps whatever it showed before.
        Tv_addfooter_name.setText(goodsEntity.name);
        Tv_addfooter_number.setText(goodsEntity.number);
        UILUtils.displayImage(goodsEntity.image,Ivhome_addfooter);
        // OR-ing the same flag a second time leaves the flags unchanged.
        Tv_addfooter_mktprice.getPaint().setFlags(Tv_addfooter_mktprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

}
