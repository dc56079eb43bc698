/*
 * Shows a reason text passed in through the intent and lets the user start over with a rewrite
 * button. The button opens ReWriteActivity when btype is 1 or 2 and BusinessEnterActivity1 for any
 * other value, passing businessId under the key businesstype_id in both cases.
 */
package com.hzy.yishougou2.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hzy.yishougou2.R;

import hzy.lib_ysg.activity.BaseActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_reason)
public class ReasonActivity extends BaseActivity {
    private TextView tvReason;
    private String reason;
    private Button btnReWrite;
    private int btype;
    private int businessId;

    @Override
    protected String activityLabel() {
        return "查看";
    }

    @Override
    public void Dorequst() {

    }

    @Override
    public void initview() {
        reason = getIntent().getStringExtra("reason");
        // Missing btype or businessId extras default to 0, so the rewrite button then opens
        // BusinessEnterActivity1 with an id of 0.
        btype = getIntent().getIntExtra("btype", 0);
        businessId = getIntent().getIntExtra("businessId", 0);
        btnReWrite = (Button) findViewById(R.id.btn_rewrite);
        tvReason = (TextView) findViewById(R.id.tv_reason);
        tvReason.setText(reason);
        btnReWrite.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_rewrite:
                if(btype==1||btype==2){
                    Intent intent = new Intent(this, ReWriteActivity.class);
                    intent.putExtra("businesstype_id",businessId);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(this, BusinessEnterActivity1.class);
                    intent.putExtra("businesstype_id",businessId);
                    startActivity(intent);
                }
                break;
        }
    }
}
