/*
 * Changes the signed-in user's password. The confirm button first validates the new password and
 * its confirmation locally, then posts the old and new passwords to MEMBER_PASSWORD.
 * istruepassword runs first and shows its own error, so the old-password blank check is reached
 * only once the new passwords pass. Every parsed response shows the server's message. On code 1,
 * the preference saved through CookieSaveUtil is overwritten with an empty string and the page
 * closes.
 */
package com.hzy.yishougou2.activity;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.BaseBean;
import com.hzy.yishougou2.utils.CookieSaveUtil;
import com.hzy.yishougou2.utils.Strings;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.activity.BaseActivity;
import hzy.lib_ysg.util.GsonUtils;
import hzy.lib_ysg.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ContentView;

/**
 * 修改密码页面逻辑
 */
@ContentView(R.layout.activity_change_password)
public class ChangePasswordActivity extends BaseActivity {

    @Override
    protected String activityLabel() {
        return "修改密码";
    }

    @Override
    public void Dorequst() {
        //没有请求
    }

    @Override
    public void initview() {
        findViewById(R.id.btn_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_sure:
                changepwd();
                break;
        }
    }

    /**
     * 修改密码
     */
    private void changepwd() {
        if (istruepassword()){
            EditText oldpwd = (EditText) findViewById(R.id.login_old);
            EditText newpwd = (EditText) findViewById(R.id.login_newpassword);
            String oldp = oldpwd.getText().toString();
            if (Strings.isBlank(oldp)){
                ToastUtils.showToast(ChangePasswordActivity.this.getApplicationContext(),"请输入旧密码");
                return;
            }
            // The confirmation field is not sent; it is only compared locally.
            final Map<String, String> parame = new HashMap<>();
            parame.put("old_password",oldp);
            parame.put("password",newpwd.getText().toString());
            HTTPUtils.post(this, UrlInterface.MEMBER_PASSWORD, parame, new VolleyListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // A failed request is only printed; the user sees no message and the page
                    // stays open.
                    System.out.println(volleyError);
                }
                @Override
                public void onResponse(String s) {
                    System.out.println(s);
                    BaseBean baseBean = GsonUtils.parseJSON(s, BaseBean.class);
                    ToastUtils.showToast(ChangePasswordActivity.this.getApplicationContext(), baseBean.getMsg());
                    // Only code 1 counts as success; any other code leaves the user on the page
                    // after the message toast.
                    if (baseBean.getCode() == 1) {
                        CookieSaveUtil.savePreference(ChangePasswordActivity.this.getApplicationContext(), "");
                        ChangePasswordActivity.this.finish();
                    }
                }
            });
        }
    }

    public boolean istruepassword(){
        // Starts false and becomes true only when both the new password and its confirmation pass.
        boolean istrue =false;
        EditText New_password = (EditText) findViewById(R.id.login_newpassword);
        EditText check_password = (EditText) findViewById(R.id.check_password);
        // matches() requires the whole string to fit, so only 6 to 16 ASCII letters or digits are
        // accepted. abc123 passes, while abc12 (five characters) and abc_123 (underscore) fail.
        Pattern pattern =  Pattern.compile("[0-9a-zA-Z]{6,16}");
        String password =New_password.getText().toString();
        String confirm_password = check_password.getText().toString();
        Matcher matcher = pattern.matcher(password);
        if (password!=null&&!"".equals(password)&&matcher.matches()){
            matcher = pattern.matcher(confirm_password);
            // The confirmation must fit the same pattern and equal the new password. Any failure
            // here, including a bad pattern, is reported as a mismatch.
            if (confirm_password!=null&&!"".equals(confirm_password)&&matcher.matches()&&confirm_password.equals(password)){
                istrue =true;
            }else {
                Toast.makeText(this,"两次输入不一致",Toast.LENGTH_SHORT).show();
                check_password.setError("两次输入不一致");
            }
        }else {
            Toast.makeText(this,"请输入6-16位字母数字的密码",Toast.LENGTH_SHORT).show();
            New_password.setError("请输入6-16位字母数字的密码");
        }
        return istrue;

    }
}
