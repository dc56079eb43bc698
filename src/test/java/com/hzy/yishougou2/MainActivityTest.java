package com.hzy.yishougou2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.hzy.yishougou2.activity.LoginActvitiy;
import com.hzy.yishougou2.activity.MainActivity;

import org.junit.Test;

import java.util.List;

/** The app starts on MainActivity with its five tabs, each showing what the server sent. */
public class MainActivityTest extends ShopTest {

    @Test
    public void launchThenEachTab() {
        MainActivity main = start(MainActivity.class);
        // Robolectric's TabHost keeps the tab specs itself
        for (String tab : new String[]{"首页", "分类", "购物车", "我的", "加盟"}) {
            // Each tab's indicator must show an icon.
            View indicator = shadowOf(shadowOf(main.mTabHost).getSpecByTag(tab)).getIndicatorAsView();
            assertTrue(((ImageView) indicator.findViewById(R.id.iv_home)).getDrawable() != null);
        }

        // 首页: the shop, the category grid and the floors
        waitFor(() -> texts(main).contains("小城优选"));
        List<String> home = texts(main);
        assertTrue(home.contains("400-000-0000"));
        assertTrue(home.containsAll(java.util.Arrays.asList("休闲零食", "男装", "家纺")));
        assertTrue(home.containsAll(java.util.Arrays.asList("8点档", "今日特价", "热卖推荐", "坚果礼盒", "￥59.0")));

        // 分类: top categories and the first one's children
        main.mTabHost.setCurrentTab(1);
        waitFor(() -> texts(main).contains("休闲零食"));
        assertTrue(texts(main).containsAll(java.util.Arrays.asList("食品", "服装", "家居", "茶饮", "粮油")));

        // 购物车, signed out: empty
        main.mTabHost.setCurrentTab(2);
        // The cart's views exist only once its tab has been shown.
        waitFor(() -> main.findViewById(R.id.lv_shopcart) != null);
        ListView cart = ((com.handmark.pulltorefresh.library.PullToRefreshListView) main.findViewById(R.id.lv_shopcart))
                .getRefreshableView();
        // Signed out, the adapter holds only header and footer rows, so no goods are shown.
        assertEquals(cart.getHeaderViewsCount() + cart.getFooterViewsCount(), cart.getAdapter().getCount());

        // 我的, signed out: the sign-in screen opens
        main.mTabHost.setCurrentTab(3);
        // Opening the mine tab while signed out starts the sign-in screen rather than showing the
        // tab.
        assertEquals(LoginActvitiy.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // 加盟: the business types
        main.mTabHost.setCurrentTab(4);
        // The business types arrive from the server, hence the wait.
        waitFor(() -> texts(main).contains("加盟代理商"));
        assertTrue(texts(main).containsAll(java.util.Arrays.asList("加盟微店", "加盟入驻商")));
    }
}
