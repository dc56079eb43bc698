/*
 * Asks the user to confirm a distributor audit pass, then sends it with the business id from the
 * launching intent. Cancel closes the screen; confirm calls AuditPass, which creates the service
 * and sends one request. The service field doubles as a busy flag: while it is non-null, further
 * confirms do nothing. The callbacks reset it to null unless the server answers code 1, in which
 * case the screen closes.
 */
package com.hzy.yishougou2.activity;

import android.view.View;
import android.widget.Button;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.BaseBean;
import com.hzy.yishougou2.service.callback.CallBack;
import com.hzy.yishougou2.service.impl.DistributorServiceImpl;
import com.hzy.yishougou2.service.impl.IDistributorService;

import hzy.lib_ysg.activity.BaseActivity;
import hzy.lib_ysg.util.ToastUtils;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_submit_review)
public class SubmitReviewActivity extends BaseActivity {

    private Button btnCancel;
    private Button btnComfirm;
    private IDistributorService service;

    @Override
    protected String activityLabel() {
        return "确认提交";
    }

    @Override
    public void Dorequst() {

    }

    @Override
    public void initview() {
        btnComfirm = (Button) findViewById(R.id.btn_comfirm);
        btnCancel = (Button) findViewById(R.id.btn_cancel);

        btnComfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    // A confirm sends the request unless one is still under way
    private void AuditPass() {
        // If the extra is missing, 0 is sent as the business id.
        int business_id = getIntent().getIntExtra("business_id", 0);
        if (service == null) {
            service = new DistributorServiceImpl();

            service.DistributorAuditPass(this, business_id, new CallBack<BaseBean>() {
                @Override
                public void onSuccess(BaseBean result) {
                    // Only code 1 closes. Any other code shows the message and keeps the screen
                    // open for another confirm.
                    ToastUtils.showToast(SubmitReviewActivity.this, result.getMsg());
                    if (result.getCode() == 1) {
                        finish();
                    } else {
                        service = null;
                    }
                }

                @Override
                public void onFail(String msg) {
                    // Clearing the service lets the next confirm send a fresh request.
                    service = null;
                    ToastUtils.showToast(SubmitReviewActivity.this, msg);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_comfirm:
                AuditPass();
                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

}
