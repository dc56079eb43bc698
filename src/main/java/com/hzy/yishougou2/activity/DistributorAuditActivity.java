/*
 * Shows two tabs of DistributorFragment pages in a ViewPager, with an indicator image sliding
 * under the tab labels. initview sizes the indicator to half the screen width and then wires up
 * the pager and the tabs. A tap on a label selects its page; selecting a page recolours the
 * labels; scrolling moves the indicator by changing its left margin.
 */
package com.hzy.yishougou2.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.fragment.DistributorFragment;

import hzy.lib_ysg.activity.BasefragmentActivity;
import hzy.lib_ysg.util.ScreenUtils;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_distributor_audit)
public class DistributorAuditActivity extends BasefragmentActivity {


    /**
     * The order sets the tab index (tv_hasused is page 0) and the length sets the page count.
     */
    private int[] mTvRes = {R.id.tv_hasused, R.id.tv_notuse};
    private ImageView mImgIndicator;
    private ViewPager mPager;
    private int averWidth;

    @Override
    protected String activityLabel() {
        return "审核信息";
    }

    @Override
    public void Dorequst() {

    }

    @Override
    public void initview() {
        mImgIndicator = (ImageView) findViewById(R.id.iv_indicator);
        mPager = (ViewPager) findViewById(R.id.pager);

        // Half the screen width because there are two tabs.
        averWidth = ScreenUtils.getScreenWidth(this) / 2;

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mImgIndicator.getLayoutParams();
        params.width = averWidth;
        mImgIndicator.setLayoutParams(params);

        initPager();
        initTab();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_hasused:
                mPager.setCurrentItem(0);
                break;
            case R.id.tv_notuse:
                mPager.setCurrentItem(1);
                break;
        }
    }

    private void initTab() {

        for (int i = 0; i < mTvRes.length; i++) {
            View v = findViewById(mTvRes[i]);
            v.setOnClickListener(this);
        }
    }

    private void initPager() {
        FragmentManager fm = getSupportFragmentManager();
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                for (int j = 0; j < mTvRes.length; j++) {
                    TextView tv = (TextView) findViewById(mTvRes[j]);
                    // i is always below mTvRes.length here, so the modulo leaves it unchanged; the
                    // matching label turns brown and the other grey.
                    if (i % mTvRes.length == j) {
                        tv.setTextColor(getResources().getColor(R.color.brown));
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.black_666666));
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                TextView tvHasused = (TextView) findViewById(R.id.tv_hasused);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvHasused.getLayoutParams();
                int margin = params.rightMargin;
                int width = tvHasused.getWidth();
                // Example: a label 300 px wide with a 20 px right margin gives a step of 320;
                // halfway from page 0 to page 1 the offset is 0 * 320 + 0.5 * 320 = 160.
                int tabStep = margin + width;
                int offset = position * tabStep + (int) (positionOffset * tabStep);
                LinearLayout.LayoutParams indicatorParams = (LinearLayout.LayoutParams) mImgIndicator.getLayoutParams();
                indicatorParams.leftMargin = offset;
                mImgIndicator.setLayoutParams(indicatorParams);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        mPager.setAdapter(new FragmentPagerAdapter(fm) {


            @Override
            public int getCount() {
                return mTvRes.length;
            }

            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when it has no fragment for the position;
                // the "position" argument tells the fragment which tab it serves.
                Fragment f = new DistributorFragment();
                Bundle b = new Bundle();
                b.putInt("position", position);
                f.setArguments(b);
                return f;
            }
        });
    }
}
