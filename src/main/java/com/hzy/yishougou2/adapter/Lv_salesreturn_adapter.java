/*
 * Binds the items of an order for a return form. Each row shows the item's image, name and price,
 * a quantity with minus and plus buttons, and a check image. New listener objects are created on
 * every bind and edit the item bean directly, either toggling isCheck or changing num within 1 and
 * the count first seen for that item. The quantity listeners then report num times price through
 * the optional OrderPriceUpdateListener. All plus listeners of this adapter share the ordered map,
 * so the cap survives rebinding after num has been lowered.
 */
package com.hzy.yishougou2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.OrderDetailBean;
import com.hzy.yishougou2.utils.CommonAdapter;
import com.hzy.yishougou2.utils.ViewHolder;

import hzy.lib_ysg.util.UILUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Lv_salesreturn_adapter extends CommonAdapter<OrderDetailBean.DetailEntity.OrderItemEntity> implements View.OnClickListener {
    private TextView Tv_salesreturn_num;
    private TextView tv_salesreturn_name;
    private ImageView cb_salesreturn;
    private TextView tv_quantity;
    private Context context;
    /**
     * Optional. When it is null the quantity buttons still change num but report nothing.
     */
    private OrderPriceUpdateListener listener;
    /**
     * Each item's ordered count, kept from its first bind: the cap of its plus button.
     */
    private Map<OrderDetailBean.DetailEntity.OrderItemEntity, Integer> ordered = new HashMap<>();

    public void setOnPriceUpdateListener(OrderPriceUpdateListener listener) {
        this.listener = listener;
    }
    public Lv_salesreturn_adapter(Context context, List<OrderDetailBean.DetailEntity.OrderItemEntity> Items, int LayoutId) {
        super(context, Items, LayoutId);
    }

    @Override
    public void convert(ViewHolder holder, ViewGroup parent, OrderDetailBean.DetailEntity.OrderItemEntity orderItemEntity, int position) {
        ImageView Iv_salesreturn = holder.getView(R.id.Iv_salesreturn);
        Button btn_salesreturn_jian= holder.getView(R.id.btn_salesreturn_jian);
        Button btn_salesreturn_jia= holder.getView(R.id.btn_salesreturn_jia);
        TextView view = holder.getView(R.id.Tv_quantity);
        TextView Tv_salesreturn_price = holder.getView(R.id.Tv_salesreturn_price);
        tv_salesreturn_name = holder.getView(R.id.Tv_salesreturn_name);

        UILUtils.displayImage(orderItemEntity.image, Iv_salesreturn);
        tv_salesreturn_name.setText(orderItemEntity.name);
        Tv_salesreturn_price.setText("¥" + orderItemEntity.price);
        cb_salesreturn= holder.getView(R.id.Iv_cb);
        tv_quantity= holder.getView(R.id.Tv_quantity);
        tv_quantity.setText(orderItemEntity.num+"");
        // Fresh listeners are attached on each bind because row views are reused; each one
        // captures this item and the views of the row that now shows it.
        cb_salesreturn.setOnClickListener(new SelectListener(orderItemEntity, cb_salesreturn));
        btn_salesreturn_jian.setOnClickListener(new Btnjian(orderItemEntity,btn_salesreturn_jian,tv_quantity));
        btn_salesreturn_jia.setOnClickListener(new Btnjia(orderItemEntity,btn_salesreturn_jian,tv_quantity,Tv_salesreturn_price));
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Flips the item's isCheck flag and swaps the check image to match; the selection is kept on
     * the bean rather than on the row view.
     */
    public static class SelectListener implements View.OnClickListener {
        private OrderDetailBean.DetailEntity.OrderItemEntity entity;
        private ImageView iv;

        public SelectListener(OrderDetailBean.DetailEntity.OrderItemEntity entity, ImageView iv) {
            this.entity = entity;
            this.iv = iv;
        }

        @Override
        public void onClick(View v) {
            entity.isCheck = !entity.isCheck;
            if (!entity.isCheck) {
                iv.setImageResource(R.mipmap.check_normal_1080);
            } else {
                iv.setImageResource(R.mipmap.check_1080);
            }
        }
    }

    /**
     * Increments the quantity, capped at the ordered count (num at the item's first bind).
     */
    public class Btnjia implements View.OnClickListener {
        private Button btn;
        private TextView Tvnum;
        private OrderDetailBean.DetailEntity.OrderItemEntity entity;
        private int  maxNum;
        private TextView Tv_salesreturn_price;

        public Btnjia(OrderDetailBean.DetailEntity.OrderItemEntity entity, Button btn, TextView Tvnum, TextView Tv_salesreturn_price) {
            this.btn = btn;
            this.Tvnum = Tvnum;
            this.entity = entity;
            // The upper bound is the ordered count; later decrements and rebinds don't lower it.
            if (!ordered.containsKey(entity)) ordered.put(entity, entity.num);
            maxNum = ordered.get(entity);
            this.Tv_salesreturn_price = Tv_salesreturn_price;
        }

        @Override
        public void onClick(View v) {
            // At the cap, num is left unchanged but the total is still reported. Example: ordered
            // 3, num 3, price 10.0 gives no change and onPriceUpdate(30.0).
            if (entity.num < maxNum) {
                entity.num++;
                Tvnum.setText(entity.num + "");
            }
            if (listener != null) {
                listener.onPriceUpdate(entity.num * entity.price);
            }
        }
    }

    /**
     * Decrements the quantity, never below 1, and reports num times price on every click. Example:
     * num 1 and price 10.0 stays at 1 and reports 10.0.
     */
    public class Btnjian implements View.OnClickListener {

        private Button btn;
        private TextView Tvnum;
        private TextView Tv;
        private OrderDetailBean.DetailEntity.OrderItemEntity entity;

        public Btnjian(OrderDetailBean.DetailEntity.OrderItemEntity entity, Button btn, TextView Tvnum) {

            this.btn = btn;
            this.Tvnum = Tvnum;
            this.entity = entity;

        }

        @Override
        public void onClick(View v) {
            if (entity.num > 1) {
                entity.num--;
                Tvnum.setText(entity.num + "");
            }
            if (listener != null) {
                listener.onPriceUpdate(entity.num * entity.price);
            }
        }
    }
    /**
     * Receives the line total, num times price, of the one item a plus or minus click just
     * touched, not a sum over all items.
     */
    public interface OrderPriceUpdateListener {
        void onPriceUpdate(double price);
    }
}
