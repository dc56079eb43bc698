/*
 * Fills one cell of the today grid per goods entity through CommonAdapter's convert hook. It sizes
 * the image at 160 by 160, logs the item name, writes name, number and both prices with a ￥
 * prefix, loads the image and strikes through the market price.
 */
package com.hzy.yishougou2.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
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

//今日惊喜
public class Grid_home_today extends CommonAdapter<Home.DetailEntity.FloorsEntity.GoodsEntity> {


    public Grid_home_today(Context context, List<Home.DetailEntity.FloorsEntity.GoodsEntity> Items, int LayoutId) {
        super(context, Items, LayoutId);
    }

    @Override
    public void convert(ViewHolder holder, ViewGroup parent, Home.DetailEntity.FloorsEntity.GoodsEntity goodsEntity, int position) {
        //图片
        ImageView image_grid_item;
        //标题
        TextView mTv_name_item;
        //限购
        TextView tv_number_grid;
        //价格
        TextView Tv_price_grid;
        //市场价
        TextView Tv_mktprice_item;
        image_grid_item = (ImageView) holder.getView(R.id.image_grid_item);
        mTv_name_item = (TextView) holder.getView(R.id.tv_name_item);
        tv_number_grid = (TextView) holder.getView(R.id.tv_number_grid);
        Tv_price_grid = (TextView) holder.getView(R.id.Tv_price_grid);
        Tv_mktprice_item = (TextView) holder.getView(R.id.Tv_mktprice_item);
        LocalDisplay.setRelaParams(image_grid_item, 160, 160);
        // Writes the goods name to the log at error level each time a cell is bound.
        Log.e("", "asdasdasdasd" + goodsEntity.name);
        mTv_name_item.setText(goodsEntity.name);
        // Every bind writes the number again, because a reused cell keeps its old text.
        tv_number_grid.setText(goodsEntity.number);
        Tv_price_grid.setText("￥" + goodsEntity.price);
        Tv_mktprice_item.setText("￥" + goodsEntity.mktprice);
        // The picture loads through UILUtils after the texts have been set.
        UILUtils.displayImage(goodsEntity.image,image_grid_item);

        // Strike-through is set after the text, added to the paint's other flags.
        Tv_mktprice_item.getPaint().setFlags(Tv_mktprice_item.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
