/*
 * Shows an empty sales-performance screen whose only behavior is the back arrow, which closes it.
 */
package com.hzy.yishougou2.activity;

import android.view.View;

import com.hzy.yishougou2.R;

import hzy.lib_ysg.activity.BaseActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_sales_performance)
public class blankActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected String activityLabel() {
        return "销售业绩";
    }

    @Override
    public void Dorequst() {

    }

    @Override
    public void initview() {
        // topBack comes from BaseActivity; its clicks reach onClick below, which finishes the
        // activity for top_iv_back.
        topBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_iv_back:
                finish();
                break;
        }
    }
}
