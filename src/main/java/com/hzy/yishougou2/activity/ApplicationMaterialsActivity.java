/*
 * Application-materials screen that supplies only its title; its request and view-setup hooks do
 * nothing.
 */
package com.hzy.yishougou2.activity;

import hzy.lib_ysg.activity.BaseActivity;

/**
 * 文件描述：申请资料
 */
public class ApplicationMaterialsActivity extends BaseActivity{
    @Override
    protected String activityLabel() {
        return "申请资料";
    }

    @Override
    public void Dorequst() {

    }

    @Override
    public void initview() {
    }
}
