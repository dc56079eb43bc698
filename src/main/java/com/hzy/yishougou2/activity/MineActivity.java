/*
 * Shows the signed-in member's name, mobile and avatar. initview binds the three views, then
 * Dorequst fetches the member detail once. On code 1 it fills the views, and on any other code it
 * only toasts the server message.
 */
package com.hzy.yishougou2.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.UrlInterface.UrlInterface;
import com.hzy.yishougou2.bean.MemberDetailBean;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.activity.BaseActivity;
import hzy.lib_ysg.util.GsonUtils;
import hzy.lib_ysg.util.ToastUtils;
import hzy.lib_ysg.util.UILUtils;

import org.xutils.view.annotation.ContentView;

/**
 * 个人信息：会员的名字、手机号和头像
 */
@ContentView(R.layout.activity_mine)
public class MineActivity extends BaseActivity {
    private ImageView iv_face;
    private TextView tv_uname, tv_mobile;

    @Override
    protected String activityLabel() {
        return "个人信息";
    }

    @Override
    public void initview() {
        iv_face = (ImageView) findViewById(R.id.iv_face);
        tv_uname = (TextView) findViewById(R.id.tv_uname);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
    }

    @Override
    public void Dorequst() {
        // The views are filled inside the callback, so initview must already have bound them when
        // the reply arrives.
        HTTPUtils.get(this, UrlInterface.MEMBER_DETAIL, new VolleyListener() {
            @Override
            public void onResponse(String s) {
                MemberDetailBean bean = GsonUtils.parseJSON(s, MemberDetailBean.class);
                if (bean.getCode() == 1) {
                    // Each text gets a fixed prefix, so a username abc is shown as 用户名：abc, and
                    // the mobile is shown the same way.
                    tv_uname.setText("用户名：" + bean.getDetail().getUname());
                    tv_mobile.setText("手机号码：" + bean.getDetail().getMobile());
                    // The face field is passed straight to UILUtils as the image address for the
                    // avatar view.
                    UILUtils.displayImage(bean.getDetail().getFace(), iv_face);
                } else {
                    ToastUtils.showToast(MineActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Failures are only printed, and the views keep the values from the layout.
                System.out.println(volleyError);
            }
        });
    }
}
