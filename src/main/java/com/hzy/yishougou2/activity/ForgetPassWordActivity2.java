/*
 * Second step of password recovery. It takes the phone number and verified code passed by
 * ForgetPassWordActivity, asks for the new password twice, and posts all three to the same
 * FORGETPASSWORD endpoint. A reply with code 1 closes the screen, and the reply message is toasted
 * in every case.
 */
package com.hzy.yishougou2.activity;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.BaseBean;
import com.hzy.yishougou2.utils.Strings;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.activity.BaseActivity;
import hzy.lib_ysg.util.GsonUtils;
import hzy.lib_ysg.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_forget_password2)
public class ForgetPassWordActivity2 extends BaseActivity {

    @ViewInject(R.id.btn_register)
    private Button btnRegister;

    @ViewInject(R.id.login_pwd)
    private EditText pwd;

    @ViewInject(R.id.login_confrimPwd)
    private EditText confirPwd;

    /**
     * Filled from the intent in initview. They hold "" only until then and become null if the
     * extras are missing, since getStringExtra returns null for an absent key.
     */
    String phoneNum = "";
    String code = "";

    @Override
    protected String activityLabel() {
        return "忘记密码";
    }

    @Override
    public void Dorequst() {

    }

    @Override
    public void initview() {
        btnRegister.setOnClickListener(this);
        phoneNum = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
    }

    private void testtingCode() {
        String pwd1 = pwd.getText().toString();
        String pwd2 = confirPwd.getText().toString();
        // If either field fails Strings.isBlank, the method returns with no message; only a
        // mismatch between the two fields is toasted.
        if (Strings.isBlank(pwd1) || Strings.isBlank(pwd2)) {
            return;
        }
        if (!Strings.isEquals(pwd1, pwd2)) {
            ToastUtils.showToast(getApplicationContext(), "两次密码不一致");
            return;
        }

        // 密码与验证码放在请求体中，不进查询串
        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneNum);
        params.put("auth_code", code);
        // Only the first field is sent, since the two are known to be equal at this point.
        params.put("password", pwd1);

        HTTPUtils.post(ForgetPassWordActivity2.this, UrlInterface.FORGETPASSWORD, params, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                BaseBean basebean = GsonUtils.parseJSON(response, BaseBean.class);
                ToastUtils.showToast(getApplicationContext(), basebean.getMsg());
                if (1 == basebean.getCode()) {
                    // The first step already finished itself, so closing here returns to whatever
                    // screen opened the recovery flow.
                    finish();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_register:
                testtingCode();
                break;
        }

    }
}
