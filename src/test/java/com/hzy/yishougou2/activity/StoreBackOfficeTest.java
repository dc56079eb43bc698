package com.hzy.yishougou2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.ShopTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.List;

import shopserver.WalletApi;

/** The store's back office (jobs 8–15): from 我的 → 店铺 as the seeded merchant, each row's screens against the server. */
public class StoreBackOfficeTest extends ShopTest {

    /** Signs in as the merchant, opens 我的 and taps 店铺, as a user does. */
    private static StoreManageActivit store() {
        signIn("13800000002", "123456");
        MainActivity main = start(MainActivity.class);
        main.mTabHost.setCurrentTab(3);
        waitFor(() -> "微商".equals(text(main.getWindow().getDecorView(), R.id.tv_phone)));
        click(main, R.id.rl_shop);
        return next(main, StoreManageActivit.class);
    }

    /** Starts the screen the activity just opened, checking which it is. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /** Taps the store screen's row with that title and starts the screen it opens. */
    private static <T extends Activity> T row(StoreManageActivit store, String title, Class<T> cls) {
        tapRow((ListView) store.findViewById(R.id.lv_store), R.id.tv_name, title);
        return next(store, cls);
    }

    /** Taps the list row whose view textId (0: the row itself) shows text. */
    private static void tapRow(ListView lv, int textId, String text) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View v = lv.getAdapter().getView(i, null, lv);
            View t = textId == 0 ? v : v.findViewById(textId);
            if (t instanceof TextView && text.equals(((TextView) t).getText().toString())) {
                lv.performItemClick(v, i, lv.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static ListView list(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    /** Picks the date in the date dialog the tap opened. */
    private static void pickDate(Activity a, int id, int year, int month, int day) {
        click(a, id);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month - 1, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Picks the item of the drop-down list the tap opened. */
    private static void pickPopup(Activity a, int id, String item) {
        click(a, id);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tapRow((ListView) popup.findViewById(R.id.lv_order_type), 0, item);
    }

    private static boolean shows(Activity a, String... all) {
        return texts(a).containsAll(Arrays.asList(all));
    }

    private static WalletApi.State state() {
        return server.db().area(WalletApi.State.class, "seed-wallet.json");
    }

    @Test
    public void salesFilteredBySettledTypeAndOrderNo() {
        SalesPerformanceActivity sales = row(store(), "销售业绩", SalesPerformanceActivity.class);
        waitFor(() -> shows(sales, "S20160301001", "1280.00", "120", "S20160302002", "S20160303003"));
        assertTrue(shows(sales, "单号", "提成（元）"));
        assertFalse(texts(sales).contains("S20160304004"));

        type(sales, R.id.et_orderNO, "002");
        click(sales, R.id.tv_search);
        waitFor(() -> !texts(sales).contains("S20160301001"));
        assertTrue(shows(sales, "S20160302002"));

        type(sales, R.id.et_orderNO, "");
        click(sales, R.id.tv_frozen);
        pickPopup(sales, R.id.rl_order_type, "代理店");
        assertEquals("代理店", text(sales.getWindow().getDecorView(), R.id.tv_order_type));
        click(sales, R.id.tv_search);
        waitFor(() -> shows(sales, "S20160305005", "99.50"));
        assertFalse(texts(sales).contains("S20160304004"));
        assertFalse(texts(sales).contains("S20160302002"));
    }
}
