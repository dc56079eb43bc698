/*
 * Shows five order tabs over a swipeable pager, where each page is an AllOrderFragment told its
 * index through a "position" argument. initview sizes the sliding indicator and every tab to a
 * fifth of the screen width, builds the pager, then opens the page named by the intent's
 * "position" extra. Tapping a tab looks up its index in mTvRes and moves the pager. Swiping slides
 * the indicator under the tabs, and once a page is selected its tab turns brown while the rest
 * turn grey. The order of mTvRes ties these together: it fixes the tab index, the fragment index
 * and which tab is highlighted.
 */
package com.hzy.yishougou2.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.fragment.AllOrderFragment;

import hzy.lib_ysg.activity.BasefragmentActivity;
import hzy.lib_ysg.util.ScreenUtils;

import java.util.Arrays;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_my_order)
public class MyOrderActivity extends BasefragmentActivity {
    private ViewPager mPager;
    private ImageView mImgIndicator;
    private int averWidth;
    private int pageNo = 1;
    private int[] mTvRes = new int[]{R.id.tv_order11, R.id.tv_order12, R.id.tv_order13
            , R.id.tv_order14, R.id.tv_order15};
    /**
     * Page to open first, taken from the "position" extra. It is 0 when the intent has none.
     */
    private int initposition;

    @Override
    protected String activityLabel() {
        return "我的订单";
    }

    @Override
    public void Dorequst() {

    }

    @Override
    public void initview() {
        initposition = getIntent().getIntExtra("position", 0);
        //view实例化
        mImgIndicator = (ImageView) findViewById(R.id.imageView11);
        mPager = (ViewPager) findViewById(R.id.pager);
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // Integer division drops the remainder: 1080 gives 216, and 1082 also gives 216, so the
        // five tabs together can fall a few pixels short of the screen width.
        averWidth = screenWidth / 5;
        Log.e("WindowMgr" ,"screenWidth: " + screenWidth);
        // 动态设置滑动条宽度（屏幕宽度的1/5）
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mImgIndicator.getLayoutParams();
        params.width = averWidth;
        mImgIndicator.setLayoutParams(params);
        // averWidth must already be set because initTab reads it. initPager must run before
        // setCurrentItem so the pager has its adapter and listener when the start page is chosen.
        initPager(); //每个页卡初始化
        initTab(); //每个页卡选选项卡宽度设置
        mPager.setCurrentItem(initposition);
    }

    private void initTab() {
        //动态设置每个按钮的宽度
        for (int i = 0; i < mTvRes.length; i++) {
            View textView = findViewById(mTvRes[i]);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.width = averWidth;
            textView.setLayoutParams(layoutParams);
            textView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.top_iv_back:
                break;
            default:
                // binarySearch finds the tab's index only if the ids in mTvRes are in ascending
                // order. For an id not in the array it returns a negative value.
                int index = Arrays.binarySearch(mTvRes, v.getId());
                mPager.setCurrentItem(index);
                break;

        }

    }

    private void initPager() {
        FragmentManager fm = getSupportFragmentManager();
        // pager view 监听
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 设置文字颜色
                for (int i = 0; i < mTvRes.length; i++) {
                    TextView tv = (TextView) findViewById(mTvRes[i]);
                    // The modulo is a no-op while getCount equals mTvRes.length, because position
                    // always stays below 5.
                    if (position % mTvRes.length == i) {
                        tv.setTextColor(getResources().getColor(R.color.brown));
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.black_666666));
                    }
                }
            }

            /**
             * 页面正在滚动的时候调用
             * position  当前页面位置
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Reads the first tab's width and right margin as laid out, so a margin set in the
                // layout also counts toward each step.
                TextView textView = (TextView) findViewById(R.id.tv_order11);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
                int rightMargin = params.rightMargin;
                int width = textView.getWidth();
                // One tab step is the first tab's width plus its right margin, and this assumes
                // all five tabs are spaced equally. For example, a width of 216 with a margin of 0
                // and positionOffset of 0.5 on page 2 gives a left margin of 2*216 + 108 = 540.
                int realWidth = rightMargin + width;
                //动态浮点数。随着手指的移动而移动
                int offset = (int) (realWidth * positionOffset);
                //真正的偏移位置移动动态加静态
                int curPosition = position * realWidth + offset;

                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) mImgIndicator.getLayoutParams();
                // position is the page at the left of the scroll, so the indicator moves from
                // under that tab toward the next one as positionOffset goes from 0 to 1.
                params2.leftMargin = curPosition;
                mImgIndicator.setLayoutParams(params2);
            }

            /**
             * 滚动状态改变时调用
             */
            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        mPager.setAdapter(new FragmentPagerAdapter(fm) {
            @Override
            public int getCount() {
                return mTvRes.length;
            }

            @Override
            public Fragment getItem(int position) {

                Fragment fragment = new AllOrderFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                fragment.setArguments(bundle);
                return fragment;
            }
        });

    }

}
