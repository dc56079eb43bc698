/*
 * Binds string items to grid_eightpm_item cells by writing each string into tv_eightpm_name. The
 * constructor gives CommonAdapter a new empty list, so the grid starts with no cells.
 */
package com.hzy.yishougou2.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.utils.CommonAdapter;
import com.hzy.yishougou2.utils.ViewHolder;

import java.util.ArrayList;

/**
 * “8点档”页的表格。页面不加载数据，列表为空，所以不显示任何格子。
 */
public class Grid_Eightpm extends CommonAdapter<String> {

    public Grid_Eightpm(Context context) {
        super(context, new ArrayList<String>(), R.layout.grid_eightpm_item);
    }

    @Override
    public void convert(ViewHolder holder, ViewGroup parent, String name, int position) {
        // Position and parent are not used; each cell shows only its string.
        holder.<TextView>getView(R.id.tv_eightpm_name).setText(name);
    }
}
