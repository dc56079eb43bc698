/*
 * Renders a sales performance table. Row 0 is a fixed header (order number, amount, commission,
 * order type) and row i shows the sn, money, commission and order type of datas.get(i-1). getCount
 * adds one for the header, so a null list yields only the header. setDatas replaces the list and
 * addDatas appends a page to it, each followed by a redraw.
 */
package com.hzy.yishougou2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.SalePerformance;

import java.util.ArrayList;
import java.util.List;

public class SalesPerformanceAdapter extends BaseAdapter {
    Context context;
    /**
     * Starts empty. setDatas may swap in null, after which addDatas throws but getCount still
     * reports the header row.
     */
    List<SalePerformance.DetailEntity.ListEntity> datas = new ArrayList<>();
    public SalesPerformanceAdapter(Context context) {
        this.context = context;
    }
    public void setDatas(List<SalePerformance.DetailEntity.ListEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
    public void addDatas(List<SalePerformance.DetailEntity.ListEntity> datas) {
        this.datas.addAll(datas);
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
        if(view ==null){
            view = LayoutInflater.from(context).inflate(R.layout.item_listview_sale_performance,null);
        }
        TextView tv_orderNO = (TextView) view.findViewById(R.id.tv_orderNO);
        TextView tv_totalmoney = (TextView) view.findViewById(R.id.tv_totalmoney);
        TextView tv_commission = (TextView) view.findViewById(R.id.tv_commission);
        TextView tv_orderType = (TextView) view.findViewById(R.id.tv_orderType);
        if(i == 0){
            tv_orderNO.setText("单号");
            tv_totalmoney.setText("金额（元）");
            tv_commission.setText("提成（元）");
            tv_orderType.setText("订单类型");
        }else{
            SalePerformance.DetailEntity.ListEntity listEntity = datas.get(i-1);
            tv_orderNO.setText(listEntity.getSn()+"");
            tv_totalmoney.setText(listEntity.getMoney()+"");
            tv_commission.setText(listEntity.getCommission()+"");
            // An otype of 2 is labelled as an agent store and every other value as this store; for
            // example, otype 1 and otype 0 both show 本店.
            tv_orderType.setText(listEntity.getOtype() == 2 ? "代理店" : "本店");
        }

        return view;
    }
}
