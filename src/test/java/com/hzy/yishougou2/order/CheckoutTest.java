/*
 * Drives checkout for member 1 from the cart tab to the confirm screen, then through submit, the
 * delivery-type popup, the address picker and the invoice screen. Each test checks both what the
 * screen shows and what the server state records. checkout() brings every test to a loaded
 * ConfirmOrderActivity. submit() presses confirm, checks that PayActivity got the newest order's
 * sn, and returns that order. shownTypes() must open the popup before typeList() reads it, because
 * typeList() always reads the latest popup.
 */
package com.hzy.yishougou2.order;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.activity.AddressManageActivity;
import com.hzy.yishougou2.activity.BillInfoActivity;
import com.hzy.yishougou2.activity.ConfirmOrderActivity;
import com.hzy.yishougou2.activity.MainActivity;
import com.hzy.yishougou2.activity.PayActivity;
import com.hzy.yishougou2.bean.AddressBean;
import com.hzy.yishougou2.bean.PayInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shopserver.Db;
import shopserver.OrderState;

/** Checkout from the cart's ticked rows, the delivery address and type, the invoice. */
public class CheckoutTest extends OrderFlowTest {

    private static ConfirmOrderActivity checkout() {
        MainActivity main = mainTab(2);
        // The go-to-pay tap waits until a cart row is shown, so it acts on loaded cart lines.
        waitFor(() -> texts(main).contains("纯棉T恤"));
        click(main, R.id.btn_go2pay);
        ConfirmOrderActivity confirm = next(main, ConfirmOrderActivity.class);
        // Returns only once the default receiver has loaded, so callers can read the address texts
        // at once.
        waitFor(() -> texts(confirm).contains("收货人：张三"));
        return confirm;
    }

    /** Submits; returns the order the server placed, after checking PayActivity got it. */
    private static OrderState.Order submit(ConfirmOrderActivity confirm) {
        click(confirm, R.id.btn_sure);
        // The confirm screen finishes when the order is placed; only after that is the PayActivity
        // intent there to read.
        waitFor(confirm::isFinishing);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The newest order in the server state is the one just placed.
        OrderState.Order o = state().orders.get(state().orders.size() - 1);
        assertEquals(o.sn, ((PayInfo.DetailEntity) pay.getSerializableExtra("payInfo")).sn);
        assertEquals(0, o.status);
        // Placing the order leaves no cart line of member 1 on the server.
        for (Db.CartItem line : server.db().carts) {
            assertTrue(line.member_id != 1);
        }
        return o;
    }

    private static ListView typeList() {
        // Reads the most recent popup, so it is only valid after a tap on rl_pstype has opened the
        // delivery-type list.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(R.id.lv_PS_type);
    }

    private static List<String> shownTypes(ConfirmOrderActivity confirm) {
        click(confirm, R.id.rl_pstype);
        List<String> names = new ArrayList<>();
        ListAdapter a = typeList().getAdapter();
        // Each adapter item is a type name string, taken in the order the popup lists them.
        for (int i = 0; i < a.getCount(); i++) {
            names.add((String) a.getItem(i));
        }
        return names;
    }

    @Test
    public void confirmShowsTheOrderAndSubmitOpensPay() {
        ConfirmOrderActivity confirm = checkout();
        // Goods total ￥197.0 plus freight 10.0 gives 实付款 ￥207.0, for 3 pieces.
        assertTrue(texts(confirm).containsAll(asList("电话：13800000001", "收货地址：浙江省杭州市西湖区文三路100号", "坚果礼盒",
                "￥59.0", "×2", "编号:G0001", "快递", "不要发票", "3", "￥197.0", "10.0", "共3件商品", "实付款：￥207.0")));
        // the first delivery type shown is the one sent
        OrderState.Order o = submit(confirm);
        assertEquals("快递", o.shipping_type);
        assertEquals(207.0, o.order_amount, 0);
        // The items keep the order in which the confirm screen lists them.
        assertEquals(asList("坚果礼盒", "纯棉T恤"), asList(o.items.get(0).name, o.items.get(1).name));
        assertEquals(0, o.receipt_type);
    }

    /** Needs the address area's address!address_list. */
    @Test
    public void anotherAddressLoadsItsDeliveryTypesAndPickingOneRecalculates() {
        ConfirmOrderActivity confirm = checkout();
        assertEquals(asList("快递", "同城配送"), shownTypes(confirm));
        // Closing this popup means the later shownTypes call reads a freshly opened one.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        click(confirm, R.id.rl_selectAddress_confirmOrder);
        Intent pick = shadowOf(confirm).getNextStartedActivity();
        AddressManageActivity picker = start(AddressManageActivity.class, pick);
        ListView rows = picker.findViewById(R.id.lv_address);
        // The picker must list more than one address before its last row is tapped.
        waitFor(() -> rows.getAdapter().getCount() > 1);
        // texts lays the rows out, so getChildAt below finds them.
        texts(picker);
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        Intent picked = shadowOf(picker).getResultIntent();
        // Hands the picked address back to the confirm screen under request code 1, as the
        // picker's return would.
        shadowOf(confirm).receiveResult(pick, 1, picked);
        // Picking an address makes the screen reload that region's delivery types; those calls
        // must answer before the screen is read.
        waitForOkHttp();
        AddressBean.DetailEntity.AddressListEntity a =
                (AddressBean.DetailEntity.AddressListEntity) picked.getSerializableExtra("address");
        assertTrue(texts(confirm).contains("收货地址：" + a.getAddr()));

        // The expected names come from the server state for the picked address's region, in the
        // order the popup must show them.
        List<OrderState.DlyType> types = state().types(a.getRegion_id());
        List<String> names = new ArrayList<>();
        for (OrderState.DlyType t : types) {
            names.add(t.name);
        }
        assertEquals(names, shownTypes(confirm));
        OrderState.DlyType t = types.get(types.size() - 1);
        // Picks the last type; 实付款 then becomes 197 plus its freight, so a freight of 10.0 would
        // give ￥207.0.
        typeList().performItemClick(null, types.size() - 1, 0);
        waitForOkHttp();
        assertTrue(texts(confirm).containsAll(asList(t.name, "" + t.freight, "实付款：￥" + (197 + t.freight))));
        OrderState.Order o = submit(confirm);
        assertEquals(t.name, o.shipping_type);
        assertEquals(197 + t.freight, o.order_amount, 0);
    }

    @Test
    public void aCartEmptiedElsewhereIsToldAndNothingOpens() {
        ConfirmOrderActivity confirm = checkout();
        // The cart is emptied on the server only after the confirm screen has loaded its lines.
        server.db().carts.removeIf(line -> line.member_id == 1);
        // the order is refused: its message, the screen stays
        click(confirm, R.id.btn_sure);
        waitFor(() -> "请选择要结算的商品".equals(toast()));
        assertFalse(confirm.isFinishing());
        assertNull(shadowOf(confirm).getNextStartedActivity());
        // opened again on the emptied cart, nothing loads, and confirm says so
        ShadowToast.reset();
        ConfirmOrderActivity empty = start(ConfirmOrderActivity.class, confirm.getIntent());
        waitFor(() -> "请选择要结算的商品".equals(toast()));
        click(empty, R.id.btn_sure);
        // This is asserted without waiting: with nothing loaded, the submit is refused at once.
        assertEquals("订单信息加载失败", toast());
        assertFalse(empty.isFinishing());
    }

    @Test
    public void invoiceIsShownAndSent() {
        ConfirmOrderActivity confirm = checkout();
        click(confirm, R.id.rl_invoiceInfo);
        BillInfoActivity bill = next(confirm, BillInfoActivity.class);
        // Chooses a unit invoice with the second content type. The order then records receipt_type
        // 2, the typed title, and 办公用品 as the content.
        click(bill, R.id.radio_unit);
        type(bill, R.id.edt_bill_info, "小城科技有限公司");
        click(bill, R.id.radio_billType2);
        click(bill, R.id.btn_subBill);
        // Submitting closes the invoice screen, and the choice shows on the confirm screen as
        // 单位-办公用品.
        assertTrue(bill.isFinishing());
        assertTrue(texts(confirm).contains("单位-办公用品"));
        OrderState.Order o = submit(confirm);
        assertEquals(asList(2, "小城科技有限公司", "办公用品"), asList(o.receipt_type, o.receipt_title, o.receipt_content));
    }
}
