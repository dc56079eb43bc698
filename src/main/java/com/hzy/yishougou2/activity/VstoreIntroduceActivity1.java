/*
 * Shows a business type's introduction as a server web page inside a WebView, selected by the
 * businesstype_id extra. It offers the same join button as VstoreIntroduceActivity, which routes
 * to a sign-up screen by type id. All loading happens in initview, because the WebView fetches the
 * page itself.
 */
package com.hzy.yishougou2.activity;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.hzy.yishougou2.R;

import hzy.lib_ysg.activity.BaseActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(value = R.layout.activity_vstore_introduce1)
public class VstoreIntroduceActivity1 extends BaseActivity {

    private Button btnJiameng;
    private WebView wb;

    /**
     * Stays 0 when the extra is missing; it is used in both the page URL and the button routing.
     */
    int businesstype_id = 0;
    int enter_type = 0;

    @Override
    protected String activityLabel() {
        return getIntent().getStringExtra("title");
    }

    /**
     * Nothing to request here; the WebView loads its page in initview.
     */
    @Override
    public void Dorequst() {
    }

    @Override
    public void initview() {
        businesstype_id = getIntent().getIntExtra("businesstype_id", 0);
        enter_type = getIntent().getIntExtra("enter_type", 0);

        wb = (WebView) findViewById(R.id.web_view);
        WebSettings settings = wb.getSettings();
        // 禁用缩放
        settings.setSupportZoom(false);
        // Single-column layout with overview mode fits the page to the screen width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);

        // Page URL built on the UrlInterface.Post base. For example, businesstype_id 2 gives
        // vstore-detail.html?id=2&isapp=1.
        wb.loadUrl(UrlInterface.Post + "vstore-detail.html?id=" + businesstype_id + "&isapp=1");

        btnJiameng = (Button) findViewById(R.id.btn_jaimeng);

        btnJiameng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 3 goes to BusinessEnterActivity1 and type 2 to ProcessActivity. Any other
                // value, including 0, goes to AgentAddActivity.
                if (businesstype_id == 3) {
                    Intent i = new Intent(VstoreIntroduceActivity1.this, BusinessEnterActivity1.class);
                    i.putExtra("businesstype_id", businesstype_id);
                    startActivity(i);
                } else if (businesstype_id == 2) {
                    Intent i = new Intent(VstoreIntroduceActivity1.this, ProcessActivity.class);
                    i.putExtra("businesstype_id", businesstype_id);
                    startActivity(i);
                } else {
                    Intent i = new Intent(VstoreIntroduceActivity1.this, AgentAddActivity.class);
                    i.putExtra("businesstype_id", businesstype_id);
                    startActivity(i);
                }
            }
        });
    }
}
