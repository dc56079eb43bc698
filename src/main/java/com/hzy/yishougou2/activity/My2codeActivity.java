/*
 * Shows the shop's QR code page. initview binds the logo, QR image, shop name and phone views.
 * Dorequst then fetches the code data once; on code 1 it sets the two texts and loads both image
 * addresses through UILUtils, and on any other code it only toasts msg.
 */
package com.hzy.yishougou2.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.UrlInterface.UrlInterface;
import com.hzy.yishougou2.bean.QrcodeBean;

import hzj.volley.HTTPUtils;
import hzj.volley.VolleyListener;

import hzy.lib_ysg.activity.BaseActivity;
import hzy.lib_ysg.util.GsonUtils;
import hzy.lib_ysg.util.ToastUtils;
import hzy.lib_ysg.util.UILUtils;

import org.xutils.view.annotation.ContentView;

/**
 * 店铺二维码
 */
@ContentView(R.layout.activity_my2code)
public class My2codeActivity extends BaseActivity {
    private ImageView iv_logo, iv_qrcode;
    private TextView tv_bname, tv_phone;

    @Override
    protected String activityLabel() {
        return "我的二维码";
    }

    @Override
    public void initview() {
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
        tv_bname = (TextView) findViewById(R.id.tv_bname);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
    }

    @Override
    public void Dorequst() {
        HTTPUtils.get(this, UrlInterface.GET_QRCODE, new VolleyListener() {
            @Override
            public void onResponse(String s) {
                QrcodeBean bean = GsonUtils.parseJSON(s, QrcodeBean.class);
                if (bean.getCode() == 1) {
                    // Shop name and phone are shown exactly as received, with no label prefix.
                    tv_bname.setText(bean.getDetail().getB_name());
                    tv_phone.setText(bean.getDetail().getPhone());
                    UILUtils.displayImage(bean.getDetail().getLogo(), iv_logo);
                    // The QR code comes from the server as an image path, codepath, and is loaded
                    // the same way as the logo rather than being drawn on the device.
                    UILUtils.displayImage(bean.getDetail().getCodepath(), iv_qrcode);
                } else {
                    ToastUtils.showToast(My2codeActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Errors are only printed, so the texts and images keep whatever the layout gave
                // them.
                System.out.println(volleyError);
            }
        });
    }
}
