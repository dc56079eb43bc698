/*
 * Shows the entry-fee payment layout titled 缴纳入驻费用; its request and view setup hooks are both
 * empty, so it loads nothing and adds no listeners.
 */
package com.hzy.yishougou2.activity;

import com.hzy.yishougou2.R;

import hzy.lib_ysg.activity.BaseActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_pay_in_charge)
public class PayInChargeActivity extends BaseActivity {

    @Override
    protected String activityLabel() {
        return "缴纳入驻费用";
    }

    @Override
    public void Dorequst() {

    }

    @Override
    public void initview() {

    }
}
