/*
 * Shows a list of plain strings, one per row: convert puts each string into the row's Tv_tab_item
 * TextView, and the CommonAdapter base supplies the inflated row and its view lookup.
 */
package com.hzy.yishougou2.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.utils.CommonAdapter;
import com.hzy.yishougou2.utils.ViewHolder;

import java.util.List;

public class Lv_tab1_Aadpter extends CommonAdapter<String> {


    public Lv_tab1_Aadpter(Context context, List<String> Items, int LayoutId) {
        super(context, Items, LayoutId);
    }

    @Override
    public void convert(ViewHolder holder, ViewGroup parent, String s, int position) {
        TextView Tv_tab_item = (TextView) holder.getView(R.id.Tv_tab_item);
        Tv_tab_item.setText(s);
    }
}
