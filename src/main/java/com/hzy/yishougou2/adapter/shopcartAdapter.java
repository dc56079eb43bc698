/*
 * Drives a shopping-cart list in which each row shows an item's name, price, count and image, with
 * a tick box, a delete control and controls that open a quantity dialog. Ticks live in a
 * position-keyed map that starts all true. getCartids, hasChecked, calculateAmount and Isselactall
 * read that map alongside the item list, so it must hold an entry for every index before they run.
 * Count changes and deletions go through a dialog and then a Volley request via HTTPUtils. After
 * local changes the adapter redraws and reports the new total and all-selected state through the
 * registered onamountChangedlistener, and a refused or failed count change calls updatedate so the
 * host reloads the cart.
 */
package com.hzy.yishougou2.adapter;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.activity.Commoditydetail;
import com.hzy.yishougou2.bean.BaseBean;
import com.hzy.yishougou2.bean.CartBean;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.util.GsonUtils;
import hzy.lib_ysg.util.ToastUtils;
import hzy.lib_ysg.util.UILUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class shopcartAdapter extends BaseAdapter {
    private Context context = null;
    private List<CartBean.DetailEntity.CartListEntity> datas = null;
    /**
     * Holds the last value computed by calculateAmount or given to setAmount; getAmount returns it
     * without recomputing.
     */
    double amount = 0;
    boolean isedit = true;
    /**
     * Selection state is keyed by list position; a removal moves the ticks below it up with their
     * rows.
     */
    private Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();

    /**
     * 返回购物车主键id
     *
     * @return
     */
    public String getCartids() {
        // Walks items in index order and appends each ticked item's cart_id followed by a comma.
        // For example, ticked ids 12 and 40 build "12,40,", which is trimmed to "12,40". With
        // nothing ticked the result is the empty string.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < datas.size(); i++) {
            CartBean.DetailEntity.CartListEntity shopcartBean = datas.get(i);
            if (isCheckMap.get(i)) {
                sb.append(shopcartBean.getCart_id() + ",");
            }
        }
        String ids = sb.toString();
        // 去掉末尾的逗号
        return ids.length() > 0 ? ids.substring(0, ids.length() - 1) : ids;
    }

    /**
     * Receives total and select-all updates from tick clicks, the quantity dialog and deletions,
     * plus reload requests. The handlers call it directly, so set it before rows can be clicked.
     */
    private onamountChangedlistener listener;

    public void setOnamountChangedlistener(onamountChangedlistener l) {
        listener = l;
    }

    public boolean hasChecked() {
        // Stops at the first ticked index; an empty list gives false.
        boolean Hascheck = false;
        for (int i = 0; i < datas.size(); i++) {
            if (isCheckMap.get(i)) {
                Hascheck = true;
                break;
            }
        }
        return Hascheck;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * Working count for the open quantity dialog, seeded from the item's num when the dialog opens
     * and shared by its watcher and +/- buttons.
     */
    int pcount = 1;

    public double calculateAmount() {
        // Resets and then sums price × num over ticked items, so the result is also kept for
        // getAmount. For example, ticked rows at 12.5 × 2 and 3.0 × 1 give 28.0. A null or empty
        // list gives 0.
        amount = 0;
        if (datas == null) {
            return amount;
        }
        if (datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                CartBean.DetailEntity.CartListEntity shopcartBean = datas.get(i);
                if (isCheckMap.get(i)) {
                    amount += shopcartBean.getPrice() * shopcartBean.getNum();
                }

            }
        }
        return amount;
    }

    /**
     * 是否全部选中
     *
     * @return
     */
    public boolean Isselactall() {
        // Returns true only when the count of ticked indices equals the list size. A null or empty
        // list reports false, so an empty cart never shows as all selected.
        if (datas != null && datas.size() > 0) {
            int count = 0;
            for (int i = 0; i < datas.size(); i++) {
                if (isCheckMap.get(i)) {
                    count++;
                }
            }
            if (count == datas.size()) {
                return true;
            }
        }

        return false;
    }

    public void configCheckMap(boolean checked) {
        // Overwrites the tick for every current index with the same value. Keys at or beyond the
        // list size are left unchanged.
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                isCheckMap.put(i, checked);
            }
        }
    }

    /**
     * Bundles a row's views; getView fills a fresh one on each call and stores it as the row's
     * tag.
     */
    public static class ViewHolder {
        public TextView tvTitle = null;
        public TextView tvprice = null;
        public ImageView goods_icon = null;
        public EditText et_count = null;
        public Button btn_add = null;
        public Button btn_sub = null;

        public CheckBox cbCheck = null;
        public Object data = null;
    }

    public shopcartAdapter(Context context, List<CartBean.DetailEntity.CartListEntity> datas) {
        this.datas = datas;
        this.context = context;
        // Starts with every item ticked, so totals can be read as soon as the adapter exists.
        configCheckMap(true);
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder = new ViewHolder();
        ViewGroup layout = null;
        // Reuses a recycled row when one is given. Listeners are set again below on every call, so
        // a reused row's handlers refer to the current position.
        if (convertView == null) {
            /**把xml文件布局转换成View对象**/
            layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listview_item_layout, parent, false);
        } else {
            layout = (ViewGroup) convertView;
        }
        final CartBean.DetailEntity.CartListEntity bean = datas.get(position);

        // Positions not seen before default to ticked.
        if (isCheckMap.get(position) == null)
            //默认选中
            isCheckMap.put(position, true);

        /**得到View对象中显示标题的TextView的引用**/
        TextView tvTitle = (TextView) layout.findViewById(R.id.tvTitle);
        ImageView goods_icon = (ImageView) layout.findViewById(R.id.goods_icon);
        //et_count
        EditText et_count = (EditText) layout.findViewById(R.id.et_Pnum);
        TextView tvprice = (TextView) layout.findViewById(R.id.tv_price);
        Button btn_add = (Button) layout.findViewById(R.id.btn_add);
        Button btn_sub = (Button) layout.findViewById(R.id.btn_sub);
        // The row's + and − buttons only open the quantity dialog; the count itself changes there.
        btn_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                changePnumdialog(position);
            }
        });
        btn_sub.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                changePnumdialog(position);
            }
        });
        tvTitle.setText(bean.getName());
        tvprice.setText("￥" + bean.getPrice());
        isedit = false;
        et_count.setText(bean.getNum() + "");
        /**得到View对象中显示选择性的CheckBox的引用**/
        final CheckBox cbCheck = (CheckBox) layout.findViewById(R.id.cb_isDefault);
        View iv_delete = layout.findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deletedialog(position);
            }
        });
        cbCheck.setVisibility(View.VISIBLE);
        // Tapping elsewhere on the row opens the product detail screen, passing goods_id as a
        // string extra.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Commoditydetail.class);
                intent.putExtra("goods_id", bean.getGoods_id() + "");
                context.startActivity(intent);
            }
        });
        cbCheck.setChecked(isCheckMap.get(position));
        holder.cbCheck = cbCheck;

        /*点击显示CheckBox图片的点击事件*/
        holder.cbCheck.setChecked(isCheckMap.get(position));
        cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips this position's tick, mirrors it onto the box, then reports the recomputed
                // total and select-all state so the host can update its summary.
                CartBean.DetailEntity.CartListEntity entity = datas.get(position);

                if (isCheckMap.get(position)) {
                    /*修改数据*/
                    isCheckMap.put(position, false);
                } else {
                    isCheckMap.put(position, true);
                }
                cbCheck.setChecked(isCheckMap.get(position));
                listener.onamountChanged(calculateAmount(), Isselactall());
            }
        });
        /**把组件对象赋值给holder**/
        holder.tvTitle = tvTitle;
        holder.tvprice = tvprice;
        holder.goods_icon = goods_icon;
        holder.et_count = et_count;
        holder.btn_add = btn_add;
        holder.btn_sub = btn_sub;
        // Tapping the count field also opens the quantity dialog.
        holder.et_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changePnumdialog(position);
            }
        });
        /*利用ImageLoader 显示图片*/
        UILUtils.displayImage(bean.getImage(), holder.goods_icon);

        /**把convertView对象的tag属性设置成holder对象**/
        layout.setTag(holder);


        return layout;
    }

    /**
     * Count field of the most recently opened quantity dialog, read by that dialog's watcher and
     * buttons.
     */
    EditText et_Pnum_dia;

    private void changePnumdialog(final int position) {
        // Edits one item's count, starting from its current num. Changes stay in pcount until
        // button1 applies them; button2 closes without touching the item.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.custom_change_cart_num_dialog);
        final CartBean.DetailEntity.CartListEntity shopcart = datas.get(position);
        pcount = shopcart.getNum();
        String title = "修改购买数量";
        dialog.setTitle(title);
        TextView tv_Ordercontent = (TextView) dialog.findViewById(R.id.tv_Ordercontent);
        tv_Ordercontent.setText("" + shopcart.getName());
        et_Pnum_dia = (EditText) dialog.findViewById(R.id.et_Pnum_dia);
        String str = pcount + "";
        et_Pnum_dia.setText(str);
        et_Pnum_dia.setSelection(str.length());
        et_Pnum_dia.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is ignored, leaving pcount at its last value. A 0 is replaced with
                // "1", which fires this watcher again and sets pcount to 1. For example, typing 0
                // shows 1, and typing 7 sets pcount to 7.
                String strpnum = et_Pnum_dia.getText().toString();
                if (strpnum != null && !"".equals(strpnum)) {
                    int pnum = Integer.parseInt(strpnum);
                    if (pnum == 0) {
                        String str = 1 + "";
                        et_Pnum_dia.setText(str);
                        et_Pnum_dia.setSelection(str.length());
                        pcount = 1;
                    } else {
                        pcount = pnum;
                    }
                }
            }
        });
        dialog.findViewById(R.id.btn_add_dia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting the text fires the watcher, which stores the same value back into
                // pcount.
                pcount += 1;
                et_Pnum_dia.setText(pcount + "");
            }
        });
        dialog.findViewById(R.id.btn_sub_dia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The decrement stops at 1, so this button never takes the count below 1.
                if (pcount > 1) {
                    pcount -= 1;
                    et_Pnum_dia.setText(pcount + "");
                }
            }
        });
        dialog.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local value is updated and the list redrawn before the server call; a
                // refusal or failure reloads the cart.
                CartBean.DetailEntity.CartListEntity bean = datas.get(position);
                // bean is this same list object, so ChangePNum sends the count just stored.
                datas.get(position).setNum(pcount);
                notifyDataSetChanged();
                listener.onamountChanged(calculateAmount(),  Isselactall());
                ChangePNum(bean);
                dialog.dismiss();

            }
        });
        dialog.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 修改商品数量
     * @param bean
     */
    private void ChangePNum(CartBean.DetailEntity.CartListEntity bean) {
        // Posts cart_id and num as strings to the update endpoint. Every response shows the
        // server's message, and a network error shows a fixed toast and asks the host to reload.
        Map<String, String> param = new HashMap<>();
        param.put("cart_id", bean.getCart_id() + "");
        param.put("num", bean.getNum() + "");
        HTTPUtils.post(context, UrlInterface.UPDATEGOODSAMOUNT, param, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.showToast(context, "网络连接错误");
                listener.updatedate();
            }

            @Override
            public void onResponse(String response) {
                BaseBean basebean = GsonUtils.parseJSON(response, BaseBean.class);
                ToastUtils.showToast(context, basebean.getMsg());
                // refused: the cart is reloaded, so the row shows the count the server kept
                if (basebean.getCode() != 1) listener.updatedate();
            }
        });
    }

    /**
     * 移除商品
     *
     * @param position
     */
    protected void removeCarts(final int position) {
        // Requests deletion by appending the cart_id to the delete URL. The list changes only
        // after the server answers with code 1, so a failed or refused request leaves the row in
        // place.
        HTTPUtils.get(context, UrlInterface.DELETECARTGOODS + datas.get(position).getCart_id(), new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String response) {
                BaseBean basebean = GsonUtils.parseJSON(response, BaseBean.class);
                ToastUtils.showToast(context, basebean.getMsg());
                if (basebean.getCode() == 1) {
                    // Removing shifts later items down one index, and their ticks with them.
                    datas.remove(position);
                    // With ticks {0:true, 1:false, 2:true}, removing position 0 leaves two items.
                    // The loop copies key 1 to 0 and key 2 to 1, and the last key is then dropped,
                    // giving {0:false, 1:true}.
                    for (int i = position; i < datas.size(); i++) {
                        isCheckMap.put(i, isCheckMap.get(i + 1));
                    }
                    isCheckMap.remove(datas.size());
                    notifyDataSetChanged();
                    listener.onamountChanged(calculateAmount(), Isselactall());
                }
            }
        });
    }

    /**
     * onamountChanged gets the total of ticked items and whether all are ticked; updatedate asks
     * the host to reload the cart from the server.
     */
    public interface onamountChangedlistener {
        void onamountChanged(double amount, boolean isSelectall);

        void updatedate();
    }

    private void updateCartNUM() {

    }

    private void deletedialog(final int position) {
        // Asks for confirmation naming the item. button1 sends the delete request and closes the
        // dialog, and button2 only closes it.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.custom_dialog2);
        CartBean.DetailEntity.CartListEntity shopcart = datas.get(position);
        String content = "是否删除" + shopcart.getName() + "的商品";
        String title = "删除购物车商品";
        dialog.setTitle(title);
        TextView tv_Ordercontent = (TextView) dialog.findViewById(R.id.tv_Ordercontent);
        tv_Ordercontent.setText(content);
        dialog.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeCarts(position);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    public void remove(int position) {
        // Unlike removeCarts, this removes only the item: tick entries keep their keys and no
        // redraw is requested.
        datas.remove(position);
    }

    public Map<Integer, Boolean> getCheckMap() {
        // Returns the adapter's own map, so changes made by the caller affect the totals and the
        // ticks shown.
        return isCheckMap;
    }

    /**
     * Positions the new list adds are defaulted to checked, as rows are on display, so the totals
     * can be read before every row is shown.
     */
    public void setDatas(List<CartBean.DetailEntity.CartListEntity> datas) {
        this.datas = datas;
        for (int i = 0; datas != null && i < datas.size(); i++) {
            if (isCheckMap.get(i) == null) isCheckMap.put(i, true);
        }
        notifyDataSetChanged();
    }
}
