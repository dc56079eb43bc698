/*
 * Member login screen. A tap on the login button posts the entered user name and password to the
 * Login URL through HTTPUtils.postlogin and toasts the server message. On code 1 the screen closes
 * itself and posts a LoginEvent on the default EventBus for any subscriber to react to. The other
 * two links open the forgot-password and registration screens.
 */
package com.hzy.yishougou2.activity;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.LoginBean;
import com.hzy.yishougou2.event.LoginEvent;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.activity.BaseActivity;
import hzy.lib_ysg.util.GsonUtils;
import hzy.lib_ysg.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_login)
public class LoginActvitiy extends BaseActivity {

    /**
     * Assigned on every login call, always to UrlInterface.Login.
     */
    private String loginUrl;
    private EditText et_username;
    private EditText et_pwd;

    @Override
    protected String activityLabel() {
        return "会员登录";
    }

    @Override
    public void Dorequst() {

    }

    /**
     * 登录方法
     */
    private void login() {
        // The fields are looked up on each login call rather than in initview, so they stay null
        // until the first tap.
        et_username = (EditText) findViewById(R.id.login_phoneeditText);
        et_pwd = (EditText) findViewById(R.id.et_pwd);

        String user_name = et_username.getText().toString();
        String password = et_pwd.getText().toString();

        // There is no local check here: an empty name or password is sent as-is and the server
        // decides.
        Map<String, String> parame = new HashMap<>();
        parame.put("user_name", user_name);
        parame.put("password", password);

        loginUrl = UrlInterface.Login;

        HTTPUtils.postlogin(this, loginUrl, parame, new VolleyListener() {

            @Override
            public void onResponse(String response) {
                System.out.println(response);
                LoginBean loginBean = GsonUtils.parseJSON(response, LoginBean.class);
                ToastUtils.showToast(LoginActvitiy.this.getApplicationContext(), loginBean.getMsg());
                // Any code other than 1 leaves the screen open, with the toasted server message as
                // the only feedback.
                if (1 == loginBean.getCode()) {
                    // 登录成功，关闭页面。发出登录事件
                    LoginActvitiy.this.finish();
                    // finish() only schedules the close, so the event is still posted from this
                    // callback right after it.
                    EventBus.getDefault().post(new LoginEvent());
                }

            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network errors are only printed to standard output; the user sees nothing.
                System.out.println(volleyError);
            }
        });
    }

    @Override
    public void initview() {
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_forget_loginPage).setOnClickListener(this);
        findViewById(R.id.tv_register_loginPage).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_forget_loginPage:
                startActivity(new Intent(this, ForgetPassWordActivity.class));
                break;
            case R.id.tv_register_loginPage:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }
}
