/*
 * Shows search results as product cards with image, name, price and number; the CommonAdapter base
 * calls convert for each ListEntity.
 */
package com.hzy.yishougou2.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.Goods4Search;
import com.hzy.yishougou2.utils.CommonAdapter;
import com.hzy.yishougou2.utils.ViewHolder;

import hzy.lib_ysg.util.ScreenUtils;
import hzy.lib_ysg.util.UILUtils;

import java.util.List;

public class Searchadapter extends CommonAdapter<Goods4Search.DetailEntity.ListEntity> {

    public Searchadapter(Context context, List<Goods4Search.DetailEntity.ListEntity> Items, int LayoutId) {
        super(context, Items, LayoutId);
    }

    @Override
    public void convert(ViewHolder holder, ViewGroup parent, Goods4Search.DetailEntity.ListEntity listEntity, int position) {
        TextView tv_goodName = (TextView) holder.getView(R.id.tv_goodName);
        TextView tv_price = (TextView) holder.getView(R.id.tv_price);
        ImageView iv_good = (ImageView) holder.getView(R.id.iv_cloth);
        TextView tv_pnum = (TextView) holder.getView(R.id.tv_pnum2);

        //动态调整宽高比
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // The image is made square at half the screen width less 20 pixels; a 1080 px wide screen
        // gives 540 - 20 = 520 by 520. LinearLayout params assume the image's parent is a
        // LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth / 2 - 20, screenWidth / 2 - 20);
        iv_good.setLayoutParams(params);

        // The size is set on every bind, so a reused row is resized as well.
        UILUtils.displayImage(listEntity.image, iv_good);
        tv_goodName.setText(listEntity.name);
        tv_price.setText(listEntity.price + "");
        tv_pnum.setText(listEntity.number);
    }
}
