/*
 * Checks returns for member 1. The first test files a request from order 1003's detail with a
 * quantity change, a refund account, a remark and two pictures. The other tests cover the return
 * list with its statuses, a return's detail, and the refusal of a second request for order 1002.
 * returns() and returnRow() lead from the 我的 tab to RefundActivity and find a row by its order sn.
 * The server state's sell_backs list is the record the tests check. The pictures are real files,
 * written to the public pictures directory before the picker lists them.
 */
package com.hzy.yishougou2.order;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.activity.MainActivity;
import com.hzy.yishougou2.activity.MyOrderActivity;
import com.hzy.yishougou2.activity.Orderdetail;
import com.hzy.yishougou2.activity.RefundActivity;
import com.hzy.yishougou2.activity.Salesreturn;
import com.hzy.yishougou2.activity.Salesreturndetails;
import com.hzy.yishougou2.utils.DateUtils;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import shopserver.OrderState;

/** A return request, the return list, a return's detail. */
public class ReturnTest extends OrderFlowTest {

    /** 我的 → 退货: the list, once it shows the rows. */
    private static RefundActivity returns(MainActivity main, int rows) {
        click(main, R.id.rl_refund);
        RefundActivity list = next(main, RefundActivity.class);
        // Waits for the adapter to be set, so the count below is of the loaded rows.
        waitFor(() -> ((ListView) list.findViewById(R.id.Lv_refund)).getAdapter() != null);
        assertEquals(rows, ((ListView) list.findViewById(R.id.Lv_refund)).getAdapter().getCount());
        return list;
    }

    private static View returnRow(RefundActivity a, String sn) {
        // Finds the shown row whose Tv_refund_ordersn reads the sn.
        return row(a, (ListView) a.findViewById(R.id.Lv_refund), R.id.Tv_refund_ordersn, sn);
    }

    @Test
    public void returnRequestWithPicturesThenShowsInTheList() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // Two small files with distinct bytes, so the stored upload of the second picture can be
        // told apart by its content.
        Files.write(new File(pictures, "a.jpg").toPath(), new byte[]{1, 2, 3});
        Files.write(new File(pictures, "b.jpg").toPath(), new byte[]{4, 5});
        MainActivity main = mainTab(3);
        click(main, R.id.rl_order);
        MyOrderActivity orders = next(main, MyOrderActivity.class);
        // Order 1003 waits to be received; its detail offers the separate return button used
        // below.
        tap(header(orders, shownList(orders).getRefreshableView(), 1003), R.id.real_orderdetail);
        Orderdetail detail = next(orders, Orderdetail.class);
        waitFor(() -> texts(detail).contains("待收货"));
        click(detail, R.id.btn1_orderdetai_tuihuo);
        Salesreturn form = next(detail, Salesreturn.class);
        waitFor(() -> texts(form).contains("东北大米 5kg"));
        // The rice line shows ￥45.0 each, 2 bought, 90.0 in all.
        assertTrue(texts(form).containsAll(asList("¥45.0", "2", "90.0")));

        // tick the rice and return 1 of its 2
        View item = row(form, (ListView) form.findViewById(R.id.Lv_salesreturn), R.id.Tv_salesreturn_name, "东北大米 5kg");
        // Iv_cb ticks the row; minus then drops the quantity to 1 and the amount to 45.0.
        tap(item, R.id.Iv_cb);
        tap(item, R.id.btn_salesreturn_jian);
        assertTrue(texts(form).containsAll(asList("1", "45.0")));
        // once the rows are bound again, plus still goes back up to the 2 bought
        ((android.widget.BaseAdapter) ((ListView) form.findViewById(R.id.Lv_salesreturn)).getAdapter()).notifyDataSetChanged();
        tap(row(form, (ListView) form.findViewById(R.id.Lv_salesreturn), R.id.Tv_salesreturn_name, "东北大米 5kg"), R.id.btn_salesreturn_jia);
        assertTrue(texts(form).containsAll(asList("2", "90.0")));
        // Back to 1 of the 2 bought, the quantity the server records as return_num.
        tap(row(form, (ListView) form.findViewById(R.id.Lv_salesreturn), R.id.Tv_salesreturn_name, "东北大米 5kg"), R.id.btn_salesreturn_jian);
        click(form, R.id.radio_weixin);
        type(form, R.id.edtv_return_refund_account, "wx_zhangsan");
        type(form, R.id.edtv_salesreturn_remark, "米袋破损");

        // two pictures from the picker
        GridView grid = form.findViewById(R.id.gv_aslesreturn);
        // Tapping the grid's first cell, while no picture is added, starts the picker.
        grid.performItemClick(null, 0, 0);
        Intent pick = shadowOf(form).getNextStartedActivity();
        MultiImageSelectorActivity picker = start(MultiImageSelectorActivity.class, pick);
        // The form passes a select count of 7 to the picker.
        assertEquals(7, pick.getIntExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 0));
        // The picker's content root holds the confirm Button at child 0 and the picture list at
        // child 1. Positions 0 and 1 are ticked, then the button returns them.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) root.getChildAt(1)).performItemClick(null, 0, 0);
        ((ListView) root.getChildAt(1)).performItemClick(null, 1, 1);
        ((Button) root.getChildAt(0)).performClick();
        // The picker's result reaches the form as a RESULT_OK answer to the same intent.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Two pictures plus one more cell make 3.
        assertEquals(3, grid.getAdapter().getCount());

        click(form, R.id.btn_salesreturn);
        waitFor(() -> "退货申请已提交".equals(toast()));
        assertTrue(form.isFinishing());
        // The newest sell_back is the one just filed.
        OrderState.SellBack sb = state().sell_backs.get(state().sell_backs.size() - 1);
        assertEquals(asList(1003, "微信", "wx_zhangsan", "米袋破损", 2), asList(sb.order_id, sb.refund_way,
                sb.refund_account, sb.remark, sb.images.size()));
        // goods_id 4 with return_num 1, the quantity left after the last minus.
        assertEquals(asList(4, 1), asList(sb.goods.get(0).goods_id, sb.goods.get(0).return_num));
        // Uploads are stored by number: the second picture is 2.jpg, holding b.jpg's bytes {4, 5}.
        assertTrue(sb.images.get(1).endsWith("/img/up/2.jpg"));
        assertArrayEquals(new byte[]{4, 5}, server.db().uploads.get("2.jpg"));

        // the request then shows in the return list
        RefundActivity list = returns(main, 2);
        // The new request joins the seeded one, so the list has 2 rows. Its date is regtime
        // formatted the way the app formats it.
        assertTrue(texts(list).containsAll(asList("201607030003", "申请退货", DateUtils.getStrTime("" + sb.regtime))));
    }

    @Test
    public void returnListShowsEachStatusAndOpensTheRowTapped() {
        // A second return on order 1003, dated one day (86400 s) after the seeded return at
        // 1467676800.
        OrderState.SellBack newer = new OrderState.SellBack();
        newer.id = 2;
        newer.member_id = 1;
        newer.order_id = 1003;
        newer.ordersn = "201607030003";
        newer.regtime = 1467763200;
        state().sell_backs.add(newer);
        RefundActivity list = returns(mainTab(3), 2);
        assertTrue(texts(list).containsAll(asList("201607030003", "申请退货", DateUtils.getStrTime("1467763200"),
                "201607020002", "审核通过", DateUtils.getStrTime("1467676800"))));
        // A row's check button starts Salesreturndetails with that row's id, 2, and its order sn.
        tap(returnRow(list, "201607030003"), R.id.btn_refund_check);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(Salesreturndetails.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("id", 0));
        assertEquals("201607030003", open.getStringExtra("ordersn"));
    }

    @Test
    public void returnDetailShowsTheRequestAndItsGoods() {
        RefundActivity list = returns(mainTab(3), 1);
        tap(returnRow(list, "201607020002"), R.id.btn_refund_check);
        Salesreturndetails detail = next(list, Salesreturndetails.class);
        // Waits until the detail has loaded the seeded return of order 201607020002.
        waitFor(() -> texts(detail).contains("201607020002"));
        assertTrue(texts(detail).containsAll(asList(DateUtils.getStrTime("1467676800"), "审核通过", "茶叶受潮",
                "明前绿茶", "¥128.0", "1")));

        // a request gone from the server meanwhile: its message, no crash
        state().sell_backs.clear();
        // The list still shows the row from before the clear. The detail asks the server again and
        // gets 退货申请不存在.
        tap(returnRow(list, "201607020002"), R.id.btn_refund_check);
        next(list, Salesreturndetails.class);
        waitFor(() -> "退货申请不存在".equals(toast()));
    }

    @Test
    public void aSecondRequestForAnOrderIsRefused() {
        MainActivity main = mainTab(3);
        click(main, R.id.rl_order);
        MyOrderActivity orders = next(main, MyOrderActivity.class);
        // Order 1002 already has the seeded return, so this second request is the one refused.
        tap(header(orders, shownList(orders).getRefreshableView(), 1002), R.id.real_orderdetail);
        Orderdetail detail = next(orders, Orderdetail.class);
        waitFor(() -> texts(detail).contains("待发货"));
        click(detail, R.id.btn1_orderdetail);
        Salesreturn form = next(detail, Salesreturn.class);
        waitFor(() -> texts(form).contains("明前绿茶"));
        tap(row(form, (ListView) form.findViewById(R.id.Lv_salesreturn), R.id.Tv_salesreturn_name, "明前绿茶"), R.id.Iv_cb);
        click(form, R.id.radio_zhifubao);
        type(form, R.id.edtv_return_refund_account, "zhangsan@example.com");
        type(form, R.id.edtv_salesreturn_remark, "再退一次");
        click(form, R.id.btn_salesreturn);
        // The server refuses with 该订单已申请退货 and keeps its single sell_back.
        waitFor(() -> "该订单已申请退货".equals(toast()));
        assertEquals(1, state().sell_backs.size());
        // refused: the form stays with what was entered
        assertFalse(form.isFinishing());
    }
}
