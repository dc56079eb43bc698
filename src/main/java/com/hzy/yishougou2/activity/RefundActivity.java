/*
 * Loads the first page of return requests from the server and shows it in a list inside a scroll
 * view. initview starts the request and then looks up the list view; the response builds a
 * Lv_refund_adapter over the parsed results and attaches it to that view.
 */
package com.hzy.yishougou2.activity;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.os.Bundle;
import android.widget.Button;

import com.android.volley.VolleyError;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.adapter.Lv_refund_adapter;
import com.hzy.yishougou2.bean.ReturnRequestbean;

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

@ContentView(R.layout.activity_refund)
public class RefundActivity extends BaseActivity {

    /**
     * Each successful reply replaces this list with the server's result list.
     */
    private ArrayList<ReturnRequestbean.DetailEntity.SellBackListEntity.ResultEntity> Returnlist = new ArrayList<>();
    private ListView4ScrollView lv_refund;
    private Button btn_refunf_salesreturn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String activityLabel() {
        return "退货列表";
    }

    @Override
    public void Dorequst() {

    }

    @Override
    public void initview() {
        // The request is sent before lv_refund is looked up, so the response handler relies on
        // lv_refund already being assigned by the time it runs.
        downloadRefund();
        lv_refund = (ListView4ScrollView) findViewById(R.id.Lv_refund);

    }




    private void downloadRefund() {
        Map<String, String> parame = new HashMap<>();
        // Only page 1, with up to 10 entries, is requested; no later page is fetched here.
        parame.put("page", "1");
        parame.put("pageSize", "10");
        HTTPUtils.post(this, UrlInterface.ReturnRequest, parame, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


            }

            @Override
            public void onResponse(String result) {
                // A reply that is not JSON shows a network-error toast and stops before parsing.
                if (!JsonUtil.IsJson(result)) {
                    ToastUtils.showToast(RefundActivity.this, "网络连接错误！");
                    return;
                }
                try {
                    ReturnRequestbean Returnbean = GsonUtils.parseJSON(result, ReturnRequestbean.class);
                    // A missing level in detail.sell_back_list.result throws inside the try, where
                    // it is only logged, so the list stays as it was.
                    Returnlist = Returnbean.detail.sell_back_list.result;
                    Lv_refund_adapter lv_refund_adapter = new Lv_refund_adapter(RefundActivity.this, Returnlist, R.layout.lv_refund_adapter);
                    lv_refund.setAdapter(lv_refund_adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }




}
