package com.hzy.yishougou2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * “8点档”页的表格。页面不加载数据，列表为空，所以不显示任何格子。
 */
public class Grid_Eightpm extends BaseAdapter {

    private final Context context;
    private final List<String> items = new ArrayList<>();

    public Grid_Eightpm(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        tv.setText(items.get(position));
        return tv;
    }
}
