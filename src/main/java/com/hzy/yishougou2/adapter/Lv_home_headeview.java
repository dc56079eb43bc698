/*
 * Binds one home header entry per row from an ImagesEntity: the entry's name goes to the title
 * text and its imgurl is loaded into the second image view.
 */
package com.hzy.yishougou2.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.Home;
import com.hzy.yishougou2.utils.CommonAdapter;
import com.hzy.yishougou2.utils.ViewHolder;

import hzy.lib_ysg.util.UILUtils;

import java.util.List;

/**
 * 首页 headerview 列
 */
public class Lv_home_headeview extends CommonAdapter<Home.DetailEntity.FloorsEntity.ImagesEntity> {

    /**
     * Takes a raw List, so the compiler does not check that the items are ImagesEntity; convert
     * receives each item typed as one.
     */
    public Lv_home_headeview(Context context, List Items, int LayoutId) {
        super(context, Items, LayoutId);
    }

    @Override
    public void convert(ViewHolder holder, ViewGroup parent, Home.DetailEntity.FloorsEntity.ImagesEntity imageEntity, int position) {
        ImageView image_headeview1 = holder.getView(R.id.image_headeview1);
        ImageView image_headeview2 = holder.getView(R.id.image_headeview2);
        ImageView image_headeview3 = holder.getView(R.id.image_headeview3);
        TextView tv_homen_headeview = holder.getView(R.id.tv_homen_headeview);
        tv_homen_headeview.setText(imageEntity.name);
        UILUtils.displayImage(imageEntity.imgurl, image_headeview2);
    }

}
