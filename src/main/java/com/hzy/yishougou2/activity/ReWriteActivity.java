/*
 * Resubmits a rejected shop's application. It keeps the parent's fields and checks, but sends to
 * Business_Reapply under the business_id key instead.
 */
package com.hzy.yishougou2.activity;

import com.hzy.yishougou2.UrlInterface.UrlInterface;
import com.hzy.yishougou2.bean.BaseBean;

import hzy.lib_ysg.util.GsonUtils;
import hzy.lib_ysg.util.ToastUtils;

import java.util.Map;

/**
 * 重新申请：审核未通过的店铺重填 AgentAddActivity 的表单。
 * extra businesstype_id 里是该店铺的 business_id。
 */
public class ReWriteActivity extends AgentAddActivity {

    @Override
    protected String activityLabel() {
        return "重新申请";
    }

    @Override
    protected String submitUrl() {
        return UrlInterface.Business_Reapply;
    }

    @Override
    protected void putIdParam(Map<String, String> param) {
        // In this screen the inherited businesstype_id field holds the shop's business id, so it
        // is sent under that key.
        param.put("business_id", "" + businesstype_id);
    }

    @Override
    protected void onSubmitResponse(String response) {
        // msg is shown for every reply, and only code 1 closes the page; no payment step follows.
        BaseBean bean = GsonUtils.parseJSON(response, BaseBean.class);
        ToastUtils.showToast(this, bean.getMsg());
        if (bean.getCode() == 1) {
            finish();
        }
    }
}
