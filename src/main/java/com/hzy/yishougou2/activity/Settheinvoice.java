/*
 * Shows a fixed layout under its label, with no requests and no view setup, since both hooks are
 * empty.
 */
package com.hzy.yishougou2.activity;

import com.hzy.yishougou2.R;

import hzy.lib_ysg.activity.BaseActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.settheinvoice)
public class Settheinvoice extends BaseActivity {
    @Override
    protected String activityLabel() {
        return "设置发票信息";
    }

    @Override
    public void Dorequst() {

    }

    @Override
    public void initview() {

    }
}
