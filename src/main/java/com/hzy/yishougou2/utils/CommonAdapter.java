/*
 * Adapts a list to a BaseAdapter: getView gets a ViewHolder for the row, reusing a recycled view
 * and its cached child lookups, then passes the holder and item to the subclass's convert to fill
 * it. The list is held by reference, so changes to it show after notifyDataSetChanged.
 */
package com.hzy.yishougou2.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：子类只实现 convert
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> items;
    protected int layoutId;

    public CommonAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is not asked for any.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId, position);
        convert(holder, parent, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, ViewGroup parent, T item, int position);
}
