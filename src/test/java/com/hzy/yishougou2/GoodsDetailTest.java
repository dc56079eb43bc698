/*
 * Checks the Commoditydetail screen against the shared replacement server. Each test seeds or
 * changes server.db() before the screen asks for it, starts screens, then runs the main looper
 * with waitFor until texts, toasts or cart rows show the expected result. open and tap reach a
 * detail through the home tab's grid. inCart reads the cart tab, and favourite taps the heart and
 * checks its message. ShadowToast.reset must come before the action, so that waitForToast waits
 * for the new toast and not for an earlier one.
 */
package com.hzy.yishougou2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.hzy.yishougou2.activity.Commoditydetail;
import com.hzy.yishougou2.activity.MainActivity;
import com.hzy.yishougou2.activity.MyfavorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The goods detail: what it shows, its tabs, the cart, buying now and favourites. */
public class GoodsDetailTest extends ShopTest {

    /** Taps the goods at position in the home tab's 今日特价 grid and waits for its detail. */
    static Commoditydetail open(MainActivity main, int position, String name) {
        // next takes the intent that main started last, so nothing else may start a screen between
        // the tap and this call.
        tap(main, position);
        Commoditydetail d = next(main, Commoditydetail.class);
        // The detail is filled from the server's reply, so the name shows only after the looper
        // has handled it.
        waitFor(() -> texts(d).contains(name));
        return d;
    }

    static void tap(MainActivity main, int position) {
        // The grid has no children until the home floors arrive, so waiting for one of its goods
        // makes getChildAt return a laid-out row.
        waitFor(() -> texts(main).contains("碎花连衣裙"));
        GridView today = main.findViewById(R.id.grid_home_today);
        // position is used both as the child index and as the adapter position; the two match only
        // while the grid is scrolled to its top.
        today.performItemClick(today.getChildAt(position), position, 0);
    }

    /** The cart tab's quantity of the goods, or null while it does not show it. */
    static String inCart(MainActivity main, String name) {
        // Laying the window out creates the list's row views; without it getChildCount can still
        // be 0.
        texts(main);
        ListView cart = main.findViewById(android.R.id.list);
        for (int i = 0; i < cart.getChildCount(); i++) {
            View row = cart.getChildAt(i);
            // Rows without a tvTitle view, such as headers, are skipped, and the name must match
            // exactly.
            if (row.findViewById(R.id.tvTitle) != null && text(row, R.id.tvTitle).equals(name)) {
                return text(row, R.id.et_Pnum);
            }
        }
        // Callers wait on this null until the cart reloads and shows the row.
        return null;
    }

    static String count(Commoditydetail d) {
        return text(d.getWindow().getDecorView(), R.id.et_count);
    }

    @Test
    public void detailShowsTheGoodsAndKeepsTheQuantityWithinStock() {
        // The stock is set before the detail is fetched, so the screen shows "库存: 2" and caps the
        // quantity at 2.
        server.db().goods(1).enable_store = 2;
        Commoditydetail d = open(start(MainActivity.class), 0, "坚果礼盒");
        assertTrue(texts(d).containsAll(Arrays.asList("G0001", "¥59.0", "¥88.0", "库存: 2")));
        // The bitwise test passes only when the strike-through flag is among the view's paint
        // flags.
        assertTrue((d.<TextView>findViewById(R.id.Tv_commodity_Spread).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        waitFor(() -> d.<ImageView>findViewById(R.id.Iv_commodity).getDrawable() != null);

        // 1 is the lower bound, so subtracting from 1 leaves 1.
        click(d, R.id.btn_sub);
        assertEquals("1", count(d));
        click(d, R.id.btn_add);
        // The first add goes from 1 to 2; this second one is refused because the stock is 2.
        click(d, R.id.btn_add);
        assertEquals("2", count(d));
        // A typed 9 is over the stock, so the field is pulled back to 2.
        type(d, R.id.et_count, "9");
        assertEquals("2", count(d));
    }

    @Test
    public void tabsShowTheDescriptionReviewsAndConsultations() {
        MainActivity main = start(MainActivity.class);
        // Only taps; the detail is built by hand below so it can stay merely created while its
        // reply arrives.
        tap(main, 0);
        // the goods' id arrives before the pager has laid its tabs out
        ActivityController<Commoditydetail> c = Robolectric.buildActivity(Commoditydetail.class,
                nextIntent(main, Commoditydetail.class)).create();
        // Registering the controller lets closeScreens destroy it after the test.
        started.add(c);
        // The name is checked while the activity is only created, before the pager has laid out
        // its tabs.
        waitFor(() -> "坚果礼盒".equals(text(c.get().getWindow().getDecorView(), R.id.Tv_commodity_name)));
        Commoditydetail d = c.start().resume().visible().get();
        WebView web = d.findViewById(R.id.Web_tab_item);
        // The description tab puts its HTML in through loadData, and getLastLoadData stays null
        // until it does.
        waitFor(() -> shadowOf(web).getLastLoadData() != null);
        assertTrue(shadowOf(web).getLastLoadData().data.endsWith("<p>六种坚果，每日一包。</p>"));

        click(d, R.id.comments_text_tab_2);
        waitFor(() -> texts(d).contains("坚果很新鲜，包装结实。"));
        ListView reviews = d.findViewById(R.id.Lv_ProductDetailsTab2);
        // Reviews are listed newest first; the newest has no reply, so its reply view is GONE.
        View newest = reviews.getChildAt(0);
        View older = reviews.getChildAt(1);
        assertEquals("味道不错，就是有点咸。", text(newest, R.id.Tv_product_content));
        assertEquals(4f, newest.<RatingBar>findViewById(R.id.Ratingb_productzixun).getRating(), 0f);
        assertEquals(View.GONE, newest.findViewById(R.id.Tv_product_reply).getVisibility());
        assertEquals("13800000002", text(older, R.id.Tv_product_number));
        assertEquals("微商", text(older, R.id.Tv_product_member));
        // Only the date part is fixed; a time follows the space.
        assertTrue(text(older, R.id.Tv_product_Date).startsWith("2016-02-01 "));
        assertEquals(5f, older.<RatingBar>findViewById(R.id.Ratingb_productzixun).getRating(), 0f);
        assertEquals("感谢您的好评！", text(older, R.id.Tv_product_reply));

        click(d, R.id.comments_text_tab_3);
        waitFor(() -> texts(d).contains("保质期多久？"));
        List<String> shown = texts(d);
        assertTrue(shown.containsAll(Arrays.asList("13800000001", "普通会员")));
        assertEquals(1, d.<ListView>findViewById(R.id.Lv_productzixun).getCount());
    }

    @Test
    public void restoredTabsShowTheirListsWhenTheIdComesBeforeTheirViews() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Commoditydetail.class).putExtra("goods_id", "1");
        Bundle saved = new Bundle();
        // The first activity is set up, its state saved into saved and then destroyed, so the next
        // one restores its tab fragments from that Bundle.
        Robolectric.buildActivity(Commoditydetail.class, intent).setup().saveInstanceState(saved).pause().stop().destroy();
        ActivityController<Commoditydetail> c = Robolectric.buildActivity(Commoditydetail.class, intent).create(saved);
        started.add(c);
        waitFor(() -> "坚果礼盒".equals(text(c.get().getWindow().getDecorView(), R.id.Tv_commodity_name)));
        // the restored tabs' own replies come while they have no views yet
        long until = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > until);
        Commoditydetail d = c.start().resume().visible().get();
        click(d, R.id.comments_text_tab_2);
        waitFor(() -> texts(d).contains("坚果很新鲜，包装结实。"));
        click(d, R.id.comments_text_tab_3);
        waitFor(() -> texts(d).contains("保质期多久？"));
    }

    @Test
    public void plusAndHeartWorkBeforeTheDetailComesAndAfterItFails() {
        signIn("13800000002", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Commoditydetail.class).putExtra("goods_id", "3");
        ActivityController<Commoditydetail> c = Robolectric.buildActivity(Commoditydetail.class, intent).create();
        started.add(c);
        // The click happens before the looper has run, so before the detail's reply; the count
        // checked below stays 1.
        click(c.get(), R.id.btn_add);
        favourite(c.get(), "收藏成功");
        assertEquals("1", count(c.get()));

        // The intent is reused with an id the server has no goods for, so the favourite reply is
        // "商品不存在".
        intent.putExtra("goods_id", "99");
        Commoditydetail gone = start(Commoditydetail.class, intent);
        favourite(gone, "商品不存在");
        // After the failed detail, plus still leaves the count at 1.
        click(gone, R.id.btn_add);
        assertEquals("1", count(gone));
    }

    @Test
    public void goodsWithoutPicturesShowTheirStockAndGoToTheCart() {
        signIn("13800000001", "123456");
        // Without an image the detail must still show its stock and allow adding to the cart.
        server.db().goods(3).image = null;
        Commoditydetail d = start(Commoditydetail.class,
                new Intent(RuntimeEnvironment.getApplication(), Commoditydetail.class).putExtra("goods_id", "3"));
        waitFor(() -> texts(d).contains("库存: " + server.db().goods(3).enable_store));
        ShadowToast.reset();
        click(d, R.id.Rela_addshoppingcart);
        waitForToast();
        assertEquals("加入购物车成功", toast());
    }

    @Test
    public void addToCartSignedInShowsTheMessageThenTheCartHoldsIt() {
        signIn("13800000001", "123456");
        MainActivity main = start(MainActivity.class);
        Commoditydetail d = open(main, 1, "明前绿茶");
        click(d, R.id.btn_add);
        ShadowToast.reset();
        click(d, R.id.Rela_addshoppingcart);
        waitForToast();
        assertEquals("加入购物车成功", toast());
        // Tab 2 is the cart; it reloads from the server, hence the wait.
        main.mTabHost.setCurrentTab(2);
        waitFor(() -> "2".equals(inCart(main, "明前绿茶")));
    }

    @Test
    public void addToCartRefusesWhenSignedOutOrBeyondTheStock() {
        MainActivity main = start(MainActivity.class);
        Commoditydetail d = open(main, 0, "坚果礼盒");
        ShadowToast.reset();
        click(d, R.id.Rela_addshoppingcart);
        waitForToast();
        assertEquals("您未登录或登录超时", toast());

        signIn("13800000001", "123456");
        // With the seed cart holding 2 of this goods, adding 2 more makes 4, beyond the stock of
        // 3, so the add is refused.
        server.db().goods(1).enable_store = 3;
        // open taps the same home grid again and takes main's latest started intent.
        d = open(main, 0, "坚果礼盒");
        click(d, R.id.btn_add);
        ShadowToast.reset();
        click(d, R.id.Rela_addshoppingcart);
        waitForToast();
        assertEquals("库存不足", toast());
        // The refused add leaves the first cart entry's num at 2.
        assertEquals(2, server.db().carts.get(0).num);
    }

    @Test
    public void buyNowAddsToTheCartThenOpensIt() {
        signIn("13800000001", "123456");
        Commoditydetail d = open(start(MainActivity.class), 0, "坚果礼盒");
        click(d, R.id.Rela_BuyItNow);
        // The cart screen is started only after the server answers the add, so the test waits for
        // it.
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        MainActivity main = next(d, MainActivity.class);
        assertEquals(2, main.mTabHost.getCurrentTab());
        // the seed cart already held 2
        waitFor(() -> "3".equals(inCart(main, "坚果礼盒")));
    }

    @Test
    public void favouriteAddsThenRemoves() {
        MainActivity main = start(MainActivity.class);
        favourite(open(main, 1, "明前绿茶"), "您未登录或登录超时");
        signIn("13800000002", "123456");
        // A new detail is opened after signing in, so it sends the request as the signed-in user.
        favourite(open(main, 1, "明前绿茶"), "收藏成功");
        Commoditydetail nuts = open(main, 0, "坚果礼盒");
        favourite(nuts, "收藏成功");
        // A second tap on the same goods removes the favourite.
        favourite(nuts, "已取消收藏");

        // Tab 3 shows the favourites row only when signed in.
        main.mTabHost.setCurrentTab(3);
        waitFor(() -> main.findViewById(R.id.rl_collection) != null);
        click(main, R.id.rl_collection);
        MyfavorActivity favourites = next(main, MyfavorActivity.class);
        waitFor(() -> texts(favourites).contains("明前绿茶"));
        assertTrue(!texts(favourites).contains("坚果礼盒"));
    }

    /** Taps the ♥ and checks the message shown. */
    static void favourite(Commoditydetail d, String message) {
        ShadowToast.reset();
        click(d, R.id.Iv_top2);
        waitForToast();
        assertEquals(message, toast());
    }
}
