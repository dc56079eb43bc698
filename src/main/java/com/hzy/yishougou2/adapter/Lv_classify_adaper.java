/*
 * Shows category names in a side list and highlights one row, the current position, with red text
 * on a def_bg background while other rows use dark text on white. Callers move the highlight with
 * setCurrentpos and swap the data with setAdLists; both call notifyDataSetChanged so the list
 * redraws at once.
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

/**
 * 分类页-列表显示适配器
 */
public class Lv_classify_adaper extends BaseAdapter {
    private List<ClassifyBean.DetailEntity.CatListEntity> adLists;
    Context context;
    LayoutInflater inflater;
    /**
     * Starts at 0, so the first row is highlighted before any selection; a value outside the list
     * leaves every row unhighlighted.
     */
    int currentpos = 0;

    public Lv_classify_adaper(Context context, List<ClassifyBean.DetailEntity.CatListEntity> adLists) {
        this.context = context;
        this.adLists = adLists;
        inflater = LayoutInflater.from(context);
    }

    public void setCurrentpos(int currentpos) {
        this.currentpos = currentpos;
        notifyDataSetChanged();
    }

    public void setAdLists(List<ClassifyBean.DetailEntity.CatListEntity> adLists) {
        this.adLists = adLists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list can be built before the categories arrive and
        // filled later through setAdLists.
        return adLists == null ? 0 : adLists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the category entry, so callers that need the
        // entry read it from their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            // Inflated against parent without attaching so the layout's params apply; a recycled
            // convertView skips inflation.
            convertView = inflater.inflate(R.layout.lv_classify_adaper, parent,false);
        }
        TextView Tv_classify_listitem = (TextView) convertView.findViewById(R.id.Tv_classify_listitem);

        Tv_classify_listitem.setText(adLists.get(position).getType_name());
        // Both branches set text color and background because a recycled row may still carry the
        // highlight from the row it showed before.
        if (currentpos == position) {
            Tv_classify_listitem.setTextColor(context.getResources().getColor(R.color.red));
            convertView.setBackgroundResource(R.color.def_bg);
        } else {
            Tv_classify_listitem.setTextColor(context.getResources().getColor(R.color.black_444444));
            convertView.setBackgroundResource(R.color.white);
        }
        return convertView;
    }
}
