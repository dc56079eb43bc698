/*
 * Backs a fixed seven-row menu. Each row shows the title and icon found at the same index in two
 * parallel arrays, and no outside data is loaded.
 */
package com.hzy.yishougou2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzy.yishougou2.R;

public class StoreManageAdapter extends BaseAdapter{
    /**
     * title and IV_resID are paired by index. getCount uses only title.length, so both arrays must
     * keep the same length and order.
     */
    String[]title = new String[]{"销售业绩","我的分销商","分销商审核","我的推广商",
            "我的资料","我的钱包","提现明细"};
    int[]IV_resID = new int[]{R.mipmap.ic_xiaoshou,R.mipmap.ic_fenxiaoshang,
            R.mipmap.ic_shenhe,R.mipmap.ic_tuiguangshang,R.mipmap.ic_dingdan,
            R.mipmap.ic_qianba,R.mipmap.ic_tixian};
    Context context ;
    public StoreManageAdapter(Context context){
        this.context = context;
    }
    @Override
    public int getCount() {
        return  title.length;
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
        // Recycled rows are reused, but with no holder cached, both children are looked up again
        // on every call.
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_listview_store_manage,null);
        }
        TextView tv_name = (TextView)view.findViewById(R.id.tv_name);
        ImageView Iv_item = (ImageView)view.findViewById(R.id.Iv_item);
        tv_name.setText(title[i]);
        Iv_item.setImageResource(IV_resID[i]);
        return view;
    }
}
