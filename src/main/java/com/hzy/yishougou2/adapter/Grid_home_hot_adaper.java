/*
 * Fills one hot-goods grid cell per entity through CommonAdapter's convert hook. It fixes the
 * image at 160 by 160 through LocalDisplay, loads the picture, and writes the name and two prices
 * with a ￥ prefix, striking through the market price.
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

public class Grid_home_hot_adaper extends CommonAdapter<Home.DetailEntity.FloorsEntity.GoodsEntity> {
    public Grid_home_hot_adaper(Context context, List<Home.DetailEntity.FloorsEntity.GoodsEntity> Items, int LayoutId) {
        super(context, Items, LayoutId);
    }

    @Override
    public void convert(ViewHolder holder, ViewGroup parent, Home.DetailEntity.FloorsEntity.GoodsEntity goodsEntity, int position) {
        //图片
        ImageView image_home_hot_item;
        //标题
        TextView tv_home_hot_name;
        //市场价
        TextView Tv_hot_mktprice;
        //价格
        TextView tv_home_hot_price;
        // Views come from the holder each bind, and the holder keeps them between binds.
        image_home_hot_item = (ImageView) holder.getView(R.id.image_home_hot_item);
        tv_home_hot_name = (TextView) holder.getView(R.id.tv_home_hot_name);
        tv_home_hot_price = (TextView) holder.getView(R.id.tv_home_hot_price);
        Tv_hot_mktprice = (TextView)holder. getView(R.id.Tv_hot_mktprice);
        // This cell is sized 160 by 160, while the footer grid uses 110 by 110.
        LocalDisplay.setRelaParams(image_home_hot_item, 160, 160);
        UILUtils.displayImage(goodsEntity.image, image_home_hot_item);
        tv_home_hot_name.setText(goodsEntity.name);
        // String concatenation turns the price into text, so a price of 25 shows as ￥25.
        tv_home_hot_price.setText("￥" + goodsEntity.price);
        Tv_hot_mktprice.setText("￥" + goodsEntity.mktprice);
        // Strike-through is added to the flag set on this paint.
        Tv_hot_mktprice.getPaint().setFlags(Tv_hot_mktprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


    }
}
