/*
 * Lists the goods in one return request. For each entry, convert shows ship_num as the returned
 * count, the price prefixed with a yuan sign, the name, and the image loaded through
 * UILUtils.displayImage_home. The CommonAdapter base supplies the row views.
 */
package com.hzy.yishougou2.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.Salesreturndetailsbean;
import com.hzy.yishougou2.utils.CommonAdapter;
import com.hzy.yishougou2.utils.ViewHolder;

import hzy.lib_ysg.util.UILUtils;

import java.util.List;

public class Salesreturndetailsadapter extends CommonAdapter<Salesreturndetailsbean.DetailEntity.SellBackGoodsEntity> {


    public Salesreturndetailsadapter(Context context, List<Salesreturndetailsbean.DetailEntity.SellBackGoodsEntity> Items, int LayoutId) {
        super(context, Items, LayoutId);

    }

    @Override
    public void convert(ViewHolder holder, ViewGroup parent, Salesreturndetailsbean.DetailEntity.SellBackGoodsEntity resultEntity, int position) {
        ImageView Iv_salesreturndetaile_image = holder.getView(R.id.Iv_salesreturndetaile_image);
        TextView Tv_salesreturndetaile_name = holder.getView(R.id.Tv_salesreturndetaile_name);
        TextView Tv_salesreturndetaile_price2 = holder.getView(R.id.Tv_salesreturndetaile_price2);
        TextView Tv_salesreturndetaile_return_num2 = holder.getView(R.id.Tv_salesreturndetaile_return_num2);
        // Concatenating with an empty string makes the count a CharSequence; setText with a bare
        // int would instead look up a string resource with that id.
        Tv_salesreturndetaile_return_num2.setText(resultEntity.ship_num+"");
        Tv_salesreturndetaile_price2.setText("¥"+resultEntity.price);
        Tv_salesreturndetaile_name.setText(resultEntity.name);
        UILUtils.displayImage_home(resultEntity.image, Iv_salesreturndetaile_image);
    }
}
