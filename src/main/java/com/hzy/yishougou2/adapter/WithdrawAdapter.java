/*
 * Shows withdrawal records as a table in a ListView. Row 0 is a fixed header for date, amount and
 * status, and each later row is one record. It reuses the distributors row layout, filling its
 * three text views.
 */
package com.hzy.yishougou2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.WithdrawDetail;

import java.util.ArrayList;
import java.util.List;

public class WithdrawAdapter extends BaseAdapter{
    List<WithdrawDetail.DetailEntity.ListEntity> datas = new ArrayList<>();
    Context context;
    public WithdrawAdapter(Context context){
        this.context = context;
    }
    public void setList(List<WithdrawDetail.DetailEntity.ListEntity> list){
        this.datas = list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // Adds one row for the header. For example, three records give a count of 4, and a null
        // list still shows the header alone.
        return datas == null ? 1 : datas.size()+1;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // No holder is cached, and header and data rows share recycled views. Each call therefore
        // looks up all three texts and overwrites them.
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_listview_my_distributors,null);
        }
       TextView tv_orderNo = (TextView)view.findViewById(R.id.tv_orderNO);
       TextView tv_totalmoney= (TextView)view.findViewById(R.id.tv_totalmoney);
       TextView tv_commission = (TextView)view.findViewById(R.id.tv_commission);
        // Row i ≥ 1 maps to datas.get(i-1), so row 1 shows the first record.
        if(i==0){
            tv_orderNo.setText("日期");
            tv_totalmoney.setText("提现金额（元）");
            tv_commission.setText("提现状态");
        }else{
            WithdrawDetail.DetailEntity.ListEntity entity = datas.get(i-1);
            // Adding "" turns each value into text. A null value shows as "null".
            tv_orderNo.setText(""+entity.getDate());
            tv_totalmoney.setText(""+entity.getMoney());
            tv_commission.setText(""+entity.getStatus());
        }
        return view;
    }
}
