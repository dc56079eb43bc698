/*
 * Walks member 1 through paying, listing and acting on orders. Each action is checked against the
 * order objects in the server state. The assertions pair status 0 with unpaid, 1 with 已支付待确认, 2
 * with 待发货, 7 with confirmed receipt and 8 with cancelled. pay() is the shared step: from My
 * Orders it opens the PayActivity of unpaid order 1001 and checks its sn and amount. The tests
 * keep hold of OrderState.Order objects and read them after UI actions, so the server's changes
 * land on those same objects.
 */
package com.hzy.yishougou2.order;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.alipay.sdk.pay.AliPayPay;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.activity.Addacomment;
import com.hzy.yishougou2.activity.MainActivity;
import com.hzy.yishougou2.activity.MyOrderActivity;
import com.hzy.yishougou2.activity.Orderdetail;
import com.hzy.yishougou2.activity.PayActivity;
import com.hzy.yishougou2.activity.Salesreturn;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import shopserver.OrderState;

/** Paying an order, My Orders by status, the order detail. */
public class OrderTest extends OrderFlowTest {

    /** The shown goods row of an order. */
    private static View orderRow(MyOrderActivity a, ExpandableListView lv, String goods) {
        // row finds the shown row whose tv_shopname reads the goods name, or null when none is on
        // screen. The assert turns that null into a failure that names the goods.
        View row = row(a, lv, R.id.tv_shopname, goods);
        assertTrue(goods + " shown", row != null);
        return row;
    }

    /** From My Orders, 确认付款 of the unpaid 手撕牛肉干 order opens its payment. */
    private static PayActivity pay(MyOrderActivity orders) {
        // On an unpaid order, tv_orderOperate1 is 确认付款; tapping it finishes My Orders and starts
        // PayActivity.
        tap(orderRow(orders, shownList(orders).getRefreshableView(), "手撕牛肉干"), R.id.tv_orderOperate1);
        assertTrue(orders.isFinishing());
        PayActivity pay = next(orders, PayActivity.class);
        // The sn and the 49.9 amount are those of order 1001.
        assertEquals("201607010001", pay.getIntent().getStringExtra("sn"));
        assertEquals(49.9, pay.getIntent().getDoubleExtra("payAmount", 0), 0);
        return pay;
    }

    @Test
    public void payByWeChatWithoutItsAppThenAlipayUnpaidThenPaid() {
        MainActivity main = mainTab(3);
        // Held as the live server object, so its status can be read after each payment attempt
        // without looking it up again.
        OrderState.Order order = state().order(1, 1001);
        // WeChat: nothing is sent without its app, the screen closes, the order stays unpaid
        click(main, R.id.linear_unpay);
        PayActivity pay = pay(next(main, MyOrderActivity.class));
        click(pay, R.id.ll_wx_pay);
        waitFor(pay::isFinishing);
        assertEquals(0, order.status);

        // Alipay answers unpaid: 支付失败, My Orders opens, the order stays unpaid
        click(main, R.id.linear_unpay);
        pay = pay(next(main, MyOrderActivity.class));
        click(pay, R.id.tv_AliPay);
        // Until answerPaidForTests(true) is called, Alipay answers unpaid, hence 支付失败.
        waitFor(() -> "支付失败".equals(toast()));
        MyOrderActivity orders = next(pay, MyOrderActivity.class);
        assertEquals(0, order.status);

        // made to answer paid, it notifies the shop's server: the order is paid, 待发货
        pay = pay(orders);
        // The finally resets the answer, so later steps and tests see unpaid again even if this
        // step fails.
        AliPayPay.answerPaidForTests(true);
        try {
            click(pay, R.id.tv_AliPay);
            waitFor(() -> "支付成功".equals(toast()));
        } finally {
            AliPayPay.answerPaidForTests(false);
        }
        assertEquals(asList(2, "支付宝"), asList(order.status, order.payment_name));
        orders = next(pay, MyOrderActivity.class);
        // header lays the list out and finds order 1001's group row by its order_id.
        View paid = header(orders, shownList(orders).getRefreshableView(), 1001);
        assertEquals("待发货", ((android.widget.TextView) paid.findViewById(R.id.tv_orderStatus)).getText().toString());
    }

    @Test
    public void myOrdersByStatusWithActionsAndPaging() {
        // 20 older unpaid orders, so that 全部 has a second page
        Gson gson = new Gson();
        for (int i = 1; i <= 20; i++) {
            // A Gson round trip makes an independent copy of order 1001, so changing the copy's
            // id, sn, time and goods name leaves 1001 itself unchanged.
            OrderState.Order o = gson.fromJson(gson.toJson(state().order(1, 1001)), OrderState.Order.class);
            o.order_id = 2000 + i;
            o.sn = "2015" + i;
            // Each copy is i days older, at 86400 seconds a day: copy 1 is one day older, copy 20
            // twenty days.
            o.create_time -= 86400 * i;
            o.items.get(0).name = "全棉四件套";
            state().orders.add(o);
        }
        MainActivity main = mainTab(3);
        click(main, R.id.rl_order);
        MyOrderActivity orders = next(main, MyOrderActivity.class);
        PullToRefreshExpandableListView list = shownList(orders);
        ExpandableListView lv = list.getRefreshableView();
        // The first page holds 20 groups.
        assertEquals(20, groups(list));
        assertTrue(texts(orders).containsAll(asList("待付款", "待发货", "待收货", "已完成", "碎花连衣裙", "不粘炒锅",
                "东北大米 5kg", "x2", "合计：￥100.0", "共2件商品", "确认收货", "提醒发货", "手撕牛肉干", "￥39.9")));

        // pull up adds the next page
        lv.setSelection(lv.getCount() - 1);
        pull(orders, list, false);
        // With the next page appended there are 24 groups, so the second page brought 4.
        waitFor(() -> groups(list) == 24);

        // 取消订单 and 提醒发货; pull down reloads the first page, without the cancelled order
        lv.setSelection(0);
        // On the unpaid order, tv_orderOperate2 cancels it, and the server marks 1001 with status
        // 8.
        tap(orderRow(orders, lv, "手撕牛肉干"), R.id.tv_orderOperate2);
        waitFor(() -> "订单已取消".equals(toast()));
        assertEquals(8, state().order(1, 1001).status);
        // On the paid 明前绿茶 order, the first action reminds the shop to ship. Its toast is read
        // without waiting, so it must be raised at once on the tap.
        tap(orderRow(orders, lv, "明前绿茶"), R.id.tv_orderOperate1);
        assertEquals("提醒成功", toast());
        pull(orders, list, true);
        // An effectively final copy for the lambda, since lv is reassigned below.
        ExpandableListView all = lv;
        // Reloading the first page gives 20 groups again, and the cancelled 手撕牛肉干 order is no
        // longer among them.
        waitFor(() -> groups(list) == 20 && row(orders, all, R.id.tv_shopname, "手撕牛肉干") == null);

        // 待评价: 评价 opens the review of the completed order's goods
        click(orders, R.id.tv_order15);
        lv = shownList(orders).getRefreshableView();
        // On 待评价, the first action of the completed 不粘炒锅 order starts Addacomment with that goods
        // id, 7.
        tap(orderRow(orders, lv, "不粘炒锅"), R.id.tv_orderOperate1);
        Intent review = shadowOf(orders).getNextStartedActivity();
        assertEquals(Addacomment.class.getName(), review.getComponent().getClassName());
        assertEquals(7, review.getIntExtra("good_id", 0));

        // 待收货: 确认收货 completes the order
        click(orders, R.id.tv_order14);
        PullToRefreshExpandableListView shipped = shownList(orders);
        // Only order 1003 waits to be received.
        assertEquals(1, groups(shipped));
        tap(orderRow(orders, shipped.getRefreshableView(), "东北大米 5kg"), R.id.tv_orderOperate1);
        waitFor(() -> "确认收货成功".equals(toast()));
        // Confirming receipt moves order 1003 to status 7.
        assertEquals(7, state().order(1, 1003).status);
    }

    @Test
    public void orderDetailShowsTheOrderAndTheActionsOfItsStatus() {
        MainActivity main = mainTab(3);
        click(main, R.id.rl_order);
        MyOrderActivity orders = next(main, MyOrderActivity.class);
        ExpandableListView lv = shownList(orders).getRefreshableView();

        // Tapping a header's real_orderdetail opens that order's detail; order 1002 is paid and
        // waiting to ship.
        tap(header(orders, lv, 1002), R.id.real_orderdetail);
        Orderdetail paid = next(orders, Orderdetail.class);
        waitFor(() -> texts(paid).contains("201607020002"));
        assertTrue(texts(paid).containsAll(asList("待发货", "小城优选", "浙江省杭州市西湖区文三路100号", "请尽快发货", "支付宝",
                "￥138.0", "明前绿茶", "￥128.0", "x1", "退货/退款", "提醒发货")));
        // The order time is shown as formatted by the app's DateUtils, so the expected text is
        // built with the same call.
        assertTrue(texts(paid).contains(com.hzy.yishougou2.utils.DateUtils.getStrTime("1467417600")));
        // On a 待发货 order, btn2 sends the shipping reminder, whose toast is read at once.
        click(paid, R.id.btn2_orderdetail);
        assertEquals("提醒成功", toast());

        tap(header(orders, lv, 1003), R.id.real_orderdetail);
        Orderdetail shipped = next(orders, Orderdetail.class);
        waitFor(() -> texts(shipped).contains("确认收货"));
        click(shipped, R.id.btn2_orderdetail);
        // On a 待收货 order, btn2 confirms receipt; the wait ends when the server records status 7.
        waitFor(() -> state().order(1, 1003).status == 7);

        tap(header(orders, lv, 1001), R.id.real_orderdetail);
        Orderdetail unpaid = next(orders, Orderdetail.class);
        waitFor(() -> texts(unpaid).contains("付款"));
        // An unpaid order offers no return.
        assertFalse(texts(unpaid).contains("退货/退款"));
        // On an unpaid order, btn2 pays: it starts PayActivity with the order's sn and amount and
        // closes the detail.
        click(unpaid, R.id.btn2_orderdetail);
        PayActivity pay = next(unpaid, PayActivity.class);
        assertEquals("201607010001", pay.getIntent().getStringExtra("sn"));
        assertEquals(49.9, pay.getIntent().getDoubleExtra("payAmount", 0), 0);
        assertTrue(unpaid.isFinishing());

        tap(header(orders, lv, 1001), R.id.real_orderdetail);
        Orderdetail cancel = next(orders, Orderdetail.class);
        waitFor(() -> texts(cancel).contains("取消订单"));
        // On an unpaid order, btn1 cancels it; the server then records status 8.
        click(cancel, R.id.btn1_orderdetail);
        waitFor(() -> state().order(1, 1001).status == 8);
    }

    @Test
    public void orderDetailActionsFollowTheServersAnswer() {
        // Orderdetail is opened straight from an intent, with order_id as a string extra, so the
        // status can be set on the server before the screen loads.
        signIn("13800000001", "123456");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Orderdetail.class);
        // paid, to be confirmed: 退货/退款 opens the return form, 确认收货 asks the server
        state().order(1, 1002).status = 1;
        Orderdetail paid = start(Orderdetail.class, new Intent(open).putExtra("order_id", "1002"));
        waitFor(() -> texts(paid).contains("已支付待确认"));
        click(paid, R.id.btn1_orderdetail);
        // Both btn1 and the separate return button start Salesreturn; the first one carries
        // order_id 1002.
        assertEquals("1002", nextIntent(paid, Salesreturn.class).getStringExtra("order_id"));
        click(paid, R.id.btn1_orderdetai_tuihuo);
        nextIntent(paid, Salesreturn.class);
        click(paid, R.id.btn2_orderdetail);
        // The server refuses to confirm receipt of a status-1 order, answering 该订单不能确认收货.
        waitFor(() -> "该订单不能确认收货".equals(toast()));

        // paid elsewhere meanwhile: the cancel is refused and told so; the screen stays
        Orderdetail unpaid = start(Orderdetail.class, new Intent(open).putExtra("order_id", "1001"));
        waitFor(() -> texts(unpaid).contains("取消订单"));
        // The status changes after the screen has loaded, so the screen still offers cancel while
        // the server now refuses it.
        state().order(1, 1001).status = 2;
        click(unpaid, R.id.btn1_orderdetail);
        waitFor(() -> "该订单不能取消".equals(toast()));
        assertFalse(unpaid.isFinishing());
    }
}
