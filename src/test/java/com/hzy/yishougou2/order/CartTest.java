/*
 * Exercises the cart tab of the main screen against the server's cart rows: each test opens tab 2,
 * waits for the rows, acts through row buttons and dialogs, then compares the shown total with the
 * rows and with Db.carts. Totals count ticked rows only, and line() looks a row up by cart_id to
 * see what the server kept.
 */
package com.hzy.yishougou2.order;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.activity.Commoditydetail;
import com.hzy.yishougou2.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import shopserver.Db;

/** The cart tab, signed in. */
public class CartTest extends OrderFlowTest {

    /**
     * Linear search of the server's cart rows by cart_id; null means the row is gone, which the
     * delete check relies on.
     */
    private static Db.CartItem line(int cartId) {
        for (Db.CartItem item : server.db().carts) {
            if (item.cart_id == cartId) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void ticksTotalQuantityDeleteAndGoods() {
        MainActivity main = mainTab(2);
        waitFor(() -> texts(main).contains("纯棉T恤"));
        // The starting total 197.0 is 2 × 59.0 for the nuts plus 1 × 79.0 for the shirt, both
        // ticked.
        assertTrue(texts(main).containsAll(asList("坚果礼盒", "￥59.0", "2", "￥79.0", "1", "合计：￥197.0")));
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.lv_shopcart)).getRefreshableView();
        CheckBox all = main.findViewById(R.id.radioButton1);

        // untick the shirt: the total counts the ticked rows only; select all ticks it again
        tap(row(main, list, R.id.tvTitle, "纯棉T恤"), R.id.cb_isDefault);
        // 197.0 − 79.0 = 118.0 once the shirt is unticked.
        assertEquals("合计：￥118.0", text(main.getWindow().getDecorView(), R.id.tv_summation));
        assertFalse(all.isChecked());
        all.performClick();
        assertEquals("合计：￥197.0", text(main.getWindow().getDecorView(), R.id.tv_summation));
        // The shirt is unticked again, so later totals count the nuts alone.
        tap(row(main, list, R.id.tvTitle, "纯棉T恤"), R.id.cb_isDefault);

        // quantity of the nuts 2 -> 3 in the dialog
        tap(row(main, list, R.id.tvTitle, "坚果礼盒"), R.id.btn_add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.getWindow().getDecorView(), R.id.btn_add_dia);
        tap(dialog.getWindow().getDecorView(), R.id.button1);
        waitFor(() -> "修改成功".equals(toast()));
        assertEquals(3, line(1).num);
        // Three nuts at 59.0 give 177.0 while the shirt stays unticked.
        assertEquals("合计：￥177.0", text(main.getWindow().getDecorView(), R.id.tv_summation));

        // delete the nuts after confirming: the shirt below keeps its own (cleared) tick
        tap(row(main, list, R.id.tvTitle, "坚果礼盒"), R.id.iv_delete);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.button1);
        waitFor(() -> "删除成功".equals(toast()));
        assertNull(line(1));
        assertFalse(texts(main).contains("坚果礼盒"));
        assertFalse(((CheckBox) row(main, list, R.id.tvTitle, "纯棉T恤").findViewById(R.id.cb_isDefault)).isChecked());
        assertEquals("合计：￥0.0", text(main.getWindow().getDecorView(), R.id.tv_summation));

        // a tap on the row opens the goods
        row(main, list, R.id.tvTitle, "纯棉T恤").performClick();
        Intent goods = shadowOf(main).getNextStartedActivity();
        assertEquals(Commoditydetail.class.getName(), goods.getComponent().getClassName());
        // goods_id is passed as a string, not an int.
        assertEquals("5", goods.getStringExtra("goods_id"));
    }

    @Test
    public void quantityAboveTheStockIsRefused() {
        MainActivity main = mainTab(2);
        waitFor(() -> texts(main).contains("坚果礼盒"));
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.lv_shopcart)).getRefreshableView();
        tap(row(main, list, R.id.tvTitle, "坚果礼盒"), R.id.et_Pnum);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.et_Pnum_dia)).setText("101");
        // 101 is above the stock, so the server refuses it and cart_id 1 stays at 2.
        tap(dialog.getWindow().getDecorView(), R.id.button1);
        waitFor(() -> "库存不足".equals(toast()));
        assertEquals(2, line(1).num);
        // the cart is reloaded: the row goes back to the count the server kept
        waitFor(() -> row(main, list, R.id.tvTitle, "坚果礼盒") != null);
        assertTrue(texts(main).contains("合计：￥197.0"));
        assertEquals("2", text(row(main, list, R.id.tvTitle, "坚果礼盒"), R.id.et_Pnum));
    }

    @Test
    public void cleanAllEmptiesTheCart() {
        MainActivity main = mainTab(2);
        waitFor(() -> texts(main).contains("坚果礼盒"));
        click(main, R.id.tv_CleanAll);
        // the reload after the deletions shows an empty cart
        waitFor(() -> texts(main).contains("合计：￥0.0"));
        assertFalse(texts(main).contains("坚果礼盒") || texts(main).contains("纯棉T恤"));
        // No server row with member_id 1 may remain.
        for (Db.CartItem item : server.db().carts) {
            assertTrue(item.member_id != 1);
        }
    }

    @Test
    public void aCartReplyAfterTheMainScreenClosedIsDropped() {
        signIn("13800000001", "123456");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().mTabHost.setCurrentTab(2);
        // Running the pending transactions attaches the cart fragment so it can send its request
        // before the activity is torn down.
        c.get().getSupportFragmentManager().executePendingTransactions();
        c.pause().stop().destroy();
        // The one-second wall-clock wait lets a reply arrive after destroy; the test passes if
        // handling it throws nothing.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
