/*
 * Shows the user's own product consultations. Each row gets the product image loaded by UILUtils,
 * the product name, the question text and the reply, with dateline and replytime each formatted by
 * DateUtils.getStrTime. The CommonAdapter base inflates the row and calls convert for each entry.
 */
package com.hzy.yishougou2.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.MyComment;
import com.hzy.yishougou2.utils.CommonAdapter;
import com.hzy.yishougou2.utils.DateUtils;
import com.hzy.yishougou2.utils.ViewHolder;

import hzy.lib_ysg.util.UILUtils;

import java.util.List;

public class Myconsult_adapter extends CommonAdapter<MyComment.DetailEntity.CommentListEntity.ResultEntity> {

    public Myconsult_adapter(Context context, List<MyComment.DetailEntity.CommentListEntity.ResultEntity> Items, int LayoutId) {
        super(context, Items, LayoutId);
    }


    @Override
    public void convert(ViewHolder holder, ViewGroup parent, MyComment.DetailEntity.CommentListEntity.ResultEntity resultEntity, int position) {
        ImageView Iv_myconsult = (ImageView) holder.getView(R.id.Iv_myconsult);
        TextView Tv_myconsult_name = (TextView) holder.getView(R.id.Tv_myconsult_name);
        TextView Tv_myconsult_price = (TextView) holder.getView(R.id.Tv_myconsult_price);
        TextView Tv_zixun = (TextView) holder.getView(R.id.Tv_zixun);
        TextView Tv_consult_comment = (TextView) holder.getView(R.id.Tv_consult_comment);
        TextView Tv_myconsult_date = (TextView) holder.getView(R.id.Tv_myconsult_date);
        TextView Tv_myconsult_reply = (TextView) holder.getView(R.id.Tv_myconsult_reply);
        TextView Tv_myconsult_reply1 = (TextView) holder.getView(R.id.Tv_myconsult_reply1);
        TextView Tv_myconsult_Time = (TextView) holder.getView(R.id.Tv_myconsult_Time);

        UILUtils.displayImage(resultEntity.image, Iv_myconsult);
        Tv_myconsult_name.setText(resultEntity.name);
        // Each timestamp field becomes a string by concatenation and is then formatted by
        // DateUtils.getStrTime, the same conversion the other adapters use for dateline and
        // regtime.
        Tv_myconsult_date.setText(DateUtils.getStrTime(resultEntity.dateline+""));
        Tv_myconsult_Time.setText(DateUtils.getStrTime(resultEntity.replytime+""));

        Tv_myconsult_reply1.setText(resultEntity.reply);
        Tv_consult_comment.setText(resultEntity.content);
    }
}
