/*
 * Turns a list of search tags into RecyclerView items. Each item view is built in code as a padded
 * grey TextView, and binding sets the tag text and a click handler that opens SearchActivity with
 * the tag as the keyword extra. The adapter reads the caller's list directly, so changes made to
 * that list appear after a notify call.
 */
package com.hzy.yishougou2.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hzy.yishougou2.activity.SearchActivity;

import java.util.ArrayList;

/**
 * 首页热门搜索标签（横向列表）：每个标签一行文字，点击后以该标签为关键字打开搜索结果页。
 */
public class Rv_home_hot extends RecyclerView.Adapter<Rv_home_hot.ViewHolder> {

    private final Context context;
    private final ArrayList<String> tags;

    public Rv_home_hot(Context context, ArrayList<String> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(context);
        // The padding is 10dp horizontal and 5dp vertical, which at density 3.0 is 30 and 15 px.
        int padH = dp(10);
        int padV = dp(5);
        tv.setPadding(padH, padV, padH, padV);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(Color.parseColor("#666666"));
        tv.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(tv);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // tag is final so the listener can capture it. The listener is replaced at every bind, so
        // a recycled view opens the tag it shows now.
        final String tag = tags.get(position);
        holder.tvTag.setText(tag);
        holder.tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent sets no FLAG_ACTIVITY_NEW_TASK, so context should be an Activity for
                // startActivity to work.
                context.startActivity(new Intent(context, SearchActivity.class).putExtra("keyword", tag));
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    private int dp(int value) {
        // The cast truncates toward zero; for example, 5dp at density 1.5 gives 7 px.
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTag;

        ViewHolder(TextView itemView) {
            super(itemView);
            tvTag = itemView;
        }
    }
}
