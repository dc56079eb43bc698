/*
 * Binds one consultation entry per row: content, a formatted date, user name, member level, a star
 * rating from grade, and the reply text, which is hidden when it is empty.
 */
package com.hzy.yishougou2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.consultingBean;
import com.hzy.yishougou2.utils.CommonAdapter;
import com.hzy.yishougou2.utils.DateUtils;
import com.hzy.yishougou2.utils.ViewHolder;

import java.util.List;

/**
 * 产品详情页-咨询
 */
public class Lv_ProductDetailsTab2_adapter extends CommonAdapter<consultingBean.DetailEntity.CommentListEntity.ResultEntity> {
    public Lv_ProductDetailsTab2_adapter(Context context, List<consultingBean.DetailEntity.CommentListEntity.ResultEntity> Items, int LayoutId) {
        super(context, Items, LayoutId);
    }

    @Override
    public void convert(ViewHolder holder, ViewGroup parent, consultingBean.DetailEntity.CommentListEntity.ResultEntity resultEntity, int position) {
        TextView Tv_product_content=holder.getView(R.id.Tv_product_content);
        TextView Tv_product_Date=holder.getView(R.id.Tv_product_Date);
        TextView Tv_product_number=holder.getView(R.id.Tv_product_number);
        TextView Tv_product_member=holder.getView(R.id.Tv_product_member);
        RatingBar Ratingb_productzixun=holder.getView(R.id.Ratingb_productzixun);
        TextView Tv_product_reply=holder.getView(R.id.Tv_product_reply);
        // Only an exact empty string hides the reply, so a null reply stays visible; both branches
        // set visibility so a reused row never keeps the previous entry's state.
        if("".equals(resultEntity.reply)){
            Tv_product_reply.setVisibility(View.GONE);
        } else {
            Tv_product_reply.setVisibility(View.VISIBLE);
        }
        Ratingb_productzixun.setRating(resultEntity.grade);
        Tv_product_content.setText(resultEntity.content);
        // dateline is turned into a String first because DateUtils.getStrTime is called with a
        // String argument.
        Tv_product_Date.setText(DateUtils.getStrTime(String.valueOf(resultEntity.dateline)));
        Tv_product_number.setText(String.valueOf(resultEntity.uname));
        Tv_product_member.setText(String.valueOf(resultEntity.levelname));
        // The reply text is set even while hidden, so the view holds the current entry's reply
        // whichever state it is in.
        Tv_product_reply.setText(resultEntity.reply);
    }
}
