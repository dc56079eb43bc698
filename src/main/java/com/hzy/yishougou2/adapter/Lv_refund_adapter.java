/*
 * Lists return requests, showing each one's formatted registration time, order number and a status
 * label, with a check button that opens the Salesreturndetails screen. convert binds the row and
 * stores the row's request as the button's tag. The adapter is the one click listener for all
 * rows, and onClick reads that tag back to put the request id and order number into the Intent.
 * Because the tag is set again on each bind, a recycled row's button points at the request it now
 * shows.
 */
package com.hzy.yishougou2.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.activity.Salesreturndetails;
import com.hzy.yishougou2.bean.ReturnRequestbean;
import com.hzy.yishougou2.utils.CommonAdapter;
import com.hzy.yishougou2.utils.DateUtils;
import com.hzy.yishougou2.utils.ViewHolder;

import java.util.List;

public class Lv_refund_adapter extends CommonAdapter<ReturnRequestbean.DetailEntity.SellBackListEntity.ResultEntity> implements View.OnClickListener {
    /**
     * Holds only the button of the row bound last; the click path uses the view passed to onClick,
     * not this field.
     */
    private Button btn_refund_check;

    public Lv_refund_adapter(Context context, List<ReturnRequestbean.DetailEntity.SellBackListEntity.ResultEntity> Items, int LayoutId) {
        super(context, Items, LayoutId);
    }

    /**
     * Binds the row's date, order number and status label, and tags the check button with this
     * row's request.
     */
    @Override
    public void convert(ViewHolder holder, ViewGroup parent, ReturnRequestbean.DetailEntity.SellBackListEntity.ResultEntity resultEntity, int position) {
        TextView Tv_refund_regtime = holder.getView(R.id.Tv_refund_regtime);
        TextView Tv_refund_ordersn = holder.getView(R.id.Tv_refund_ordersn);
        TextView Tv_refund_tradestatus = holder.getView(R.id.Tv_refund_tradestatus);
        btn_refund_check = holder.getView(R.id.btn_refund_check);
        // The adapter itself handles the click, using the request the tapped button is tagged with.
        btn_refund_check.setTag(resultEntity);
        btn_refund_check.setOnClickListener(this);

        Log.e("rrrrrrrrrrrr","rrrrrrrrrrrr"+resultEntity.regtime);
        Tv_refund_regtime.setText(DateUtils.getStrTime(String.valueOf(resultEntity.regtime)));
        Tv_refund_ordersn.setText(resultEntity.ordersn);

        // tradestatus values 0 to 5 map to labels. Any other value sets no text, so a recycled row
        // keeps the label of the request it showed before.
        switch (resultEntity.tradestatus) {
            case 0:
                Tv_refund_tradestatus.setText("申请退货");
                break;
            case 1:
                Tv_refund_tradestatus.setText("审核通过");
                break;
            case 2:
                Tv_refund_tradestatus.setText("已入库");
                break;
            case 3:
                Tv_refund_tradestatus.setText("已完成");
                break;
            case 4:
                Tv_refund_tradestatus.setText("已拒绝");
                break;
            case 5:
                Tv_refund_tradestatus.setText("部分入库");
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Only the check button is handled. The tag cast holds because convert sets the tag before
        // attaching this listener.
        switch (v.getId()){
            case R.id.btn_refund_check://退货详情
                ReturnRequestbean.DetailEntity.SellBackListEntity.ResultEntity request =
                        (ReturnRequestbean.DetailEntity.SellBackListEntity.ResultEntity) v.getTag();
                Intent intent = new Intent(context, Salesreturndetails.class);
                intent.putExtra("id",request.id);
                intent.putExtra("ordersn",request.ordersn);
                context.startActivity(intent);
                break;
        }
    }
}
