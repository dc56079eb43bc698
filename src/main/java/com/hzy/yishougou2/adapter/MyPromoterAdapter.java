/*
 * Renders a promoter table in the same shape as the distributor one, reusing its row layout. Row 0
 * is a fixed header (account, registration time, promotion fee in yuan) and row i shows the uname,
 * regtime and money of datas.get(i-1). setDatas replaces the list and addDatas appends a further
 * page to it; both then notify the ListView.
 */
package com.hzy.yishougou2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.MyprometerBean;

import java.util.ArrayList;
import java.util.List;

public class MyPromoterAdapter extends BaseAdapter {
    private List<MyprometerBean.DetailEntity.ListEntity> datas = new ArrayList<>();
    Context context;

    public MyPromoterAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<MyprometerBean.DetailEntity.ListEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
    /**
     * Appends into the current list object, so after setDatas this also changes the list the
     * caller passed in. A null current list or a null argument throws here.
     */
    public void addDatas(List<MyprometerBean.DetailEntity.ListEntity> datas) {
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
        if(view == null)
            view = LayoutInflater.from(context).inflate(R.layout.item_listview_my_distributors,null);
        TextView tv_orderNo = (TextView) view.findViewById(R.id.tv_orderNO);
        TextView tv_totalmoney = (TextView) view.findViewById(R.id.tv_totalmoney);
        TextView tv_commission = (TextView) view.findViewById(R.id.tv_commission);
        if(i == 0){
            tv_orderNo.setText("推广商账户");
            tv_totalmoney.setText("注册时间");
            tv_commission.setText("推广费（元）");
        }else {
            MyprometerBean.DetailEntity.ListEntity listEntity = datas.get(i-1);
            // Concatenating with an empty string turns each value into text; a null getter result
            // shows as the text null instead of failing.
            tv_orderNo.setText(listEntity.getUname()+"");
            tv_totalmoney.setText(listEntity.getRegtime()+"");
            tv_commission.setText(listEntity.getMoney()+"");
        }
        return view;

    }
}
