/*
 * Fills one row of a product consultation list for each comment entry: the CommonAdapter base
 * supplies a ViewHolder for the row layout and calls convert, which copies the commenter's uname,
 * level name, formatted dateline and comment text into four TextViews.
 */
package com.hzy.yishougou2.adapter;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.consultingBean;
import com.hzy.yishougou2.utils.CommonAdapter;
import com.hzy.yishougou2.utils.DateUtils;
import com.hzy.yishougou2.utils.ViewHolder;

import java.util.List;

public class Lv_productzixun_adapter extends CommonAdapter<consultingBean.DetailEntity.CommentListEntity.ResultEntity> {


    public Lv_productzixun_adapter(Context context, List<consultingBean.DetailEntity.CommentListEntity.ResultEntity> Items, int LayoutId) {
        super(context, Items, LayoutId);

    }

    @Override
    public void convert(ViewHolder holder, ViewGroup parent, consultingBean.DetailEntity.CommentListEntity.ResultEntity resultEntity, int position) {
        Log.e("response", "response" + resultEntity);
        TextView Tv_productzixun_number = (TextView) holder.getView(R.id.Tv_productzixun_number);
        TextView Tv_productzixun_member = (TextView) holder.getView(R.id.Tv_productzixun_member);
        TextView Tv_productzixun_time = (TextView) holder.getView(R.id.Tv_productzixun_time);
        TextView Tv_productzixun_content = (TextView) holder.getView(R.id.Tv_productzixun_content);
        Tv_productzixun_number.setText(resultEntity.uname);
        Tv_productzixun_member.setText(resultEntity.levelname);
        // dateline is turned into a string and passed to DateUtils.getStrTime for display. Every
        // bound entry is also written to the error log under the tag response.
        Tv_productzixun_time.setText(DateUtils.getStrTime(String.valueOf(resultEntity.dateline)));
        Tv_productzixun_content.setText(resultEntity.content);


    }
}
