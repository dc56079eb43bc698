/*
 * Registers a new user with a phone number, an SMS code and a password entered twice. The code
 * button checks the phone format, requests an SMS code and disables itself during a countdown
 * driven by handler and num. The register button checks both password fields, then posts all four
 * fields and closes the screen when the server answers with code 1. The server's message is shown
 * as a toast for both the SMS reply and the registration reply.
 */
package com.hzy.yishougou2.activity;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.bean.BaseBean;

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
 * 注册界面
 */
@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {
    private EditText phone, check_password, login_confrimPwd, login_password;
    private Button btn_getcheckcode;
    /**
     * Countdown length in seconds; num starts at this value and is reset to it when the countdown
     * ends.
     */
    private static final int time = 120;
    Handler handler = new Handler();
    int num = time;

    @Override
    protected String activityLabel() {
        return "新用户注册";
    }

    @Override
    public void Dorequst() {

    }

    @Override
    public void initview() {
        phone = (EditText) findViewById(R.id.login_phoneeditText);
        check_password = (EditText) findViewById(R.id.check_password);
        login_password = (EditText) findViewById(R.id.login_pwd);
        login_confrimPwd = (EditText) findViewById(R.id.login_confrimPwd);
        btn_getcheckcode = (Button) findViewById(R.id.btn_getcheckcode);
        btn_getcheckcode.setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
    }

    public boolean istruePhoneNum() {
        // matches() requires the whole input to be exactly 11 digits: 12345678901 passes, while 10
        // digits, spaces or a leading + fail.
        Pattern pattern = Pattern.compile("\\d{11}");
        String phone_Num = phone.getText().toString();
        Matcher matcher = pattern.matcher(phone_Num);
        if (phone_Num == null || "".equals(phone_Num) || !matcher.matches()) {
            phone.setError("请输入正确格式的电话号码");
            Toast.makeText(this, "请输入正确格式的电话号码", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_getcheckcode:
                if (istruePhoneNum()) {
                    getphonecheckNum();
                    // The button is disabled and the countdown starts right after the SMS request
                    // is sent, whether or not that request succeeds.
                    btn_getcheckcode.setClickable(false);
                    btn_getcheckcode.setEnabled(false);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Each tick shows num and then decrements it, so the text runs from
                            // 120 down to 1; the tick that finds 0 re-enables the button about 121
                            // seconds after the click and resets num for the next run.
                            if (num == 0) {
                                num = time;
                                btn_getcheckcode.setClickable(true);
                                btn_getcheckcode.setEnabled(true);
                                btn_getcheckcode.setText("获取验证码");
                            } else {
                                // The runnable posts itself again one second later until num
                                // reaches 0.
                                handler.postDelayed(this, 1000);
                                btn_getcheckcode.setText(num + "秒后重试");
                                num--;
                            }
                        }
                    }, 1000);
                }
                break;
            case R.id.btn_register:
                Doregister();
                break;
            default:
                break;
        }
    }

    public boolean istruepassword() {
        // Six to sixteen ASCII letters or digits: abc123 passes, abc12 is too short, and abc_123
        // fails on the underscore.
        Pattern pattern = Pattern.compile("[0-9a-zA-Z]{6,16}");
        String password = login_password.getText().toString();
        String confirmPassword = login_confrimPwd.getText().toString();
        Matcher matcher = pattern.matcher(password);
        if (password == null || "".equals(password) || !matcher.matches()) {
            Toast.makeText(this, "请输入6-16位字母数字的密码", Toast.LENGTH_SHORT).show();
            login_password.setError("请输入6-16位字母数字的密码");
            return false;
        }
        matcher = pattern.matcher(confirmPassword);
        // The confirmation must fit the same pattern and also equal the password; any failure
        // shows the same mismatch message.
        if (confirmPassword == null || "".equals(confirmPassword) || !matcher.matches() || !confirmPassword.equals(password)) {
            Toast.makeText(this, "两次输入不一致", Toast.LENGTH_SHORT).show();
            login_confrimPwd.setError("两次输入不一致");
            return false;
        } else {

            return true;
        }
    }

    /**
     * 进行注册
     */
    private void Doregister() {

        // Only the password rules gate the request; the phone and code fields are sent as typed.
        if (istruepassword()) {
            Map<String, String> param = new HashMap<>();
            param.put("uname", "" + phone.getText().toString());
            param.put("auth_code", "" + check_password.getText().toString());
            param.put("password", "" + login_password.getText().toString());
            param.put("password_verify", "" + login_confrimPwd.getText().toString());
            HTTPUtils.post(this, UrlInterface.REGISTER, param, new VolleyListener() {
                @Override
                public void onResponse(String result) {
                    System.out.println(result);
                    try {
                        BaseBean basebean = GsonUtils.parseJSON(result, BaseBean.class);
                        // The server's message is shown for every parsed reply, but the screen
                        // closes only when the code is 1.
                        ToastUtils.showToast(RegisterActivity.this.getApplicationContext(), basebean.getMsg());
                        if (1 == basebean.getCode()) {
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    System.out.println(error);

                }
            });
        }
    }

    /**
     * 获取并发送手机验证码
     */
    private void getphonecheckNum() {
        String phone_Num = phone.getText().toString();

        // The phone number is appended directly to the SEND_MSG URL and sent with GET.
        HTTPUtils.get(this, UrlInterface.SEND_MSG + phone_Num, new VolleyListener() {
            @Override
            public void onResponse(String result) {
                // Only the server message is shown; the code in the reply is not checked.
                BaseBean basebean = GsonUtils.parseJSON(result, BaseBean.class);
                ToastUtils.showToast(RegisterActivity.this.getApplicationContext(), basebean.getMsg());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                //出现错误回调

            }
        });
    }
}
