/*
 * Shows one distributor application's details and lets the reviewer approve or reject it. initview
 * reads the business_id extra and binds the views and both buttons, and Dorequst uses that id to
 * fetch the detail through DistributorServiceImpl. It then fills in the shop name, phone,
 * commission and logo, or toasts the server message. Both buttons forward the same business_id to
 * a separate approve or reject screen, so this page displays data but sends no decision itself.
 */
package com.hzy.yishougou2.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.DistributorBean;
import com.hzy.yishougou2.service.callback.CallBack;
import com.hzy.yishougou2.service.impl.DistributorServiceImpl;

import hzy.lib_ysg.activity.BaseActivity;
import hzy.lib_ysg.util.ToastUtils;
import hzy.lib_ysg.util.UILUtils;

import org.xutils.view.annotation.ContentView;

/**
 * 申请资料详情
 */
@ContentView(R.layout.activity_distribu_audit_detail)
public class DistributorAuditDetailActivity extends BaseActivity {

    private GoogleApiClient client;
    private ImageView ivLogo;
    private TextView tvShopName;
    private TextView tvPhone;
    private TextView tvCommission;
    private Button btnBy;
    private Button btnRefuse;
    private DistributorServiceImpl service;
    /**
     * Read from the launching intent in initview and defaults to 0 when the extra is absent. That
     * 0 is then used as-is in the detail request and forwarded to the next screens, so Dorequst
     * relies on initview having run first.
     */
    private int business_id;

    @Override
    protected String activityLabel() {
        return "申请资料";
    }

    @Override
    public void Dorequst() {
        // The service is created lazily on the first request and reused if Dorequst runs again.
        if (service == null) {
            service = new DistributorServiceImpl();
        }
        service.DistributorDetail(this, business_id, new CallBack<DistributorBean>() {
            @Override
            public void onSuccess(DistributorBean response) {
                // A response without a detail is treated as a refusal and its message is toasted;
                // a null response shows nothing at all.
                if (response != null && response.getDetail() != null) {
                    tvShopName.setText("店铺名称:" + response.getDetail().getBname());
                    tvPhone.setText("手机号码:" + response.getDetail().getPhone());
                    // The proportion is shown as it arrives, with no label prefix, unlike the name
                    // and phone lines above.
                    tvCommission.setText(response.getDetail().getProportion());
                    UILUtils.displayImage(response.getDetail().getLogo(), ivLogo);
                } else if (response != null) {
                    ToastUtils.showToast(DistributorAuditDetailActivity.this, response.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showToast(DistributorAuditDetailActivity.this, msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    public void initview() {
        business_id = getIntent().getIntExtra("business_id", 0);
        ivLogo = (ImageView) findViewById(R.id.iv_logo);
        tvShopName = (TextView) findViewById(R.id.tv_shopname);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvCommission = (TextView) findViewById(R.id.tv_commission);
        btnBy = (Button) findViewById(R.id.btn_by);
        btnRefuse = (Button) findViewById(R.id.btn_refuse);
        btnBy.setOnClickListener(this);
        btnRefuse.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base handler runs before the button switch; clicks on any other view fall through
        // the switch untouched.
        super.onClick(view);
        Intent intent;
        switch (view.getId()) {
            // Approve and reject differ only in the target screen; both pass business_id under the
            // same key.
            case R.id.btn_by:
                intent = new Intent(this, SubmitReviewActivity.class);
                intent.putExtra("business_id", business_id);
                startActivity(intent);
                break;
            case R.id.btn_refuse:
                intent = new Intent(this, SubmitUnReviewActivity.class);
                intent.putExtra("business_id", business_id);
                startActivity(intent);
                break;
        }
    }

}
