/*
 * Renders a distributor table. The first row is a fixed header (account, registration time, total
 * sales in yuan) and the other rows show each entry's uname, regtime and money. Position 0 is the
 * header and position i shows datas.get(i-1), so getCount adds one to the list size, and a null
 * list still yields the header row. setDatas replaces the list and asks the ListView to redraw.
 */
package com.hzy.yishougou2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.Mydistributor;

import java.util.ArrayList;
import java.util.List;

public class MyDistributorsAdapter extends BaseAdapter {

    private List<Mydistributor.DetailEntity.ListEntity> datas = new ArrayList<>();
    Context context;

    public MyDistributorsAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<Mydistributor.DetailEntity.ListEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null?1:datas.size()+1;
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
        // Header and data rows share one layout, so a recycled view can serve either kind, and
        // every call rewrites all three fields.
        if(view == null)
             view = LayoutInflater.from(context).inflate(R.layout.item_listview_my_distributors,null);
        TextView tv_orderNo = (TextView) view.findViewById(R.id.tv_orderNO);
        TextView tv_totalmoney = (TextView) view.findViewById(R.id.tv_totalmoney);
        TextView tv_commission = (TextView) view.findViewById(R.id.tv_commission);
        if(i == 0){
            tv_orderNo.setText("分销商账户");
            tv_totalmoney.setText("注册时间");
            tv_commission.setText("总业绩（元）");
        }else {
            Mydistributor.DetailEntity.ListEntity listEntity = datas.get(i-1);
            tv_orderNo.setText(listEntity.getUname());
            tv_totalmoney.setText(listEntity.getRegtime());
            tv_commission.setText(listEntity.getMoney());
        }
        return view;
    }
}
