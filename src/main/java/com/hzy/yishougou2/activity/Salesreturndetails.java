/*
 * Loads one return record identified by the id and ordersn intent extras and fills the detail
 * screen from the reply. The order number, formatted registration time and remark are copied into
 * their text views. The numeric trade status is mapped to a fixed label. The returned goods list
 * is then shown in a new adapter. A reply that is not JSON, or that has no detail, only shows a
 * toast.
 */
package com.hzy.yishougou2.activity;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.util.Log;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.adapter.Salesreturndetailsadapter;
import com.hzy.yishougou2.bean.Salesreturndetailsbean;
import com.hzy.yishougou2.utils.DateUtils;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.activity.BaseActivity;
import hzy.lib_ysg.util.GsonUtils;
import hzy.lib_ysg.util.JsonUtil;
import hzy.lib_ysg.util.ToastUtils;
import hzy.lib_ysg.widget.ListView4ScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;

 @ContentView(R.layout.salesreturndetails)
public class Salesreturndetails extends BaseActivity {

     private ListView4ScrollView lv_salesreturn1;
     private TextView tv_salesreturndetails_ordersn2;
     private TextView tv_salesreturndetails_regtime2;
     private TextView tv_salesreturndetails_tradestatus;
     private TextView tv_salesreturndetails_remark;

     private ArrayList<Salesreturndetailsbean.DetailEntity.SellBackGoodsEntity> list = new ArrayList<>();


    @Override
    protected String activityLabel() {
        return "退货详情";
    }

    @Override
    public void Dorequst() {

        Downloadsreturndetails();
    }

    @Override
    public void initview() {

        lv_salesreturn1 = (ListView4ScrollView) findViewById(R.id.Lv_salesreturn1);

        tv_salesreturndetails_ordersn2 = (TextView) findViewById(R.id.Tv_salesreturndetails_ordersn2);
        tv_salesreturndetails_regtime2 = (TextView) findViewById(R.id.Tv_salesreturndetails_regtime2);
        tv_salesreturndetails_tradestatus = (TextView) findViewById(R.id.Tv_salesreturndetails_tradestatus);
        tv_salesreturndetails_remark = (TextView) findViewById(R.id.Tv_salesreturndetails_remark);
    }

    private void Downloadsreturndetails() {

        // id falls back to 1 when the intent carries no "id" extra.
        int id = getIntent().getIntExtra("id", 1);
        String ordersn = getIntent().getStringExtra("ordersn");

        Map<String, String> parame = new HashMap<>();
        parame.put("id", id+"");
        parame.put("sn",ordersn);

        HTTPUtils.post(this, UrlInterface.order_retreat_detail, parame, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String response) {

                Log.e("response","response"+response);

                if (!JsonUtil.IsJson(response)) {
                    ToastUtils.showToast(Salesreturndetails.this, "网络连接错误！");
                } else {

                    Salesreturndetailsbean bean = GsonUtils.parseJSON(response, Salesreturndetailsbean.class);
                    // A null detail means the server returned no record, so its msg is shown and
                    // the views stay empty.
                    if (bean.detail == null) {
                        ToastUtils.showToast(Salesreturndetails.this, bean.msg);
                        return;
                    }

                    tv_salesreturndetails_ordersn2.setText(bean.detail.ordersn);
                    // regtime is turned into a string before formatting by DateUtils.getStrTime.
                    tv_salesreturndetails_regtime2.setText(DateUtils.getStrTime(bean.detail.regtime + ""));
                    tv_salesreturndetails_remark.setText(bean.detail.remark);

                    // Status codes 0 to 5 map to labels. Any other value leaves the status text as
                    // it was.
                    switch (bean.detail.tradestatus) {
                        case 0:

                            tv_salesreturndetails_tradestatus.setText("申请退货");
                            break;
                        case 1:

                            tv_salesreturndetails_tradestatus.setText("审核通过");
                            break;
                        case 2:

                            tv_salesreturndetails_tradestatus.setText("已入库");
                            break;
                        case 3:

                            tv_salesreturndetails_tradestatus.setText("已完成");
                            break;
                        case 4:

                            // Codes 4 and 5 both show the same label.
                            tv_salesreturndetails_tradestatus.setText("部分入库");
                            break;
                        case 5:

                            tv_salesreturndetails_tradestatus.setText("部分入库");
                            break;
                    }

                    // The list field is replaced with the reply's list, and a new adapter is set
                    // on each response.
                    list = bean.detail.sell_back_goods;
                    Salesreturndetailsadapter adapter = new Salesreturndetailsadapter(Salesreturndetails.this, list, R.layout.listview_salesreturndetails);
                    lv_salesreturn1.setAdapter(adapter);

                }
            }
        });
    }
}
