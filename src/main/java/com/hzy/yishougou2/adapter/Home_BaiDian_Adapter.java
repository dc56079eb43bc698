/*
 * RecyclerView adapter that shows goods entities in list_item rows. onCreateViewHolder inflates a
 * row and the ViewHolder finds its five views once, so onBindViewHolder only writes image, title,
 * number and both prices for each position. The list comes in through the constructor and no
 * method here changes it or notifies the view.
 */
package com.hzy.yishougou2.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.Home;

import hzy.lib_ysg.util.UILUtils;

import java.util.List;

public class Home_BaiDian_Adapter extends RecyclerView.Adapter<Home_BaiDian_Adapter.ViewHolder> {
    private List<Home.DetailEntity.FloorsEntity.GoodsEntity> mList;

    public Home_BaiDian_Adapter(List<Home.DetailEntity.FloorsEntity.GoodsEntity> list) {
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with false gives the row its layout params, and the
        // RecyclerView attaches it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UILUtils.displayImage(mList.get(position).image, holder.iv);
        holder.tvTitle.setText(mList.get(position).name);
        holder.tvLoopNum.setText(mList.get(position).number);
        // Concatenating with an empty string turns the price into text with no currency sign, so a
        // price of 25 shows as 25, not ￥25 as in the grid adapters.
        holder.tvPrice.setText(""+mList.get(position).price);
        holder.tvMktPrice.setText(""+mList.get(position).mktprice);
        // Strike-through is added to the paint's flags of this TextView, which is reused for other
        // rows too.
        holder.tvMktPrice.getPaint().setFlags(holder.tvMktPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mList == null ? 0 : mList.size();
    }


    /**
     * Finds and keeps the row's five views, so binding does no lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv;

          //标题
          public   TextView tvTitle;
          //限购
          public   TextView tvLoopNum;
          //价格
          public   TextView tvPrice;
          //市场价
          public   TextView tvMktPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.loop_image);
            tvTitle = (TextView) itemView.findViewById(R.id.title);
            tvLoopNum = (TextView) itemView.findViewById(R.id.loop_number);
            // The two price views are found under the ids Tv_grid_todat_item1 and
            // Tv_grid_todat_item2 as they stand in the layout.
            tvPrice = (TextView) itemView.findViewById(R.id.Tv_grid_todat_item1);
            tvMktPrice = (TextView) itemView.findViewById(R.id.Tv_grid_todat_item2);

        }
    }
}
