/*
 * Shows each child category's name in a grid cell. Cells are reused when the grid passes one back,
 * but the text view is looked up again on every call, since no holder is kept. setAdLists replaces
 * the list and redraws the grid.
 */
package com.hzy.yishougou2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.ClassifyBean;

import java.util.List;

public class Gv_classify_adaper extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    private List<ClassifyBean.DetailEntity.CatListEntity.ChildrenEntity> adLists;
    public Gv_classify_adaper(Context context, List<ClassifyBean.DetailEntity.CatListEntity.ChildrenEntity> adLists) {
        this.context = context;
        this.adLists = adLists;
        inflater = LayoutInflater.from(context);
    }
 /**
  * Keeps the given list itself and calls notifyDataSetChanged so that the grid rebuilds its cells.
  */
 public void setAdLists(List<ClassifyBean.DetailEntity.CatListEntity.ChildrenEntity> adLists ) {
        this.adLists = adLists;
     notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null list is counted as no cells.
        return adLists==null?0:adLists.size();
    }
    @Override
    public Object getItem(int position) {
        // Returns the position rather than the child entry, so callers must index adLists
        // themselves.
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gv_classify_adaper, parent, false);
        }
        TextView mGv_classify_item;
        // Looked up again on every call, since no holder is cached as the tag.
        mGv_classify_item = (TextView) convertView.findViewById(R.id.gv_classify_item);
        mGv_classify_item.setText(adLists.get(position).getName());//设置控件显示的内容
        return convertView;
    }



}
