/*
 * Tests the home tab, the shop page, the search history and the categories tab against the
 * replacement server. drag sends a synthetic finger drag and draws frames, so pull-to-refresh
 * spinners run. pages counts a pager's pages, reaching inside a banner whose first child is its
 * pager. keywords reads the stored search keywords from the app's database. Tests change
 * server.db() (names, failing endpoints, floors) before the app asks, then wait with waitFor.
 */
package com.hzy.yishougou2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hzy.yishougou2.activity.H5ShopInfoActivity;
import com.hzy.yishougou2.activity.MainActivity;
import com.hzy.yishougou2.activity.SearchActivity;
import com.hzy.yishougou2.activity.SearchGoodsActivity;
import com.hzy.yishougou2.dao.SearchBean;
import com.hzy.yishougou2.dao.YsgDBManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopserver.Db;

/** The home tab, the shop page, the search history and the categories tab. */
public class HomeTest extends ShopTest {

    /** A finger dragged dy pixels down (up when negative) over the view, then lifted; frames are drawn for its animations. */
    static void drag(View v, int dy) {
        // Every event shares this down time; moves follow 10 ms apart and the lift comes at 120
        // ms.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        // A downward drag starts 10 px from the top and an upward one 10 px above the bottom; at a
        // height of 1920 with dy -600, it runs from 1910 to 1310.
        float y = dy > 0 ? 10 : v.getHeight() - 10;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Each move adds a tenth of dy: with dy 600 and y 10, the finger passes 70, 130, up to
            // 610.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Robolectric draws no frames: draw some, at the clock's time, so the spinner's animation runs to its end
        Canvas frame = new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 3; i++) {
            // The hidden attach info's drawing time is set to the current uptime, so animations
            // computed during draw see the clock advance; the view must be attached or the field
            // read yields null.
            ReflectionHelpers.setField(ReflectionHelpers.getField(v, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            v.draw(frame);
            // Each frame is followed by 500 ms of looper time, so the three frames cover 1.5 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    static int pages(View pagerOrBanner) {
        // For a banner, child 0 must be a ViewPager or the cast throws.
        View pager = pagerOrBanner instanceof ViewPager ? pagerOrBanner : ((ViewGroup) pagerOrBanner).getChildAt(0);
        return ((ViewPager) pager).getAdapter().getCount();
    }

    static List<String> keywords() throws Exception {
        // findAll can return null when nothing is stored, and that case becomes an empty list.
        List<SearchBean> all = YsgDBManager.getInstance().getDbMgr().findAll(SearchBean.class);
        List<String> out = new ArrayList<>();
        for (SearchBean b : all == null ? new ArrayList<SearchBean>() : all) {
            out.add(b.keyWord);
        }
        return out;
    }

    @Test
    public void storefrontShowsEveryPartAndReloadsOnPull() {
        MainActivity main = start(MainActivity.class);
        waitFor(() -> texts(main).contains("小城优选"));
        // The head picture loads asynchronously, after the texts.
        waitFor(() -> main.<ImageView>findViewById(R.id.iv_home_headimg).getDrawable() != null);
        List<String> top = texts(main);
        assertTrue(top.containsAll(Arrays.asList("400-000-0000", "健康食品", "潮流男装", "运动休闲", "休闲零食", "茶饮",
                "粮油", "男装", "女装", "厨具", "家纺")));
        // 8点档: a pager of the goods tagged 8点档, with its dots; 今日特价: the grid of its goods and its banner
        assertTrue(top.containsAll(Arrays.asList("8点档", "坚果礼盒", "G0001", "￥59.0", "￥88.0", "今日特价", "明前绿茶")));
        assertEquals(3, pages(main.findViewById(R.id.loop_viewpager)));
        assertTrue(main.findViewById(R.id.indicator_dot).isShown());
        assertEquals(1, pages(main.findViewById(R.id.banner_home_item_2)));

        ListView list = main.findViewById(R.id.lv_home_hotsale);
        // Selecting the last row makes the next layout create the bottom floors' views.
        list.setSelection(list.getCount() - 1);
        List<String> end = texts(main);
        assertTrue(end.containsAll(Arrays.asList("猜你喜欢", "全棉四件套", "品牌专区")));
        assertEquals(1, pages(main.findViewById(R.id.banner_home_item_4)));
        assertTrue(main.findViewById(R.id.image_headeview3).isShown());
        assertTrue(main.findViewById(R.id.banner_home_bottom).isShown());
        assertEquals(2, pages(main.findViewById(R.id.banner_home_bottom)));

        // The name is changed before the pull, so the reload fetches the new one.
        server.db().shop.bname = "小城优选二店";
        // The pull reloads only from the list's top, so the list is scrolled back and laid out
        // first.
        list.setSelection(0);
        texts(main);
        drag(main.findViewById(R.id.swipe_home), 600);
        waitFor(() -> texts(main).contains("小城优选二店"));
    }

    @Test
    public void aFailedReloadSaysSoAndStopsTheSpinner() {
        MainActivity main = start(MainActivity.class);
        waitFor(() -> texts(main).contains("小城优选"));
        // Requests to this endpoint fail while it is in failing.
        server.db().failing.add("index!getIndex.do");
        ShadowToast.reset();
        drag(main.findViewById(R.id.swipe_home), 600);
        waitForToast();
        assertEquals("网络连接错误！", toast());
        assertFalse(main.<SwipeRefreshLayout>findViewById(R.id.swipe_home).isRefreshing());
    }

    @Test
    public void aPictureFloorSharingAGoodsFloorsShowTypeKeepsBothRows() {
        // 品牌专区 (pictures) first, with the show type of 猜你喜欢 (a goods grid) last, 今日特价 floors between
        List<Db.Floor> floors = server.db().floors;
        // The picture floor is moved to the front and given show type 3.
        Db.Floor brand = floors.remove(4);
        brand.photoshow_types = 3;
        floors.add(0, brand);
        // Each pass inserts floors.get(2) at index 4; inserts at 4 never shift index 2, so the
        // same floor is added six times and the list gets longer.
        for (int i = 0; i < 6; i++) {
            floors.add(4, floors.get(2));
        }
        MainActivity main = start(MainActivity.class);
        waitFor(() -> texts(main).contains("小城优选"));
        ListView list = main.findViewById(R.id.lv_home_hotsale);
        // Stepping to row 5 first lays out the middle rows before the end, so row views are reused
        // between floors.
        list.setSelection(5);
        texts(main);
        list.setSelection(list.getCount() - 1);
        assertTrue(texts(main).containsAll(Arrays.asList("猜你喜欢", "全棉四件套")));
    }

    @Test
    public void shopPictureOpensTheShopsPageAndPersonalCentreTheMineTab() {
        MainActivity main = start(MainActivity.class);
        waitFor(() -> texts(main).contains("小城优选"));
        click(main, R.id.iv_home_headimg);
        H5ShopInfoActivity shop = next(main, H5ShopInfoActivity.class);
        String url = shadowOf((WebView) shop.findViewById(R.id.web_shopInfo)).getLastLoadedUrl();
        assertEquals("http://www.shop.example/dianpuxq.html?business_id=1&isapp=1", url);

        click(main, R.id.tv_personalCenter);
        assertEquals(3, main.mTabHost.getCurrentTab());
    }

    @Test
    public void searchHistoryKeepsSearchesAgainAndClears() throws Exception {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_home_search);
        SearchGoodsActivity history = next(main, SearchGoodsActivity.class);
        type(history, R.id.search_input, "牛肉");
        click(history, R.id.search_search);
        assertEquals("牛肉", nextIntent(history, SearchActivity.class).getStringExtra("keyword"));
        // The history screen finishes itself once it has started the search.
        assertTrue(history.isFinishing());
        assertTrue(keywords().contains("牛肉"));

        // from the 分类 search box: the keyword is a tag, which searches again
        main.mTabHost.setCurrentTab(1);
        waitFor(() -> main.findViewById(R.id.edt_classifyFr) != null);
        click(main, R.id.edt_classifyFr);
        SearchGoodsActivity again = next(main, SearchGoodsActivity.class);
        ViewGroup tags = again.findViewById(R.id.rcv_recently);
        // The tag's child index is taken as the keyword's place in the stored list, so tags must
        // follow the database's order.
        TextView tag = (TextView) tags.getChildAt(keywords().indexOf("牛肉"));
        assertEquals("牛肉", tag.getText().toString());
        tag.performClick();
        assertEquals("牛肉", nextIntent(again, SearchActivity.class).getStringExtra("keyword"));

        // A third history screen is started directly, not through main.
        SearchGoodsActivity third = start(SearchGoodsActivity.class, new Intent(main, SearchGoodsActivity.class));
        click(third, R.id.iv_clean_recently);
        // Clearing empties both the shown tags and the stored keywords.
        assertEquals(0, ((ViewGroup) third.findViewById(R.id.rcv_recently)).getChildCount());
        assertTrue(keywords().isEmpty());
    }

    @Test
    public void homeSearchBoxWithAKeywordStoresItAndOpensTheList() throws Exception {
        MainActivity main = start(MainActivity.class);
        // The keyword is typed with spaces, and the stored keyword is checked without them.
        type(main, R.id.edt_home_search, " 茶 ");
        click(main, R.id.ll_home_search);
        SearchActivity list = next(main, SearchActivity.class);
        assertTrue(keywords().contains("茶"));
        waitFor(() -> texts(list).contains("明前绿茶"));
        assertEquals(1, ((GridView) list.findViewById(R.id.gv_plist)).getCount());
    }

    @Test
    public void categoriesShowTheChosenOnesChildrenAndOpenTheList() {
        MainActivity main = start(MainActivity.class);
        main.mTabHost.setCurrentTab(1);
        waitFor(() -> texts(main).contains("休闲零食"));
        ListView tops = main.findViewById(R.id.Lv_classify);
        // Choosing the second top category replaces the first one's children.
        tops.performItemClick(tops.getChildAt(1), 1, 0);
        List<String> shown = texts(main);
        assertTrue(shown.containsAll(Arrays.asList("食品", "服装", "家居", "男装", "女装")));
        assertTrue(!shown.contains("休闲零食"));
        GridView children = main.findViewById(R.id.Grid_clcassify);
        children.performItemClick(children.getChildAt(1), 1, 0);
        SearchActivity list = next(main, SearchActivity.class);
        waitFor(() -> texts(list).contains("碎花连衣裙"));
        assertEquals(1, ((GridView) list.findViewById(R.id.gv_plist)).getCount());
    }

    @Test
    public void categoriesThatFailSaySoAndLoadWhenTheTabIsShownAgain() {
        // The categories endpoint fails before the tab is first shown.
        server.db().failing.add("goodsApp!goodsCatList.do");
        MainActivity main = start(MainActivity.class);
        main.mTabHost.setCurrentTab(1);
        waitForToast();
        assertEquals("网络连接错误！", toast());
        // Once failing is cleared, switching away and back loads the categories again.
        server.db().failing.clear();
        main.mTabHost.setCurrentTab(0);
        main.mTabHost.setCurrentTab(1);
        waitFor(() -> texts(main).contains("休闲零食"));
    }
}
