/*
 * Root container that hosts five fragments in a FragmentTabHost: home, category, cart, profile and
 * join. onCreate builds the tabs from three parallel arrays and opens the tab index given by the
 * curItem extra. It also installs a listener that opens the login screen when the profile tab is
 * chosen and no token is saved. Two Back presses within two seconds kill the process, while a
 * single press only shows a hint.
 */
package com.hzy.yishougou2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.fragment.ClassifyFrament;
import com.hzy.yishougou2.fragment.HomeFragment1;
import com.hzy.yishougou2.fragment.ShoppingcartFragment;
import com.hzy.yishougou2.fragment.TojoinFragment;
import com.hzy.yishougou2.fragment.UserFragment;
import com.hzy.yishougou2.utils.CookieSaveUtil;
import com.hzy.yishougou2.utils.Strings;

public class MainActivity extends FragmentActivity {
    public FragmentTabHost mTabHost;
    /**
     * The titles double as tab ids, so the login check depends on the exact string "我的" at index
     * 3. The three arrays must keep the same length and order, because index i of each describes
     * the same tab.
     */
    String[] tabtitile = new String[]{"首页", "分类", "购物车", "我的", "加盟"};
    private Class[] tabfragment = new Class[]{HomeFragment1.class, ClassifyFrament.class,
            ShoppingcartFragment.class, UserFragment.class, TojoinFragment.class};
    int[] imgres = new int[]{R.drawable.home_image_selector,
            R.drawable.search_image_selector,
            R.drawable.shoppingcart_image_selector,
            R.drawable.mine_image_selector,
            R.drawable.join_image_selector};
    /**
     * 打开哪个tab
     */
    private int item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The curItem extra defaults to 0, which is the home tab.
        item = getIntent().getIntExtra("curItem", 0);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        inittabsHome();
        getcatnum();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化
     */
    private void inittabsHome() {


        for (int i = 0; i < tabtitile.length; i++) {
            View view = getLayoutInflater().inflate(R.layout.home_tabs_item, null);
            TextView title = (TextView) view.findViewById(R.id.tv_title);
            ImageView tabicon = (ImageView) view.findViewById(R.id.iv_home);
            tabicon.setImageResource(imgres[i]);

            //设置标题
            if (i == 2) {
                // Index 2 is the cart tab, and its title view is kept in tv_cartsPnum. Like every
                // other title here, it is hidden.
                tv_cartsPnum = title;
                //购物车角标
                title.setVisibility(View.GONE);
            } else {
                title.setVisibility(View.GONE);
            }


            // The tab host receives the fragment class rather than an instance, with null
            // arguments.
            mTabHost.addTab(mTabHost.newTabSpec(tabtitile[i]).setIndicator(view), tabfragment[i], null);

        }

        // The current tab is set before the listener is attached, so opening directly on the
        // profile tab through curItem skips the login check.
        mTabHost.setCurrentTab(item);
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                //需要登录的TAB
                if (Strings.isEquals("我的", tabId)) {
                    // A blank saved token means no login. The tab still switches, and the login
                    // screen opens on top of it.
                    String token = CookieSaveUtil.getPreference(MainActivity.this);
                    if (Strings.isBlank(token)) {
                        //未登录跳转登录界面
                        startActivity(new Intent(MainActivity.this, LoginActvitiy.class));
                    }
                }

            }
        });

    }

    public void getcatnum() {
    }

    TextView tv_cartsPnum;

    /**
     * 设置当前TAB
     *
     * @param i
     */
    public void setcurrenttab(int i) {
        // The listener is attached by now, so switching to index 3 through this method runs the
        // same login check as a tap.
        mTabHost.setCurrentTab(i);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Time of the last Back press that showed the hint. It starts at 0, so the first press always
     * shows the hint.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            // Trace: a press at time t shows the hint and sets firstTime to t. A press at t+1500
            // gives 1500, which is not over 2000, so the app exits. A press at t+2500 instead
            // shows the hint again and moves firstTime forward.
            if (secondTime - firstTime > 2000) {                                         // 如果两次按键时间间隔大于2秒，则不退出
                Toast.makeText(MainActivity.this, "再按一次退出~", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;                                         // 更新firstTime
                return true;
            } else {                                                                              // 两次按键小于2秒时，退出应用
                // The exit kills the whole app process, not just this activity.
                android.os.Process.killProcess(android.os.Process.myPid());
                finish();
            }
        }
        // Keys other than Back go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
