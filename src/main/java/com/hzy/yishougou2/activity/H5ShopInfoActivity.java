package com.hzy.yishougou2.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hzy.yishougou2.R;

import hzy.lib_ysg.activity.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 商家详情页
 */
@ContentView(R.layout.h5_shop_info)
public class H5ShopInfoActivity extends BaseActivity {
    @ViewInject(R.id.web_shopInfo)
    private WebView webView;
    private String shopId;

    @Override
    protected String activityLabel() {
        return "商家信息";
    }

    @Override
    public void Dorequst() {
        // shopId is a string extra. If it is absent, concatenation puts the text "null" into the
        // query.
        shopId = getIntent().getStringExtra("shopId");
        String url = "http://www.shop.example/dianpuxq.html?business_id=" + shopId + "&isapp=1";
        webView.loadUrl(url);
    }

    @Override
    public void initview() {
        webView.getSettings().setJavaScriptEnabled(true);
        // The dialog opens in onPageStarted and closes in onPageFinished, so every navigation
        // inside the page shows and hides it once.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgressDialog("请稍后...", ProgressDialog.STYLE_SPINNER);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                disMissDialog();
            }
        });
    }
}
