/*
 * Hands image entities and a layout id to CommonAdapter, but convert binds nothing, so each cell
 * shows its layout exactly as it was inflated, whatever the entity holds, and only the list length
 * matters.
 */
package com.hzy.yishougou2.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.hzy.yishougou2.bean.Home;
import com.hzy.yishougou2.utils.CommonAdapter;
import com.hzy.yishougou2.utils.ViewHolder;

import java.util.List;

public class Gv_randomAdapter2 extends CommonAdapter<Home.DetailEntity.FloorsEntity.ImagesEntity> {
    public Gv_randomAdapter2(Context context, List<Home.DetailEntity.FloorsEntity.ImagesEntity> Items, int LayoutId) {
        super(context, Items, LayoutId);
    }

    @Override
    public void convert(ViewHolder holder, ViewGroup parent, Home.DetailEntity.FloorsEntity.ImagesEntity imageEntity, int position) {

    }
}
