package com.hzy.yishougou2.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.utils.BannerView;

import hzy.lib_ysg.activity.BasefragmentActivity;

import org.xutils.view.annotation.ContentView;

/**
 * 商品详情
 */
@ContentView(R.layout.activity_good_detail)
public class GoodDetailActivity extends BasefragmentActivity {


    //一屏
    private BannerView banner_gooddetail;

    @Override
    protected String activityLabel() {
        return "商品详情";
    }

    @Override
    public void Dorequst() {

    }

    @Override
    public void initview() {

        banner_gooddetail = (BannerView) findViewById(R.id.banner_gooddetail);
        LinearLayout ovalLayout1 = (LinearLayout) findViewById(R.id.ovalLayout1);

        // Three copies of one bundled image. Banner cycling and the indicator dots in ovalLayout1
        // are driven by BannerView.start with the arguments below.
        int[] images = {R.mipmap.banner_one, R.mipmap.banner_one, R.mipmap.banner_one};
        banner_gooddetail.start(this, null, images, 3000, ovalLayout1,
                R.mipmap.blue_point, R.mipmap.white_point, null, null);

    }

    @Override
    public void onClick(View v) {
        // No clicks are handled here beyond the base class.
        super.onClick(v);
    }
}
