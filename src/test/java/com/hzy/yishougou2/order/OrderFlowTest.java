package com.hzy.yishougou2.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.ShopTest;
import com.hzy.yishougou2.activity.MainActivity;
import com.hzy.yishougou2.activity.MyOrderActivity;
import com.hzy.yishougou2.bean.OrderListSuccess;
import com.zhy.http.okhttp.OkHttpUtils;

import shopserver.OrderState;

/** Helpers of the cart, order and return tests: the seed member 13800000001 walks the app's screens. */
public abstract class OrderFlowTest extends ShopTest {

    /**
     * A fresh view over the server's data on each call.
     */
    protected static OrderState state() {
        return OrderState.of(server.db());
    }

    /** Signs in as 13800000001 and opens the main screen on the tab (2 购物车, 3 我的). */
    protected static MainActivity mainTab(int tab) {
        signIn("13800000001", "123456");
        MainActivity main = start(MainActivity.class);
        main.mTabHost.setCurrentTab(tab);
        waitFor(() -> true);
        return main;
    }

    protected static void tap(View root, int id) {
        // Looks the id up inside the given view, so it reaches the buttons of one list row.
        root.findViewById(id).performClick();
    }

    /** Lays the screen out, then drags a finger down (pull to reload) or up (pull for the next page) over the view. */
    protected static void pull(Activity a, PullToRefreshBase<?> v, boolean down) {
        texts(a);
        pull(v, down);
    }

    /** Waits until the OkHttp calls under way have answered on the main thread. */
    protected static void waitForOkHttp() {
        // When the running count drops to zero, the answers' callbacks may still be queued on the
        // main looper. Idling the looper runs them before the test reads the screen.
        waitFor(() -> OkHttpUtils.getClient().getDispatcher().getRunningCallCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The pull list of the tab shown, once it holds at least one order. */
    protected static PullToRefreshExpandableListView shownList(MyOrderActivity orders) {
        int tab = ((ViewPager) orders.findViewById(R.id.pager)).getCurrentItem();
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            // Each fragment the manager holds must carry arguments, or getInt fails. A fragment is
            // matched to the pager tab by its "position".
            if (f.getArguments().getInt("position") == tab) {
                PullToRefreshExpandableListView list = f.getView().findViewById(R.id.lv_myorder);
                // Waits for at least one group, so this is not for a tab that stays empty.
                waitFor(() -> groups(list) > 0);
                return list;
            }
        }
        throw new AssertionError("tab " + tab + " not shown");
    }

    protected static int groups(PullToRefreshExpandableListView list) {
        return list.getRefreshableView().getExpandableListAdapter().getGroupCount();
    }

    /** The shown header of the order (tabs 全部 to 待收货). */
    protected static View header(MyOrderActivity a, ExpandableListView lv, int orderId) {
        texts(a);
        for (int i = 0; i < lv.getChildCount(); i++) {
            // Child i is flat position firstVisible + i. Only visible rows are searched, so an
            // order scrolled off-screen fails here.
            long p = lv.getExpandableListPosition(lv.getFirstVisiblePosition() + i);
            if (ExpandableListView.getPackedPositionType(p) == ExpandableListView.PACKED_POSITION_TYPE_GROUP
                    && ((OrderListSuccess.DetailEntity.OrderListEntity.ResultEntity) lv.getExpandableListAdapter()
                    .getGroup(ExpandableListView.getPackedPositionGroup(p))).order_id == orderId) {
                return lv.getChildAt(i);
            }
        }
        throw new AssertionError("order " + orderId + " not shown");
    }
}
