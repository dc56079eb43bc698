/*
 * First step of password recovery. The user enters an 11-digit phone number, requests an SMS code,
 * then submits the phone and code for checking. Asking for a code starts a 120-second countdown on
 * the button, driven by a Handler whose Runnable reposts itself each second and shares the num
 * counter. When the server answers code 1 to the check, the phone and code go to
 * ForgetPassWordActivity2, which sets the new password, and this screen closes.
 */
package com.hzy.yishougou2.activity;

import com.hzy.yishougou2.UrlInterface.UrlInterface;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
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
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_forget_password)
public class ForgetPassWordActivity extends BaseActivity {
    @ViewInject(R.id.btn_register)
    private Button btnRegister;
    @ViewInject(R.id.check_password)
    private EditText edtCode;
    @ViewInject(R.id.login_phoneeditText)
    private EditText phone;
    // 获验证码
    @ViewInject(R.id.btn_getcheckcode)
    private Button btn_getcheckcode;

    @Override
    protected String activityLabel() {
        return "忘记密码";
    }

    @Override
    public void Dorequst() {

    }

    @Override
    public void initview() {
        btn_getcheckcode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
    }

    /**
     * 验证电话号码是否正确
     */
    public boolean istruePhoneNum() {
        // The pattern \d{11} used with matches() accepts exactly eleven digits and nothing else. A
        // 10-digit number, an added space or a leading plus sign fails and sets an error on the
        // field.
        boolean istruePhoneNum = false;
        // 电话号码验证
        Pattern p = Pattern.compile("\\d{11}");
        String phoneNum = phone.getText().toString();
        Matcher m = p.matcher(phoneNum);
        // The empty-string test is also covered by matches(), since an empty string cannot hold
        // eleven digits.
        if (phoneNum == null || "".equals(phoneNum) || !m.matches()) {
            phone.setError("请输入正确格式的电话号码");
            Toast.makeText(ForgetPassWordActivity.this, "请输入正确格式的电话号码", Toast.LENGTH_SHORT).show();
        } else {
            istruePhoneNum = true;
        }
        return istruePhoneNum;
    }

    /**
     * 获取校验码
     */
    private void getphonecheckNum() {
        String phoneNum = phone.getText().toString();

        // The phone is appended to the end of SEND_MSG and fetched with GET. The reply's message
        // is toasted whatever its code, and network errors show nothing.
        String url = UrlInterface.SEND_MSG + phoneNum;
        HTTPUtils.get(ForgetPassWordActivity.this, url, new VolleyListener() {

            @Override
            public void onResponse(String response) {
                //获取验证码
                BaseBean basebean = GsonUtils.parseJSON(response, BaseBean.class);
                ToastUtils.showToast(getApplicationContext(), basebean.getMsg());
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    /**
     * 验证校验码是否正确
     */
    private void testingCode() {

        // Both values are final because the response listener copies them into the next screen's
        // intent.
        final String phoneNum = phone.getText().toString();
        final String code = edtCode.getText().toString();
        Log.d("testingCode", "verifying code");

        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phoneNum);
        params.put("auth_code", code);
        // This posts to the same FORGETPASSWORD endpoint as the second step, but without a
        // password. Only a reply code of 1 moves on; any other reply just shows its message.
        HTTPUtils.post(this, UrlInterface.FORGETPASSWORD, params,
                new VolleyListener() {
            @Override
            public void onResponse(String response) {
                BaseBean basebean = GsonUtils.parseJSON(response, BaseBean.class);
                ToastUtils.showToast(getApplicationContext(), basebean.getMsg());
                if (1 == basebean.getCode()) {
                    Intent i = new Intent(ForgetPassWordActivity.this, ForgetPassWordActivity2.class);
                    i.putExtra("phone", phoneNum);
                    i.putExtra("code", code);
                    // An empty password extra is sent along, but ForgetPassWordActivity2 reads
                    // only phone and code.
                    i.putExtra("password", "");
                    startActivity(i);
                    // Finishing here removes this step, so Back from the second step skips past
                    // it.
                    finish();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    /**
     * A countdown counter shared by the click handler and its Runnable. It starts at time (120)
     * and is reset to it when the countdown ends.
     */
    int num = time;
    Handler handler = new Handler();

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // 控制验证码点击状态
        switch (v.getId()) {
            case R.id.btn_getcheckcode:
                if (istruePhoneNum()) {
                    getphonecheckNum();
                    // The button is disabled before the first tick, so a second tap cannot start
                    // another countdown while one is running.
                    btn_getcheckcode.setClickable(false);
                    btn_getcheckcode.setEnabled(false);
                    // Trace: after 1 s the button reads "120秒后重试" and num drops to 119. Each later
                    // second repeats this down to "1秒后重试" with num at 0. One second after that,
                    // the num == 0 branch restores the text and re-enables the button, about 121 s
                    // in total.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (num == 0) {
                                num = time;
                                btn_getcheckcode.setClickable(true);
                                btn_getcheckcode.setEnabled(true);
                                btn_getcheckcode.setText("获取验证码");
                            } else {
                                handler.postDelayed(this, 1000);
                                btn_getcheckcode.setText(num + "秒后重试");
                                num--;
                            }
                        }
                    }, 1000);
                }
                // 已获取验证码
                break;
            // The current phone and code go straight to testingCode; the phone format check is not
            // run on this path.
            case R.id.btn_register:
                // 验证校验码，成功之后进入下一个页面，失败提示
                testingCode();
                break;
        }
    }

    /**
     * This is a compile-time constant, so the num initializer above can read it even though it is
     * declared later in the class.
     */
    private static final int time = 120;
}
