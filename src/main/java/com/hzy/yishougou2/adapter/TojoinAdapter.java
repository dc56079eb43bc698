/*
 * Backs the join-application list. Each row shows a business type's logo, a heading made by
 * putting "加盟" before the type name, and an HTML intro. setDatas replaces the list and refreshes
 * the view. getView caches the three child views in a Viewholder kept in the row's tag, so
 * recycled rows skip the lookups.
 */
package com.hzy.yishougou2.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.TojoinBean;

import hzy.lib_ysg.util.UILUtils;

import java.util.ArrayList;
import java.util.List;

//申请加盟页适配器
public class TojoinAdapter extends BaseAdapter{
    /**
     * Empty until setDatas is called, so the list starts with no rows.
     */
    List<TojoinBean.DetailEntity.BusinessTypeListEntity>datas = new ArrayList<>();
    Context context;
    public TojoinAdapter(Context context){
        this.context = context;
    }
    /**
     * The list is stored by reference. getCount calls size() on it, so it must not be null.
     */
    public void setDatas(List<TojoinBean.DetailEntity.BusinessTypeListEntity>datas){
        this.datas = datas;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        // The entity at the position is returned, and the position itself serves as the id. Ids
        // therefore stay stable only while the list is unchanged.
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Viewholder viewholder;
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.listview_item_to_join,null);
            ImageView iv_JoinType = (ImageView)view.findViewById(R.id.iv_JoinType);
            TextView tv_tojion = (TextView)view.findViewById(R.id.tv_tojion);
            TextView tv_describe1 = (TextView)view.findViewById(R.id.tv_describe1);
            viewholder = new Viewholder(iv_JoinType,tv_tojion,tv_describe1);
            view.setTag(viewholder);
        }else{
            viewholder = (Viewholder)view.getTag();
        }
        TojoinBean.DetailEntity.BusinessTypeListEntity entity = datas.get(i);
        UILUtils.displayImage(entity.getLogo(),viewholder.iv_JoinType);
        // For example, a type name "A" gives the heading "加盟A". Java string concatenation turns a
        // null name into "加盟null".
        viewholder.tv_tojion.setText("加盟"+entity.getType_name());
        // The intro is parsed as HTML, so its tags render as formatting.
        viewholder.tv_describe1.setText(Html.fromHtml(entity.getIntro()));
        return view;
    }

    class Viewholder {
        ImageView iv_JoinType;
        TextView tv_tojion;
        TextView tv_describe1;

        public Viewholder(ImageView iv_JoinType, TextView tv_tojion, TextView tv_describe1) {
            this.iv_JoinType = iv_JoinType;
            this.tv_tojion = tv_tojion;
            this.tv_describe1 = tv_describe1;
        }
    }
}
