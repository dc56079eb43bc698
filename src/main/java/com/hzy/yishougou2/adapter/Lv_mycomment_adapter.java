/*
 * Binds one of the user's comments per row, showing its name, content text, image and a star
 * rating from grade, through views the holder looks up by id.
 */
package com.hzy.yishougou2.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.MyComment;
import com.hzy.yishougou2.utils.CommonAdapter;
import com.hzy.yishougou2.utils.ViewHolder;

import hzy.lib_ysg.util.UILUtils;

import java.util.List;

public class Lv_mycomment_adapter extends CommonAdapter<MyComment.DetailEntity.CommentListEntity.ResultEntity> {
    public Lv_mycomment_adapter(Context context, List<MyComment.DetailEntity.CommentListEntity.ResultEntity> Items, int LayoutId) {
        super(context, Items, LayoutId);
    }

    @Override
    public void convert(ViewHolder holder, ViewGroup parent, MyComment.DetailEntity.CommentListEntity.ResultEntity resultEntity, int position) {
        ImageView Iv_comment=holder.getView(R.id.Iv_comment);
        TextView Iv_comment_name=holder.getView(R.id.Iv_comment_name);
        TextView Tv_comment_text=holder.getView(R.id.Tv_comment_text);
        RatingBar Ratingb_comment_grade=holder.getView(R.id.Ratingb_comment_grade);
        Iv_comment_name.setText(resultEntity.name);
        Tv_comment_text.setText(resultEntity.content);
        UILUtils.displayImage(resultEntity.image,Iv_comment);
        // grade is passed straight to setRating, so it is shown on the RatingBar's own star count
        // and step size; a value above the bar's maximum is capped at that maximum.
        Ratingb_comment_grade.setRating(resultEntity.grade);
    }
}
