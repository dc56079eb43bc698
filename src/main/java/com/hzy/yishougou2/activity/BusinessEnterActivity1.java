/*
 * Reuses the parent join form unchanged and supplies only its own page title through
 * activityLabel.
 */
package com.hzy.yishougou2.activity;

/**
 * 厂商入驻申请（businesstype_id 3）：同 AgentAddActivity 的表单与布局。
 */
public class BusinessEnterActivity1 extends AgentAddActivity {

    @Override
    protected String activityLabel() {
        return "厂商入驻";
    }
}
