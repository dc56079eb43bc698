/*
 * Binds a list of distributor audit entries into list rows, keeping each row's views in a holder
 * stored as the row's tag so that recycled rows skip the view lookups. setList swaps in a new list
 * and addList appends to the current one, and both redraw the list. For each position, getView
 * fills name, phone, time and status text, picks a check icon from the status string and loads the
 * face image through UILUtils.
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
import com.hzy.yishougou2.bean.DistributorsAudit;

import hzy.lib_ysg.util.UILUtils;

import java.util.ArrayList;
import java.util.List;

//分销适配器
public class Dadapter extends BaseAdapter {
    private Context context;
    /**
     * Starts as an empty list, so addList works even before setList is first called.
     */
    private List<DistributorsAudit.DetailEntity.ListEntity> list = new ArrayList<>();
    public Dadapter(Context context) {
        this.context =context;
    }
    public void setList(List<DistributorsAudit.DetailEntity.ListEntity> list) {
        // Keeps the caller's list object itself, so a later addList appends into that same list.
        this.list =list;
        notifyDataSetChanged();
    }
    public void addList(List<DistributorsAudit.DetailEntity.ListEntity> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so setList(null) shows no rows.
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever rows are added in front.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Viewholder viewholder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_distributor_listview, null);
            ImageView ic_distributor = (ImageView) view.findViewById(R.id.ic_distributor);
            ImageView iv_search = (ImageView) view.findViewById(R.id.iv_search);
            ImageView iv_check = (ImageView) view.findViewById(R.id.iv_check);
            TextView tv_distributors_name = (TextView) view.findViewById(R.id.tv_distributors_name);
            TextView tv_mobile = (TextView) view.findViewById(R.id.tv_mobile);
            TextView tv_Status = (TextView) view.findViewById(R.id.tv_Status);
            TextView tv_Time = (TextView) view.findViewById(R.id.tv_Time);
            viewholder = new Viewholder(ic_distributor, iv_search, iv_check, tv_distributors_name, tv_mobile, tv_Status, tv_Time);
            // The holder rides on the row view, so a recycled view brings its found children with
            // it.
            view.setTag(viewholder);
        } else {
            viewholder = (Viewholder) view.getTag();
        }
        // Every field is rewritten on each call, because a recycled row still shows the last entry
        // it held.
        DistributorsAudit.DetailEntity.ListEntity entity=this.list.get(i);
        viewholder.tv_distributors_name.setText(entity.getName());
        viewholder.tv_mobile.setText(entity.getPhone());
        viewholder.tv_Time.setText(entity.getTime());
        String status=entity.getStatus();
        viewholder.tv_Status.setText(status);
        // The icon is chosen by exact string match: "已通过" gives check_icon1, "未审核" gives
        // check_icon2, and any other status gives check_icon3.
        if(status.equals("已通过")){
            viewholder.iv_check.setImageResource(R.mipmap.check_icon1);
        }
        else if(status.equals("未审核")){
            viewholder.iv_check.setImageResource(R.mipmap.check_icon2);
        }else {
            viewholder.iv_check.setImageResource(R.mipmap.check_icon3);
        }
        UILUtils.displayImage(entity.getFace(),viewholder.ic_distributor);
        return view;
    }

    /**
     * Holds the seven views found once when a row is inflated.
     */
    class Viewholder {
        ImageView ic_distributor, iv_search, iv_check;
        TextView tv_distributors_name, tv_mobile, tv_Status, tv_Time;

        public Viewholder(ImageView ic_distributor, ImageView iv_search, ImageView iv_check, TextView tv_distributors_name, TextView tv_mobile, TextView tv_Status, TextView tv_Time) {
            this.ic_distributor = ic_distributor;
            this.iv_search = iv_search;
            this.iv_check = iv_check;
            this.tv_distributors_name = tv_distributors_name;
            this.tv_mobile = tv_mobile;
            this.tv_Status = tv_Status;
            this.tv_Time = tv_Time;
        }
    }


}
