/*
 * Shows a goods item's HTML description in a WebView. Each instance registers with EventBus in its
 * constructor and unregisters in onDestroy. A Conmmoditygooid event stores the goods id and, if
 * the fragment is attached, posts it to UrlInterface.PRODUCTDETAILSTAB1. If the event arrives
 * before the view exists, onCreateView sends the request with the stored id. The response's intro
 * HTML is prefixed with a style block and loaded with JavaScript switched off.
 */
package com.hzy.yishougou2.fragment;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.volley.VolleyError;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.Producttab1Bean;
import com.hzy.yishougou2.event.Conmmoditygooid;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.util.GsonUtils;
import hzy.lib_ysg.util.JsonUtil;
import hzy.lib_ysg.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProductDetailsTab1 extends Fragment {
    private WebView web_tab_item;
    private ArrayList<String> strings = new ArrayList<String>();
    private int goodid;
    /**
     * Prepended to every description so images shrink to the WebView's width and keep their aspect
     * ratio through height:auto.
     */
    private String css = "<head><style>img{max-width:100%;height:auto!important;}</style></head>";

    /**
     * Registering in the constructor lets the id event arrive even before onCreateView, which then
     * uses the stored value.
     */
    public ProductDetailsTab1() {
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.productdetailstab1, container, false);
        web_tab_item = (WebView) view.findViewById(R.id.Web_tab_item);
        WebSettings mWebSettings = web_tab_item.getSettings();
        mWebSettings.setSupportZoom(false);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setLoadWithOverviewMode(true);
        // goodid stays 0 until an event arrives, so no request is made for a fragment that has not
        // yet received an id.
        if (goodid != 0) {
            downloadDetailsTab1(goodid);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //EventBus来获取商品的id
    @Subscribe
    public void onEventMainThread(Conmmoditygooid event) {
        // The event's goodsId field carries the goods id used in the detail request; before the
        // fragment is attached it is kept for onCreateView.
        goodid = event.goodsId;
        if (getActivity() != null) {
            downloadDetailsTab1(goodid);
        }
    }

    /**
     * Posts goods_id as a decimal string, for example 1024 becomes "1024". Network errors are
     * ignored here, so the WebView keeps whatever it showed before.
     */
    private void downloadDetailsTab1(int goodid) {

        Map<String, String> params = new HashMap<>();
        params.put("goods_id",""+goodid);
        HTTPUtils.post(getActivity(), UrlInterface.PRODUCTDETAILSTAB1, params, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String s) {
                if (!JsonUtil.IsJson(s)) {
                    ToastUtils.showToast(getActivity(), "网络连接错误！");
                } else {
                    try {

                        // A parse failure, or a response without detail, is printed by the catch
                        // and leaves the WebView unchanged.
                        Producttab1Bean tab1 = GsonUtils.parseJSON(s, Producttab1Bean.class);
                        String intro = tab1.detail.intro;
                        Log.e("introintro",intro);
                        // JavaScript is switched off before the server HTML is loaded, so scripts
                        // inside intro do not run.
                        web_tab_item.getSettings().setJavaScriptEnabled(false);
                        web_tab_item.loadData(css + intro, "text/html;charset=UTF-8", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
