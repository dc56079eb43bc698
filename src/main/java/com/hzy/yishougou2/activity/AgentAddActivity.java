/*
 * Collects a join application form with shop name, applicant, an 11-digit mobile, a region picked
 * in SelectAreaActivity and a street address, then checks the fields in order and posts them with
 * HTTPUtils. Subclasses vary the page label and can also override three protected hooks:
 * putIdParam, submitUrl and onSubmitResponse. submit calls them in this order: it builds the
 * params, posts them, then hands over the reply. The region fields are set only in
 * onActivityResult, so the form cannot be sent until SelectAreaActivity has returned an area.
 */
package com.hzy.yishougou2.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.UrlInterface.UrlInterface;
import com.hzy.yishougou2.bean.ProvinceBean;
import com.hzy.yishougou2.bean.WeiDianApply;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.activity.BaseActivity;
import hzy.lib_ysg.util.GsonUtils;
import hzy.lib_ysg.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;

/**
 * 加盟申请：店铺名称、申请人、手机号、地区、地址。提交成功后去支付入驻费用。
 * 子类（BusinessEnterActivity1、ProcessActivity、ReWriteActivity）沿用本布局，只换标题或提交方式。
 */
@ContentView(R.layout.activity_agent_add)
public class AgentAddActivity extends BaseActivity {
    private EditText et_bname, et_name, et_mobile, et_address;
    private TextView tv_area;
    /**
     * These stay null until onActivityResult stores the chosen areas, and submit tests county as
     * the sign that a region was picked.
     */
    private ProvinceBean.DetailEntity province = null;
    private ProvinceBean.DetailEntity city = null;
    private ProvinceBean.DetailEntity county = null;
    /** 意向类型 id；ReWriteActivity 里是被驳回的 business_id */
    protected int businesstype_id;

    @Override
    protected String activityLabel() {
        return "申请加盟";
    }

    @Override
    public void initview() {
        // This is 0 when the launching intent has no businesstype_id extra, and the value is sent
        // as given.
        businesstype_id = getIntent().getIntExtra("businesstype_id", 0);
        et_bname = (EditText) findViewById(R.id.et_bname);
        et_name = (EditText) findViewById(R.id.et_name);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_address = (EditText) findViewById(R.id.et_address);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_area.setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void Dorequst() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_area:
                Intent intent = new Intent(this, SelectAreaActivity.class);
                // onActivityResult does not test request code 0; it acts on any return whose
                // result code is 3.
                startActivityForResult(intent, 0);
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    /** 提交地址 */
    protected String submitUrl() {
        return UrlInterface.BUSINESS_ENTER_ADD;
    }

    /** 标明申请对象的参数 */
    protected void putIdParam(Map<String, String> param) {
        param.put("businesstype_id", "" + businesstype_id);
    }

    /** 处理提交的返回：成功则去支付入驻费用；被驳回的店铺重新提交时没有费用，回去等待审核 */
    protected void onSubmitResponse(String response) {
        WeiDianApply apply = GsonUtils.parseJSON(response, WeiDianApply.class);
        // The null-detail test must come first, because the next branch reads
        // apply.detail.business_id. Any code other than 1 only shows msg and keeps the form open
        // so it can be corrected.
        if (apply.code == 1 && apply.detail == null) {
            ToastUtils.showToast(this, apply.msg);
            finish();
        } else if (apply.code == 1) {
            Intent intent = new Intent(this, PayActivity1.class);
            intent.putExtra("businessId", apply.detail.business_id);
            intent.putExtra("url", UrlInterface.BUSINESSGOTOPAY);
            startActivity(intent);
            finish();
        } else {
            ToastUtils.showToast(this, apply.msg);
        }
    }

    private void submit() {
        String bname = et_bname.getText().toString().trim();
        String name = et_name.getText().toString().trim();
        String mobile = et_mobile.getText().toString().trim();
        String address = et_address.getText().toString().trim();
        // Checks run in field order and stop at the first failure, so each tap shows at most one
        // toast. For example, an empty name together with a bad mobile reports only the name.
        if ("".equals(bname)) {
            ToastUtils.showToast(this, "请输入店铺名称");
        } else if ("".equals(name)) {
            ToastUtils.showToast(this, "请输入申请人姓名");
        } else if (!mobile.matches("\\d{11}")) {
            ToastUtils.showToast(this, "请输入正确格式的电话号码");
        } else if (county == null) {
            ToastUtils.showToast(this, "请选择所在地区");
        } else if ("".equals(address)) {
            ToastUtils.showToast(this, "请输入详细地址");
        } else {
            Map<String, String> param = new HashMap<>();
            // The id goes in through the overridable hook so a subclass can choose its key;
            // ReWriteActivity sends business_id instead.
            putIdParam(param);
            param.put("b_name", bname);
            param.put("name", name);
            param.put("mobile", mobile);
            // Region ids become strings by concatenation with an empty string.
            param.put("province_id", "" + province.getRegion_id());
            param.put("city_id", "" + city.getRegion_id());
            param.put("region_id", "" + county.getRegion_id());
            param.put("address", address);
            HTTPUtils.post(this, submitUrl(), param, new VolleyListener() {
                @Override
                public void onResponse(String response) {
                    onSubmitResponse(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network errors are only printed, so the user sees no message and can tap
                    // submit again.
                    System.out.println(error);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 3 means an area was chosen. Any other result, such as backing out, leaves
        // the earlier areas and the label unchanged.
        if (resultCode == 3) {
            province = (ProvinceBean.DetailEntity) data.getSerializableExtra("province");
            city = (ProvinceBean.DetailEntity) data.getSerializableExtra("city");
            county = (ProvinceBean.DetailEntity) data.getSerializableExtra("county");
            // The three names are joined with no separator, and a missing name adds nothing.
            tv_area.setText(nameOf(province) + nameOf(city) + nameOf(county));
        }
    }

    private String nameOf(ProvinceBean.DetailEntity area) {
        // area must not be null; only a null local name is turned into an empty string.
        return area.getLocal_name() == null ? "" : area.getLocal_name();
    }
}
