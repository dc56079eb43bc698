/*
 * Feeds a grid with picked image paths plus an extra add cell at position 0, so adapter position
 * equals list index plus one. Each cell is a plain ImageView 80dp high. A photo is decoded on each
 * getView with a power-of-two sample size, so a cell holds only a reduced bitmap.
 */
package com.hzy.yishougou2.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * 评价 / 退货时选的图片：第 0 格是“添加图片”（“+”），之后每个本地图片路径一格。
 * 持有调用方的列表，调用方加入路径后 notifyDataSetChanged 即可。
 */
public class CommentImageAdapter extends BaseAdapter {

    private static final int CELL_DP = 80;

    private final List<String> paths;

    public CommentImageAdapter(List<String> paths) {
        this.paths = paths;
    }

    @Override
    public int getCount() {
        // The count is one more than the number of paths because of the add cell, so an empty list
        // still shows one cell.
        return paths.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : paths.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Converts 80dp to pixels; at density 2.0 a cell is 160 px high, and decode uses the same
        // value.
        int size = (int) (CELL_DP * parent.getResources().getDisplayMetrics().density);
        ImageView iv;
        // Recycled ImageViews are reused as they are, and only new ones get layout params. Scale
        // type and image are set again at every bind because a view can move between the add cell
        // and a photo cell.
        if (convertView instanceof ImageView) {
            iv = (ImageView) convertView;
        } else {
            iv = new ImageView(parent.getContext());
            iv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        }
        if (position == 0) {
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            iv.setImageResource(android.R.drawable.ic_input_add);
        } else {
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setImageBitmap(decode(paths.get(position - 1), size));
        }
        return iv;
    }

    /**
     * 按格子大小缩小读取，避免整张大图进内存；读不出时为 null（格子空白）。
     */
    private static Bitmap decode(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample keeps doubling while both sides, divided again, stay at least size. For
        // example, 4000x3000 with size 160 goes 2, 4, 8, 16 and stops at 16, since 4000/32 is 125.
        // If the bounds cannot be read, the loop does not run and the sample stays 1.
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
