/*
 * Lets a reviewer reject a distributor application with a written reason. The rewrite button just
 * closes the screen. The submit button sends the trimmed reason and the business_id extra through
 * DistributorServiceImpl.DistributorAuditReject and closes the screen when the server reports
 * success. The service field doubles as an in-flight marker, so only one rejection request runs at
 * a time.
 */
package com.hzy.yishougou2.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.BaseBean;
import com.hzy.yishougou2.service.callback.CallBack;
import com.hzy.yishougou2.service.impl.DistributorServiceImpl;

import hzy.lib_ysg.activity.BaseActivity;
import hzy.lib_ysg.util.ToastUtils;

import org.xutils.view.annotation.ContentView;

@ContentView(value = R.layout.activity_submit_un_review)
public class SubmitUnReviewActivity extends BaseActivity {
    private Button btnReWrite;
    private Button btnSubmit;
    private EditText etReason;
    /**
     * Non-null while a rejection request is pending; both callbacks reset it to null on failure so
     * that another tap can retry.
     */
    private DistributorServiceImpl service;

    @Override
    protected String activityLabel() {
        return "申请资料";
    }

    @Override
    public void Dorequst() {

    }

    @Override
    public void initview() {
        btnReWrite = (Button) findViewById(R.id.btn_rewrite);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        etReason = (EditText) findViewById(R.id.et_reason);

        btnReWrite.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.btn_rewrite:
                finish();
                break;
            case R.id.btn_submit:
                Refuse();
                break;
        }
    }

    private void Refuse() {
        // Falls back to 0 when the launching intent carries no business_id extra.
        int business_id = getIntent().getIntExtra("business_id", 0);
        String reason = etReason.getText().toString().trim();

        // Input made only of spaces trims to empty, so it is refused with a toast and no request
        // is sent.
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.showToast(this, "请填写未通过的理由");
        } else {
            // A tap that arrives while a request is outstanding finds service non-null and does
            // nothing.
            if (service == null) {
                service = new DistributorServiceImpl();
                service.DistributorAuditReject(this, business_id, reason, new CallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean result) {
                        ToastUtils.showToast(SubmitUnReviewActivity.this, result.getMsg());
                        // Code 1 counts as success and finishes the activity. Any other code still
                        // shows the server message, then clears service so submit works again.
                        if (result.getCode() == 1) {
                            finish();
                        } else {
                            service = null;
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        service = null;
                        ToastUtils.showToast(SubmitUnReviewActivity.this, msg);
                    }
                });
            }
        }
    }
}
