/*
 * Reuses the parent join form unchanged and supplies only its own page title through
 * activityLabel.
 */
package com.hzy.yishougou2.activity;

/**
 * 代理商加盟申请（businesstype_id 2）：同 AgentAddActivity 的表单与布局。
 */
public class ProcessActivity extends AgentAddActivity {

    @Override
    protected String activityLabel() {
        return "代理商加盟";
    }
}
