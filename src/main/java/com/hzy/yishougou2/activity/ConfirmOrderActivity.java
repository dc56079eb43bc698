/*
 * Shows the order confirmation screen for the carts passed in the "cartids" extra. Dorequst loads
 * the goods, default address, totals and delivery types, and initview binds the views and click
 * handlers. The invoice choice comes back through a BillInfoEvent, a new address through
 * onActivityResult from the address manager, and the delivery type through the SelectPSTypePopup
 * callback. Picking a new address clears the delivery type, reloads the types for that region and
 * sets needReCalculate, so the next delivery pick asks the server for new prices. intent2pay posts
 * the order and hands the returned payment info to PayActivity.
 */
package com.hzy.yishougou2.activity;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.adapter.ConfirmAdapter;
import com.hzy.yishougou2.bean.AddressBean;
import com.hzy.yishougou2.bean.CalculatePrice;
import com.hzy.yishougou2.bean.ConfirmBean;
import com.hzy.yishougou2.bean.PSType;
import com.hzy.yishougou2.bean.PayInfo;
import com.hzy.yishougou2.bean.TypeListEntity;
import com.hzy.yishougou2.event.BillInfoEvent;
import com.hzy.yishougou2.popup.SelectPSTypePopup;
import com.hzy.yishougou2.utils.CookieSaveUtil;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.activity.BaseActivity;
import hzy.lib_ysg.util.DoubleFormatUtil;
import hzy.lib_ysg.util.GsonUtils;
import hzy.lib_ysg.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_confrim_order)
public class ConfirmOrderActivity extends BaseActivity implements SelectPSTypePopup.onTypeItemClickListener {


    private ListView lv_product;
    /**
     * Replaced by the server's list in Dorequst and handed to the adapter; the empty list only
     * covers the time before the first response.
     */
    private List<ConfirmBean.DetailEntity.GoodsListEntity> goodsList = new ArrayList<>();
    private ConfirmAdapter adapter;
    /**
     * Read from the intent in initview. Dorequst appends it to the confirm URL and calculatePrice
     * sends it, while intent2pay sends detail.cartids from the response instead.
     */
    private String cartids;
    /**
     * Stays null until a confirm response with code 1 arrives; intent2pay refuses to create an
     * order while it is null.
     */
    private ConfirmBean.DetailEntity detail;


    private TextView tv_receiveName;
    private TextView tv_phone;
    private TextView tv_address;
    private TextView tv_pnum;
    private TextView tv_TotalPnum;
    private TextView tv_productWorth;
    private TextView tv_postfee;


    private TextView tv_xiaoji;
    /**
     * Freight plus goods price from the confirm response, passed through DoubleFormatUtil; for
     * example freight 10 and goods 89.5 sum to 99.5 before formatting. calculatePrice writes its
     * totals straight to the views and does not update this field.
     */
    private double realPayAmount;
    private TextView realpay;
    /**
     * Kept as a string because it goes straight into the create-order form; set from the confirm
     * response and again by setaddress.
     */
    private String addressId;

    private TextView tvBill;

    //发票信息
    private String billContent;
    /**
     * Only filled for invoice type 2 (unit); for the other types it is set to "".
     */
    private String billHead;

    private TextView tvPsType;
    private SelectPSTypePopup popup;
    /**
     * Shared by Dorequst (which appends to it), getTypeList (which replaces its contents) and the
     * popup, which is built from it.
     */
    private List<TypeListEntity> typeList = new ArrayList<>();
    /**
     * -1 means no delivery type is chosen, and both intent2pay and calculatePrice stop with a
     * toast on -1. Dorequst sets it to the first type and a new address resets it to -1.
     */
    private int typeId;

    /**
     * Invoice kind as labelled in onEventMainThread: 1 personal, 2 unit, 3 no invoice. It starts
     * at 3, so no receipt fields are sent unless the user changes it.
     */
    private int type = 3;
    /**
     * Set only by setaddress, and read only by calculatePrice, which can only run after an address
     * pick.
     */
    private String region_id;
    /**
     * Turns true after an address is picked and is never reset, so every later delivery pick
     * triggers calculatePrice.
     */
    private boolean needReCalculate = false;

    /**
     * Registers when the instance is built so a BillInfoEvent is received while BillInfoActivity
     * is on top; onDestroy unregisters it.
     */
    public ConfirmOrderActivity() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(BillInfoEvent event){
        billContent = event.content;
        billHead = event.type == 2?event.head:"";
        type = event.type;
        switch (type){
            case 1:
                tvBill.setText("个人-"+event.content);
                break;
            case 2:
                tvBill.setText("单位-"+event.content);
                break;
            case 3:
                tvBill.setText("不要发票");
                break;
        }
    }

    @Override
    protected String activityLabel() {
        return "订单确认";
    }

    @Override
    public void Dorequst() {
        showProgressDialog("请稍后...", ProgressDialog.STYLE_SPINNER);
        // GET with the cart ids appended straight to the URL; both callbacks dismiss the spinner
        // shown above.
        HTTPUtils.get(this, UrlInterface.CONFIRMORDER + cartids, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                System.out.println(volleyError);
                disMissDialog();
            }

            @Override
            public void onResponse(String response) {
                Log.d("ConfirmOrderAc",response);
                try {
                    ConfirmBean bean = GsonUtils.parseJSON(response, ConfirmBean.class);
                    if (bean.code == 1) {
                        detail = bean.detail;
                        goodsList = detail.goodsList;
                        adapter.setGoodsList(goodsList);
                        ConfirmBean.DetailEntity.AddrEntity address = detail.addr;
                        tv_receiveName.setText("收货人：" + address.name);
                        tv_phone.setText("电话：" + address.mobile);
                        tv_address.setText("收货地址：" + address.addr);
                        ConfirmBean.DetailEntity.StatisticsEntity staticstics = detail.statistics;
                        tv_TotalPnum.setText("" + staticstics.totalnum);
                        tv_productWorth.setText("￥" + staticstics.goodsPrice);
                        tv_postfee.setText("" + staticstics.freight);
                        tv_pnum.setText("共" + staticstics.totalnum + "件商品");
                        // Example: freight 10 and goodsPrice 89.5 give 99.5, which is shown both
                        // as the subtotal and as the amount to pay.
                        realPayAmount = DoubleFormatUtil.doubleformat(staticstics.freight + staticstics.goodsPrice);
                        tv_xiaoji.setText("￥" + realPayAmount);
                        realpay.setText("实付款：￥" + realPayAmount);
                        addressId = "" + address.addr_id;
                        // Appends rather than replaces, so anything already in typeList is kept.
                        typeList.addAll(bean.detail.typeList);
                        //设置PSType默认值
                        if (bean.detail.typeList.size() > 0) {
                            tvPsType.setText(bean.detail.typeList.get(0).name);
                            typeId = bean.detail.typeList.get(0).typeId;
                        }
                    } else {
                        ToastUtils.showToast(ConfirmOrderActivity.this.getApplicationContext(), bean.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                disMissDialog();
            }
        });
    }

    @Override
    public void initview() {
        cartids = getIntent().getStringExtra("cartids");
        //商品列表
        lv_product = ((ListView) findViewById(R.id.lv_product));
        adapter = new ConfirmAdapter(this);
        lv_product.setAdapter(adapter);
        //地址详情
        tv_receiveName = ((TextView) findViewById(R.id.tv_receiveName));
        tv_phone = ((TextView) findViewById(R.id.tv_phone));
        tv_address = ((TextView) findViewById(R.id.tv_address));
        //商品总数
        tv_TotalPnum = ((TextView) findViewById(R.id.tv_TotalPnum));
        //商品总价
        tv_productWorth = ((TextView) findViewById(R.id.tv_productWorth));
        //邮费
        tv_postfee = ((TextView) findViewById(R.id.tv_postfee));
        //共几件商品
        tv_pnum = ((TextView) findViewById(R.id.tv_pnum2));
        ////小计
        tv_xiaoji = ((TextView) findViewById(R.id.tv_xiaoji));
        tvBill = ((TextView) findViewById(R.id.tv_bill));
        //实际付款
        realpay = ((TextView) findViewById(R.id.realpay));
        //配递方式
        tvPsType = ((TextView) findViewById(R.id.tv_PsType));
        //点击地址
        tv_address.setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);
        //发票
        findViewById(R.id.rl_invoiceInfo).setOnClickListener(this);
        //选择地址
        findViewById(R.id.rl_selectAddress_confirmOrder).setOnClickListener(this);
        //配送方式
        findViewById(R.id.rl_pstype).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_sure:
                intent2pay();
                break;
            case R.id.rl_selectAddress_confirmOrder:
                intent2addressManage();
                break;
            case R.id.rl_pstype:
                showPSMenu(v);
                break;
            case R.id.rl_invoiceInfo:
                // The current invoice state is sent so the form opens prefilled; the new choice
                // comes back as a BillInfoEvent, not as an activity result.
                Intent it = new Intent(this, BillInfoActivity.class);
                it.putExtra("type",type);
                it.putExtra("head",billHead);
                it.putExtra("content",billContent);
                startActivity(it);
                break;
        }
    }

    private void showPSMenu(View v) {
        // Built lazily and then reused; getTypeList sets it to null after new types arrive, so the
        // next tap builds it again.
        if (popup == null) {
            popup = new SelectPSTypePopup(this, typeList);
            popup.setListenet(this);
        }
        popup.show(v);
    }

    private void intent2pay() {
        // Checks run in order: order data loaded, then a delivery type chosen, and only then the
        // request.
        if (detail == null) {
            ToastUtils.showToast(this, "订单信息加载失败");
        } else if (typeId == -1) {
            ToastUtils.showToast(this, "请选择配送方式");
        } else {
            showProgressDialog("请稍后...", ProgressDialog.STYLE_SPINNER);
            Map<String, String> map = new HashMap<>();
            map.put("cartids", detail.cartids);
            map.put("addr_id", addressId);
            map.put("typeId", "" + typeId);
            // For type 3 (no invoice) the receipt fields are left out of the form.
            if (type != 3) {
                map.put("receipt_type", "" + type);
                map.put("receipt_title", "" + billHead);
                map.put("receipt_content", billContent);
            }
            HTTPUtils.post(this, UrlInterface.CREATEORDER,
                    map, new VolleyListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.d("CREATE_ORDER", "error:" + volleyError.toString());
                    disMissDialog();
                }

                @Override
                public void onResponse(String response) {
                    Log.d("CREATE_ORDER", "onResponse:" + response);
                    try {
                        PayInfo payInfo = GsonUtils.parseJSON(response, PayInfo.class);
                        // code 1 means the order was created; finish() takes this screen off the
                        // back stack so returning from payment does not reach it again.
                        if (payInfo.code == 1) {
                            Intent intent = new Intent(ConfirmOrderActivity.this, PayActivity.class);
                            intent.putExtra("payInfo", payInfo.detail);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtils.showToast(ConfirmOrderActivity.this, payInfo.msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    disMissDialog();
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Responds to resultCode 1 only and does not check requestCode; data must carry a
        // serialized "address" extra.
        if (resultCode == 1) {
            Log.e("onActivityResult", "onActivityResult");
            AddressBean.DetailEntity.AddressListEntity address =
                    (AddressBean.DetailEntity.AddressListEntity) data.getSerializableExtra("address");
            // The delivery type is cleared because the types depend on the region. The user must
            // pick again from the list that getTypeList loads, and that pick triggers
            // calculatePrice.
            needReCalculate = true;
            tvPsType.setText("选择配送方式");
            typeId = -1;
            setaddress(address);
            getTypeList(address);
        }
    }

    /**
     * Posts the region id with the saved cookie header. On success it replaces typeList and drops
     * the popup; on error typeList keeps the previous region's types.
     */
    private void getTypeList(AddressBean.DetailEntity.AddressListEntity address) {
        OkHttpUtils.post().url(UrlInterface.GETPSTYPE)
                .addParams("region_id", "" + address.getRegion_id())
                .addHeader("Cookie", CookieSaveUtil.getPreference(this))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("ConfirOrder", e.toString());
            }

            @Override
            public void onResponse(String response) {
                Log.e("ConfirOrder", "GETPSTYPE:" + response);
                try {
                    PSType psType = GsonUtils.parseJSON(response, PSType.class);
                    typeList.clear();
                    typeList.addAll(psType.detail);
                    popup = null; // the popup copies the list it is built with
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uses the mobile number, or the tel field when mobile is null or empty.
     */
    private void setaddress(AddressBean.DetailEntity.AddressListEntity address) {
        addressId = "" + address.getAddr_id();
        region_id = "" + address.getRegion_id();
        tv_receiveName.setText("收货人：" + address.getName());
        String mobile = address.getMobile();
        if (mobile == null || "".equals(mobile)) {
            tv_phone.setText("电话：" + address.getTel());
        } else {
            tv_phone.setText("电话：" + mobile);
        }
        tv_address.setText("收货地址：" + address.getAddr());
    }

    private void intent2addressManage() {
        Intent intent = new Intent(this, AddressManageActivity.class);
        intent.putExtra("IsFROMConfirmOrder", true);
        // Request code 1; the result is handled in onActivityResult.
        startActivityForResult(intent, 1);
    }

    /**
     * Sends region, delivery type and cart ids, then shows the server's goods price, freight,
     * order price and amount to pay in place of the values from the confirm response.
     */
    private void calculatePrice() {
        if (typeId == -1) {
            ToastUtils.showToast(this, "请选择配送方式");
        } else {
            showProgressDialog("请稍后...", ProgressDialog.STYLE_SPINNER);
            OkHttpUtils.post().url(UrlInterface.RECALCULATEPRICE)
                    .addHeader("Cookie", CookieSaveUtil.getPreference(this))
                    .addParams("region_id", region_id)
                    .addParams("typeId", "" + typeId)
                    .addParams("cartids", cartids)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    Log.e("calculatePrice", e.toString());
                    disMissDialog();
                }

                @Override
                public void onResponse(String response) {
                    Log.e("calculatePrice", "response:" + response);
                    try {
                        CalculatePrice bean = GsonUtils.parseJSON(response, CalculatePrice.class);
                        tv_productWorth.setText("￥" + bean.detail.goodsPrice);
                        tv_postfee.setText("" + bean.detail.freight);
                        tv_xiaoji.setText("￥" + bean.detail.orderPrice);
                        realpay.setText("实付款：￥" + bean.detail.needPayMoney);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    disMissDialog();
                }
            });
        }
    }

    @Override
    public void onItemClick(TypeListEntity typeEntity) {
        tvPsType.setText(typeEntity.name);
        typeId = typeEntity.typeId;
        //选择是重新计算输费
        if (needReCalculate) {
            calculatePrice();
        }
    }
}
