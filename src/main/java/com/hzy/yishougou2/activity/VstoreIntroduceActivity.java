/*
 * Shows an introduction to one business type, chosen by the businesstype_id extra. initview reads
 * the extras, sets up the views and configures the WebView. Dorequst fetches that type's detail
 * with a Volley GET and fills the name, number of entrants, cost and logo. It renders the HTML
 * description in the WebView behind a small style header. The join button opens a different
 * sign-up screen depending on the type id.
 */
package com.hzy.yishougou2.activity;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.JoinDetailBean;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.activity.BaseActivity;
import hzy.lib_ysg.util.GsonUtils;
import hzy.lib_ysg.util.UILUtils;

import org.xutils.view.annotation.ContentView;

@ContentView(value = R.layout.activity_vstore)
public class VstoreIntroduceActivity extends BaseActivity {
    private Button btnJiameng;
    private TextView tvTypeName;
    private TextView tvEnterNo;
    private TextView tvCost;
    private ImageView ivLogo;
    private WebView wb;

    /**
     * Stays 0 when the extra is missing; it drives both the detail request and the join button's
     * routing.
     */
    int businesstype_id = 0;
    int enter_type = 0;

    /**
     * Put in front of the server's HTML so images shrink to the WebView width and keep their
     * aspect ratio.
     */
    private String css = "<head><style>img{max-width:100%;height:auto!important}</style></head>";


    @Override
    protected String activityLabel() {
        // The screen title comes from the title extra.
        return getIntent().getStringExtra("title");
    }

    @Override
    public void Dorequst() {
        // Reads businesstype_id and the views set in initview, so it depends on initview having
        // run first; the id goes into the query string.
        HTTPUtils.get(this, UrlInterface.BUSINESSTYPEDETAIL + "?businesstype_id=" + businesstype_id, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String s) {
                Log.d("VstoreIntro", s);
                // The parsed detail fills the header views; adding "" turns the cost into a String
                // before setText.
                JoinDetailBean bean = GsonUtils.parseJSON(s, JoinDetailBean.class);
                tvTypeName.setText(bean.getDetail().getType_name());
                tvEnterNo.setText(bean.getDetail().getEnter_number() + "人入驻");
                tvCost.setText(bean.getDetail().getCost() + "");
                UILUtils.displayImage(bean.getDetail().getLogo(), ivLogo);

                // Loads the styled HTML as UTF-8 text with no base URL.
                wb.loadDataWithBaseURL(null, css + bean.getDetail().getContent(), "text/html", "UTF-8", null);
            }
        });
    }

    @Override
    public void initview() {
        businesstype_id = getIntent().getIntExtra("businesstype_id", 0);
        enter_type = getIntent().getIntExtra("enter_type", 0);

        tvTypeName = (TextView) findViewById(R.id.tv_type_name);
        tvEnterNo = (TextView) findViewById(R.id.tv_enter_no);
        tvCost = (TextView) findViewById(R.id.tv_cost);
        ivLogo = (ImageView) findViewById(R.id.iv_logo);
        wb = (WebView) findViewById(R.id.web_view);

        // Zoom is disabled, and the single-column layout with overview mode fits the content to
        // the screen width.
        WebSettings settings = wb.getSettings();
        settings.setSupportZoom(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);

        btnJiameng = (Button) findViewById(R.id.btn_jaimeng);
        btnJiameng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 3 opens BusinessEnterActivity1 and type 2 opens ProcessActivity. Every
                // other value, including the default 0, opens AgentAddActivity. Each one receives
                // businesstype_id.
                if (businesstype_id == 3) {
                    Intent i = new Intent(VstoreIntroduceActivity.this, BusinessEnterActivity1.class);
                    i.putExtra("businesstype_id", businesstype_id);
                    startActivity(i);
                } else if (businesstype_id == 2) {
                    Intent i = new Intent(VstoreIntroduceActivity.this, ProcessActivity.class);
                    i.putExtra("businesstype_id", businesstype_id);
                    startActivity(i);
                } else {
                    Intent i = new Intent(VstoreIntroduceActivity.this, AgentAddActivity.class);
                    i.putExtra("businesstype_id", businesstype_id);
                    startActivity(i);
                }
            }
        });
    }
}
