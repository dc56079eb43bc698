/*
 * Shows category entries as grid cells, each with an image and a name. Rows are inflated once and
 * reused, with a holder stored as the tag keeping the two child views. The list comes in through
 * the constructor and has no setter, so replacing it means building a new adapter.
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
import com.hzy.yishougou2.bean.Home;

import hzy.lib_ysg.util.UILUtils;

import java.util.List;

public class Grid_home_adaper extends BaseAdapter {


    Context context;
    List<Home.DetailEntity.CatlistEntity> catList;
    LayoutInflater infater;

    public Grid_home_adaper(Context context, List<Home.DetailEntity.CatlistEntity> catList) {
        this.context = context;
        // Built once here, so getView does not look the inflater up on every row.
        infater = LayoutInflater.from(context);
        this.catList = catList;
    }


    @Override
    public int getCount() {
        // A null category list shows an empty grid instead of failing.
        return catList == null ? 0 : catList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the category entry, so callers must index catList themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Passing the parent with false gives the cell the grid's layout params without
            // attaching it, because the grid attaches cells itself.
            convertView = infater.inflate(R.layout.grid_home_adaper, parent, false);
            holder = new ViewHolder();
            holder.Iv_grid_home_item = (ImageView) convertView.findViewById(R.id.Iv_grid_home_item);
            holder.Tv_grid_home_item = (TextView) convertView.findViewById(R.id.Tv_grid_home_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Loads through displayImage_home rather than the displayImage used by the other adapters.
        UILUtils.displayImage_home(catList.get(position).image, holder.Iv_grid_home_item);
        holder.Tv_grid_home_item.setText(catList.get(position).name);
        return convertView;
    }


    class ViewHolder {
        ImageView Iv_grid_home_item;
        TextView Tv_grid_home_item;
    }

}
