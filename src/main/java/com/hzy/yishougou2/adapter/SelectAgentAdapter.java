/*
 * Shows a list of business types in a ListView, each row with a logo loaded from a URL through
 * UILUtils and an intro rendered from HTML. The caller hands over the rows with setDatas, which
 * swaps the list and redraws. getView reuses recycled rows by keeping their two child views in a
 * Viewholder stored as the row's tag.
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
import com.hzy.yishougou2.bean.BusinessSelectBean;

import hzy.lib_ysg.util.UILUtils;

import java.util.ArrayList;
import java.util.List;

//选择代理商
public class SelectAgentAdapter extends BaseAdapter{

    /**
     * Starts empty so getCount returns 0 until setDatas is called.
     */
    List<BusinessSelectBean.DetailEntity.BusinessTypeListEntity> datas = new ArrayList<>();
    Context context;
    public SelectAgentAdapter(Context  context){
        this.context = context;
    }
    /**
     * The list is kept by reference, not copied. getCount calls size() on it, so it must not be
     * null.
     */
    public void setDatas(List<BusinessSelectBean.DetailEntity.BusinessTypeListEntity> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return datas.size();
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
        Viewholder viewholder;
        // A new row is inflated only when there is no recycled view. Otherwise the child views are
        // taken from the holder saved in the tag, which skips a findViewById lookup per row.
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.listview_item_to_select_agent,null);
            ImageView iv_agent_type = (ImageView) view.findViewById(R.id.iv_agent_type);
            TextView tv_describe = (TextView)view.findViewById(R.id.tv_describe1);
            viewholder = new Viewholder(iv_agent_type,tv_describe);
            view.setTag(viewholder);
        }else{
            viewholder = (Viewholder)view.getTag();
        }
        BusinessSelectBean.DetailEntity.BusinessTypeListEntity entity = datas.get(i);
        UILUtils.displayImage(entity.getLogo(),viewholder.iv_agent_type);
        // The intro is parsed as HTML, so tags in it show as formatting rather than literal text.
        viewholder.tv_describe.setText(Html.fromHtml(entity.getIntro()));
        return view;
    }

    class Viewholder{
        ImageView iv_agent_type;
        TextView tv_describe;
        public Viewholder(ImageView iv_agent_type,TextView tv_describe){
            this.iv_agent_type = iv_agent_type;
            this.tv_describe = tv_describe;
        }
    }


}
