/*
 * Builds and sends a return request for one order. Dorequst reads order_id from the intent and
 * loads that order's items into ItemEntitylist, which feeds the checkable item list. The item
 * adapter reports new totals through onPriceUpdate. Tapping the first grid cell opens a picker
 * whose results are appended to imgs. On submit, the checked items are joined into comma lists,
 * the account, remark and refund way are checked, and a multipart form is posted with the cookie
 * and any images. The screen closes only when the reply's code is 1.
 */
package com.hzy.yishougou2.activity;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.adapter.CommentImageAdapter;
import com.hzy.yishougou2.adapter.Lv_salesreturn_adapter;
import com.hzy.yishougou2.bean.OrderDetailBean;
import com.hzy.yishougou2.utils.CookieSaveUtil;
import com.hzy.yishougou2.utils.Strings;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.activity.BaseActivity;
import hzy.lib_ysg.util.GsonUtils;
import hzy.lib_ysg.util.JsonUtil;
import hzy.lib_ysg.util.ToastUtils;
import hzy.lib_ysg.widget.GridView4ScrollView;
import hzy.lib_ysg.widget.ListView4ScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.salesreturn)
public class Salesreturn extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, Lv_salesreturn_adapter.OrderPriceUpdateListener {


    private ListView4ScrollView lv_salesreturn;
    private Lv_salesreturn_adapter lv_salesreturn_adapter;
    private GridView4ScrollView gv_aslesreturn;
    private EditText edtv_salesreturn_remark, edtv_return_refund_account;
    private Button btn_salesreturn;

    private String order_id;
    private OrderDetailBean detailBean;
    /**
     * Selected image file paths that are shown in the image grid and uploaded on submit.
     */
    private ArrayList<String> list = new ArrayList<>();
    private ArrayList<OrderDetailBean.DetailEntity.OrderItemEntity> ItemEntitylist = new ArrayList<>();
    private CommentImageAdapter adapter;
    private List<String> imgs = new ArrayList<>();
    private final int REQUEST_IMAGE = 2;
    private RadioButton radio_zhifubao, radio_weixin;
    private TextView tv_salesreturn_total;
    /**
     * goods_id, image and num hold the comma-joined values from the last selection build. They
     * stay null until at least one item has been checked during a submit.
     */
    private String goods_id;
    private String image;
    private String num;
    private int position;
    /**
     * Refund way label. It is kept between submits and is only assigned from a checked radio
     * button.
     */
    String refundWay;

    @Override
    protected String activityLabel() {
        return "退货申请";
    }

    @Override
    public void Dorequst() {
        // order_id is kept in a field because the submit form sends it again later.
        order_id = getIntent().getStringExtra("order_id");
        downloadSalesreturn(order_id);
    }

    @Override
    public void initview() {

        lv_salesreturn = (ListView4ScrollView) findViewById(R.id.Lv_salesreturn);
        btn_salesreturn = (Button) findViewById(R.id.btn_salesreturn);
        edtv_return_refund_account = (EditText) findViewById(R.id.edtv_return_refund_account);
        edtv_salesreturn_remark = (EditText) findViewById(R.id.edtv_salesreturn_remark);
        gv_aslesreturn = (GridView4ScrollView) findViewById(R.id.gv_aslesreturn);
        radio_zhifubao = (RadioButton) findViewById(R.id.radio_zhifubao);
        radio_weixin = (RadioButton) findViewById(R.id.radio_weixin);
        tv_salesreturn_total = (TextView) findViewById(R.id.Tv_salesreturn_total);

        adapter = new CommentImageAdapter(imgs);
        gv_aslesreturn.setAdapter(adapter);

        gv_aslesreturn.setOnItemClickListener(this);
        btn_salesreturn.setOnClickListener(this);

        lv_salesreturn_adapter = new Lv_salesreturn_adapter(this, ItemEntitylist, R.layout.lv_salesreturn_adapter);
        lv_salesreturn.setAdapter(lv_salesreturn_adapter);
        lv_salesreturn_adapter.setOnPriceUpdateListener(this);
    }

    private void downloadSalesreturn(String order_id) {

        Map<String, String> parame = new HashMap<>();
        parame.put("order_id", order_id);
        HTTPUtils.post(this, UrlInterface.ORDERDETAIL, parame, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String response) {

                if (!JsonUtil.IsJson(response)) {
                    ToastUtils.showToast(Salesreturn.this, "网络连接错误！");
                } else {

                    try {
                        detailBean = GsonUtils.parseJSON(response, OrderDetailBean.class);

                        // Items are appended to the list the list adapter was built with in
                        // initview, so notifyDataSetChanged below shows them.
                        ItemEntitylist.addAll(detailBean.detail.order_item);

                        // The first total shown is price times num of the entry at index position.
                        // That int field is 0 unless set, so the first item is used. Later totals
                        // come from onPriceUpdate.
                        tv_salesreturn_total.setText((detailBean.detail.order_item.get(position).price * detailBean.detail.order_item.get(position).num) + "");
                        lv_salesreturn_adapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_salesreturn:
                String[] goodsParams = getSelectedGoodsParams();
                Salesreturn(goodsParams);
                break;
            // Included for the back arrow; this activity is registered as listener here only for
            // btn_salesreturn.
            case R.id.top_iv_back:
                finish();
                break;
        }
    }

    private String[] getSelectedGoodsParams() {

        StringBuilder idBuilder = new StringBuilder();
        StringBuilder imageBuilder = new StringBuilder();
        StringBuilder numBuilder = new StringBuilder();

        for (int i = 0; i < ItemEntitylist.size(); i++) {

            // Only items whose isCheck is set contribute. Each value is prefixed with a comma, and
            // the prefix is removed below.
            if (ItemEntitylist.get(i).isCheck) {

                //追加数据到StringBuilder
                idBuilder.append(",").append(ItemEntitylist.get(i).goods_id);
                imageBuilder.append(",").append(ItemEntitylist.get(i).image);
                numBuilder.append(",").append(ItemEntitylist.get(i).num);

            }
        }

        //if不成立说明没有选中商品
        if (!"".equals(idBuilder.toString())) {
            goods_id = idBuilder.toString().substring(1);
            image = imageBuilder.toString().substring(1);
            num = numBuilder.toString().substring(1);
        }
        return new String[]{goods_id, image, num}; //将转化的数据传出去;
    }

    private void Salesreturn(final String[] goodsParams) {

        // A missing goods id list or quantity list means nothing was checked, and the else branch
        // asks the user to choose goods.
        if (goodsParams[0] != null && goodsParams[2] != null) {

            // Checks run in order: account, then remark, then refund way. Each blocks only on an
            // exactly empty string.
            if ("".equals(edtv_return_refund_account.getText().toString())) {
                ToastUtils.showToast(this, "请输入退款账户");
            } else if ("".equals(edtv_salesreturn_remark.getText().toString())) {
                ToastUtils.showToast(this, "请输入备注");
            } else {
                // The Alipay button takes priority if both are checked. If neither is checked, a
                // refundWay from an earlier submit is reused, and only a blank value stops here.
                if (radio_zhifubao.isChecked()) {
                    refundWay = (radio_zhifubao.getText()).toString();
                } else if (radio_weixin.isChecked()) {
                    refundWay = (radio_weixin.getText()).toString();
                } else if (Strings.isBlank(refundWay)) {
                    ToastUtils.showToast(this, "请选择退款方式");
                    return;
                }

                // The spinner is dismissed in both the error and the response callbacks.
                showProgressDialog("请稍后...", ProgressDialog.STYLE_SPINNER);

                // The saved cookie string is sent as the Cookie header of this OkHttp request.
                String Cookies = CookieSaveUtil.getPreference(this);

                StringBuilder fileName = new StringBuilder();

                PostFormBuilder builder = OkHttpUtils
                        .post()
                        .url(UrlInterface.SALESRETURN)
                        .addHeader("Cookie", Cookies)
                        .addParams("order_id", order_id)
                        .addParams("goods_id", goodsParams[0])
                        .addParams("goods_num", goodsParams[2])
                        .addParams("refund_way", refundWay)
                        .addParams("refund_account", edtv_return_refund_account.getText().toString())
                        .addParams("remark", edtv_salesreturn_remark.getText().toString());


                // Images are optional. Each file goes under the same part name "image", and their
                // names are joined as "a.jpg,b.jpg" into image_file_name.
                if (imgs.size() > 0) {
                    //循环 添加文件
                    for (String str : imgs) {
                        File file = new File(str);
                        builder.addFile("image", file.getName(), file);
                        fileName.append(",").append(file.getName());
                    }
                    //添加文件名
                    builder.addParams("image_file_name", fileName.substring(1));
                }
                builder.build().execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.d("TestActivity", e.toString());
                        disMissDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.d("TestActivity", response);
                        disMissDialog();
                        try {
                            // A reply that is not JSON, or has no msg, is caught below and leaves
                            // the screen open.
                            JSONObject json = new JSONObject(response);
                            ToastUtils.showToast(Salesreturn.this, json.getString("msg"));
                            // optInt gives 0 when code is absent, so only an explicit 1 closes the
                            // screen.
                            if (json.optInt("code") == 1) finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else {
            ToastUtils.showToast(this, "请选择你要退款的商品");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 点击第0项时打开图片选择
        if (position == 0) {
            selectImage();
        }
    }

    /**
     * 开启相册选择器
     */
    private void selectImage() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示相机
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        // 最大可选择图片数量
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 7 - imgs.size());
        // 选择模式
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, or a cancelled picker, are ignored.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            ArrayList<String> imgs = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            // New paths are appended, so repeated picks add up.
            this.imgs.addAll(imgs);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPriceUpdate(double price) {
        tv_salesreturn_total.setText(price + "");
    }
}
