/*
 * A RecyclerView adapter that lists agent type names and highlights one selected row. mSelect
 * holds the selected index, and SetSelect moves it and rebinds every row so the old row loses its
 * highlight and the new one gains it. Clicks go to an optional listener along with the bound
 * position. The adapter does not change the selection on a click, so the caller must call
 * SetSelect itself.
 */
package com.hzy.yishougou2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.AgentList;

import java.util.ArrayList;
import java.util.List;

public class UpgradeAdapter extends RecyclerView.Adapter<UpgradeAdapter.ViewHolder>{
    private List<AgentList.DetailEntity> mDatas = new ArrayList<>();
    private Context context;
    /**
     * Starts at 0, so the first row is highlighted before any choice is made. When the list is
     * empty, no row matches.
     */
    int mSelect = 0; // 选中项
    public UpgradeAdapter(Context context) {
        this.context = context;
    }
    public void setDatas(List<AgentList.DetailEntity> mDatas){
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }
    //define interface
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_upgrade_recycler, parent, false);
        return new ViewHolder(view);
    }
    /**
     * The same position is ignored. Otherwise every row is rebound, because both the old and the
     * new row must be redrawn.
     */
    public void SetSelect(int position){
        if(position!=mSelect){
            mSelect = position;
            notifyDataSetChanged();
        }
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mTxt.setText(mDatas.get(position).getType_name());
        // Holders are recycled, so a row that is not selected must be reset to the normal colour
        // and background explicitly. Otherwise it could keep the selected style.
        if(mSelect == position){
            holder.mTxt.setTextColor( Color.parseColor("#D77220"));
            holder.llUpgrade.setBackgroundResource(R.drawable.my_item_select);
        }else{
            holder.mTxt.setTextColor( Color.parseColor("#272727"));
            holder.llUpgrade.setBackgroundResource(R.drawable.my_item_normal);
        }

        // The listener must be set before rows are bound, because it is attached here only when it
        // is non-null. The click reports the position captured when the row was bound.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.itemView, position);

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTxt;
        LinearLayout llUpgrade;
        public ViewHolder(View itemView) {
            super(itemView);
            mTxt = (TextView) itemView.findViewById(R.id.tv_type);
            llUpgrade = (LinearLayout)itemView.findViewById(R.id.ll_upgrade);
        }
    }
}
