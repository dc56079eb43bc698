/*
 * Signs in as the seeded store member, reaches the store screen through 我的 and checks each
 * back-office screen it opens against the wallet data the server keeps. Rows are found by building
 * every adapter view, so rows off screen can be tapped too. Date dialogs, drop-down popups and
 * list paging each have their own helper. Several tests change the server's WalletApi.State
 * directly, adding records, making endpoints fail or emptying a list, and then check what the
 * screens show. The paging helper expects 20 records on a first page.
 */
package com.hzy.yishougou2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopserver.WalletApi;

/** The store's back office: from 我的 → 店铺 as the seeded merchant, each row's screens against the server. */
public class StoreBackOfficeTest extends ShopTest {

    /** Signs in as the merchant, opens 我的 and taps 店铺, as a user does. */
    private static StoreManageActivit store() {
        // Each test starts from a fresh sign-in as this member.
        signIn("13800000002", "123456");
        MainActivity main = start(MainActivity.class);
        main.mTabHost.setCurrentTab(3);
        // Waiting for 微商 in tv_phone lets the member data arrive before the shop row is tapped.
        waitFor(() -> "微商".equals(text(main.getWindow().getDecorView(), R.id.tv_phone)));
        click(main, R.id.rl_shop);
        return next(main, StoreManageActivit.class);
    }

    /** Taps the store screen's row with that title and starts the screen it opens. */
    private static <T extends Activity> T row(StoreManageActivit store, String title, Class<T> cls) {
        // Finds the store row by its tv_name text, then starts the screen that tap launched.
        tapRow((ListView) store.findViewById(R.id.lv_store), R.id.tv_name, title);
        return next(store, cls);
    }

    /** Taps the list row whose view textId (0: the row itself) shows text. */
    private static void tapRow(ListView lv, int textId, String text) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // getView with a null convert view builds each row afresh, so rows that are not on
            // screen are matched too.
            View v = lv.getAdapter().getView(i, null, lv);
            View t = textId == 0 ? v : v.findViewById(textId);
            if (t instanceof TextView && text.equals(((TextView) t).getText().toString())) {
                // The click passes the built view, its position and the adapter's item id, as a
                // real tap would.
                lv.performItemClick(v, i, lv.getAdapter().getItemId(i));
                return;
            }
        }
        // No row matched, so the test fails here instead of tapping nothing.
        throw new AssertionError("no row " + text);
    }

    private static ListView list(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    /** Picks the date in the date dialog the tap opened. */
    private static void pickDate(Activity a, int id, int year, int month, int day) {
        click(a, id);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are passed 1-based while DatePickerDialog takes them 0-based, so 2016, 1, 20
        // becomes updateDate(2016, 0, 20).
        d.updateDate(year, month - 1, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the dialog to close, so the picked date has reached the screen.
        waitFor(() -> !d.isShowing());
    }

    /** Picks the item of the drop-down list the tap opened. */
    private static void pickPopup(Activity a, int id, String item) {
        click(a, id);
        // The drop-down is the application's latest PopupWindow. Its list is lv_order_type, and
        // rows are matched on the row view itself.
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
        // The first list holds sales 001 to 003 with their commissions, while S20160304004 is left
        // out.
        waitFor(() -> shows(sales, "S20160301001", "1280.00", "120", "S20160302002", "S20160303003"));
        assertTrue(shows(sales, "单号", "提成（元）"));
        ListView rows = list(sales, R.id.lv_SP);
        // tv_orderType labels each sale 本店 or 代理店.
        assertEquals("本店", text(row(sales, rows, R.id.tv_orderNO, "S20160301001"), R.id.tv_orderType));
        assertEquals("代理店", text(row(sales, rows, R.id.tv_orderNO, "S20160303003"), R.id.tv_orderType));
        assertFalse(texts(sales).contains("S20160304004"));

        // The search matches part of the order number, so 002 keeps only S20160302002.
        type(sales, R.id.et_orderNO, "002");
        click(sales, R.id.tv_search);
        waitFor(() -> !texts(sales).contains("S20160301001"));
        assertTrue(shows(sales, "S20160302002"));

        // The number is cleared so the type filter acts alone. With tv_frozen tapped and 代理店
        // picked, S20160305005 is the only one of the checked sales that shows.
        type(sales, R.id.et_orderNO, "");
        click(sales, R.id.tv_frozen);
        pickPopup(sales, R.id.rl_order_type, "代理店");
        assertEquals("代理店", text(sales.getWindow().getDecorView(), R.id.tv_order_type));
        click(sales, R.id.tv_search);
        waitFor(() -> shows(sales, "S20160305005", "99.50"));
        assertFalse(texts(sales).contains("S20160304004"));
        assertFalse(texts(sales).contains("S20160302002"));
    }

    @Test
    public void distributorsFilteredByNameAndDate() {
        MydistributorsActivity mine = row(store(), "我的分销商", MydistributorsActivity.class);
        // 13800000012, still waiting in the audit list, is not listed.
        waitFor(() -> shows(mine, "13800000011", "2016-02-01", "2098.50", "13800000014", "0.00"));
        assertFalse(texts(mine).contains("13800000012"));

        type(mine, R.id.et_user_name, "王五");
        // The name filter keeps only 王五's number.
        click(mine, R.id.tv_search);
        waitFor(() -> !texts(mine).contains("13800000014"));
        assertTrue(shows(mine, "13800000011"));

        type(mine, R.id.et_user_name, "");
        // Picked as 2016, 1, 20, the field shows 2016-1-20 without leading zeros; the date search
        // then drops 13800000011 and keeps 13800000014.
        pickDate(mine, R.id.rl_time, 2016, 1, 20);
        assertEquals("2016-1-20", text(mine.getWindow().getDecorView(), R.id.et_time));
        click(mine, R.id.tv_search);
        waitFor(() -> shows(mine, "13800000014") && !texts(mine).contains("13800000011"));
    }

    /** Opens the application shown under name in the audit list. */
    private static DistributorAuditDetailActivity application(DistributorAuditActivity1 audit, String name) {
        // Audit rows are matched on tv_distributors_name inside the pull-to-refresh list.
        tapRow(list(audit, R.id.lv_myfavor), R.id.tv_distributors_name, name);
        return next(audit, DistributorAuditDetailActivity.class);
    }

    /** The store header's count of approved distributors, once the header has come. */
    private static String distributors(StoreManageActivit store) {
        // 4196.50 appears once the header has loaded, so the count is read only after that.
        waitFor(() -> shows(store, "4196.50"));
        return text(store.getWindow().getDecorView(), R.id.tv_LowerDistributors);
    }

    @Test
    public void auditApprovesAndRejectsThenListShowsStatus() {
        StoreManageActivit store = store();
        // Two distributors are approved before the audit.
        assertEquals("2", distributors(store));
        DistributorAuditActivity1 audit = row(store, "分销商审核", DistributorAuditActivity1.class);
        waitFor(() -> shows(audit, "王五", "已通过", "赵六", "13800000012", "2016-03-05", "钱七"));
        // Two applications, 赵六 and 钱七, are 未审核, and 孙八 is not listed at all.
        assertEquals(2, java.util.Collections.frequency(texts(audit), "未审核"));
        assertFalse(texts(audit).contains("孙八"));

        DistributorAuditDetailActivity detail = application(audit, "赵六");
        // A lambda needs an effectively final variable and detail is reassigned below, so the wait
        // uses this copy.
        DistributorAuditDetailActivity shown = detail;
        waitFor(() -> shows(shown, "店铺名称:赵六优品", "手机号码:13800000012", "8%"));
        click(detail, R.id.btn_by);
        SubmitReviewActivity pass = next(detail, SubmitReviewActivity.class);
        click(pass, R.id.btn_comfirm);
        waitFor(pass::isFinishing);
        assertEquals("审核通过", toast());

        detail = application(audit, "钱七");
        click(detail, R.id.btn_refuse);
        SubmitUnReviewActivity refuse = next(detail, SubmitUnReviewActivity.class);
        click(refuse, R.id.btn_submit);
        // Without a reason the refusal stays on screen and asks for one.
        assertEquals("请填写未通过的理由", toast());
        type(refuse, R.id.et_reason, "资料不全");
        click(refuse, R.id.btn_submit);
        waitFor(refuse::isFinishing);
        assertEquals("已拒绝该申请", toast());
        // The refusal reason is stored on the third distributor record, 钱七's.
        assertEquals("资料不全", state().distributors.get(2).reason);

        // Opening the audit row again loads the list afresh from the server.
        DistributorAuditActivity1 again = row(store, "分销商审核", DistributorAuditActivity1.class);
        waitFor(() -> shows(again, "赵六", "钱七", "未通过"));
        assertEquals(2, java.util.Collections.frequency(texts(again), "已通过"));
        assertFalse(texts(again).contains("未审核"));
        // A fresh store screen now counts three approved distributors.
        assertEquals("3", distributors(store()));
    }

    /** On an audit list: an empty next page keeps the rows; once the server has none, a pull-down shows none. */
    private static void emptyPages(Activity a) {
        PullToRefreshListView ptr = a.findViewById(R.id.lv_myfavor);
        ListView lv = ptr.getRefreshableView();
        // row returns null when nothing matches, which the checks below rely on; here the wait
        // just lets 钱七's row load.
        waitFor(() -> row(a, lv, R.id.tv_distributors_name, "钱七") != null);
        // Pulling up past the last page gets an empty page, which must leave the rows in place.
        pull(ptr, false);
        waitFor(() -> !ptr.isRefreshing());
        assertTrue(row(a, lv, R.id.tv_distributors_name, "钱七") != null);
        // The records are copied before clearing and put back at the end, so the next call, on the
        // other audit screen, finds 钱七 again.
        List<WalletApi.Distributor> all = new ArrayList<>(state().distributors);
        state().distributors.clear();
        pull(ptr, true);
        waitFor(() -> !ptr.isRefreshing());
        assertNull(row(a, lv, R.id.tv_distributors_name, "钱七"));
        state().distributors.addAll(all);
    }

    @Test
    public void auditListsKeepRowsOnAnEmptyPageAndRefreshToNone() {
        // Both audit screens must behave the same: DistributorAuditActivity1 reached from the
        // store, and DistributorAuditActivity started directly.
        emptyPages(row(store(), "分销商审核", DistributorAuditActivity1.class));
        emptyPages(start(DistributorAuditActivity.class));
    }

    private static void toastAfter(Activity a, int id, String expected) {
        // Resetting first makes toast() report what this tap raised, not an earlier toast.
        ShadowToast.reset();
        click(a, id);
        waitForToast();
        assertEquals(expected, toast());
    }

    @Test
    public void auditFailuresAreShownAndCanBeSentAgain() {
        DistributorAuditActivity1 audit = row(store(), "分销商审核", DistributorAuditActivity1.class);
        waitFor(() -> shows(audit, "赵六", "钱七"));
        // These three audit endpoints now fail, so opening a detail, approving and refusing each
        // show the network toast.
        server.db().failing.addAll(Arrays.asList("businessApp!auditDetail.do", "businessApp!auditPass.do",
                "businessApp!auditReject.do"));
        ShadowToast.reset();
        DistributorAuditDetailActivity detail = application(audit, "赵六");
        waitForToast();
        assertEquals("网络连接错误！", toast());
        // The detail screen stays usable after its load failed, and both its buttons still open
        // their screens.
        click(detail, R.id.btn_by);
        SubmitReviewActivity pass = next(detail, SubmitReviewActivity.class);
        toastAfter(pass, R.id.btn_comfirm, "网络连接错误！");
        click(detail, R.id.btn_refuse);
        SubmitUnReviewActivity refuse = next(detail, SubmitUnReviewActivity.class);
        type(refuse, R.id.et_reason, "资料不全");
        toastAfter(refuse, R.id.btn_submit, "网络连接错误！");
        // With the failures cleared, the same approve screen can send again, and it closes on
        // success.
        server.db().failing.clear();
        toastAfter(pass, R.id.btn_comfirm, "审核通过");
        assertTrue(pass.isFinishing());
        // a refusal the server turns down is shown and the screen stays
        toastAfter(refuse, R.id.btn_submit, "该申请已审核");
        assertFalse(refuse.isFinishing());
        // Removing the third record, 钱七's, makes the server answer 没有该申请 when that detail is
        // opened.
        state().distributors.remove(2);
        ShadowToast.reset();
        application(audit, "钱七");
        waitForToast();
        assertEquals("没有该申请", toast());
    }

    @Test
    public void promotersFilteredByNameAndDate() {
        MyPromoterActivity mine = row(store(), "我的推广商", MyPromoterActivity.class);
        waitFor(() -> shows(mine, "推广商账户", "13800000021", "2016-02-10", "200", "13800000022", "300"));

        // The name search matches part of the phone number, so 22 keeps only 13800000022.
        type(mine, R.id.et_user_name, "22");
        click(mine, R.id.tv_search);
        waitFor(() -> !texts(mine).contains("13800000021"));
        assertTrue(shows(mine, "13800000022"));

        type(mine, R.id.et_user_name, "");
        // The date 2016-2-10 keeps 13800000021 and drops 13800000022.
        pickDate(mine, R.id.rl_time, 2016, 2, 10);
        click(mine, R.id.tv_search);
        waitFor(() -> shows(mine, "13800000021") && !texts(mine).contains("13800000022"));
    }

    @Test
    public void walletShowsFiguresAndOpensWithdrawAndCards() {
        MyWalletActivity wallet = row(store(), "我的钱包", MyWalletActivity.class);
        View w = wallet.getWindow().getDecorView();
        // The figures are read only once the total turnover shows 4196.5.
        waitFor(() -> "4196.5".equals(text(w, R.id.tv_Totalturnover)));
        // store: frozen, all commissions, withdrawable = settled 370 - withdrawn 100 - in progress 20
        assertEquals(Arrays.asList("40", "410", "250"),
                Arrays.asList(text(w, R.id.tv_Amountfrozen), text(w, R.id.tv_Totalcommission), text(w, R.id.tv_Cancarry)));
        // distributors: places, promoters, joining fees, places left, promotion fees and commission
        assertEquals(Arrays.asList("10", "2", "1098", "8", "500", "50"),
                Arrays.asList(text(w, R.id.tv_agentplaces), text(w, R.id.tv_Promotionplaces), text(w, R.id.tv_Joiningfees),
                        text(w, R.id.tv_remainingplaces), text(w, R.id.tv_PromotionCosts), text(w, R.id.tv_PromotionCommission)));
        // The expected 5794.5 is 4196.5 plus the 1098 joining fees and the 500 promotion fees; 250
        // and 40 repeat the store's withdrawable and frozen sums.
        assertEquals(Arrays.asList("5794.5", "250", "40"),
                Arrays.asList(text(w, R.id.tv_Totalturnover2), text(w, R.id.tv_TotalCancarry), text(w, R.id.tv_TotalFreeze)));

        // Each button opens its screen, and next checks that the right class was started.
        click(wallet, R.id.btn_withdrawal);
        next(wallet, ApplicateWithdrawalActivity.class);
        click(wallet, R.id.btn_bank);
        next(wallet, BankCardManage.class);
    }

    @Test
    public void withdrawToPickedCardLowersAvailable() {
        StoreManageActivit store = store();
        MyWalletActivity wallet = row(store, "我的钱包", MyWalletActivity.class);
        click(wallet, R.id.btn_withdrawal);
        ApplicateWithdrawalActivity apply = next(wallet, ApplicateWithdrawalActivity.class);
        View v = apply.getWindow().getDecorView();
        // This screen shows the available sum as 250.0, where the wallet shows 250, with 20 in
        // progress.
        waitFor(() -> "250.0".equals(text(v, R.id.tv_Cancarry)));
        assertEquals("20", text(v, R.id.tv_carrying));

        click(apply, R.id.tv_CardType);
        // The card type field starts the card list for a result, so the picked card comes back
        // through receiveResult.
        Intent pick = shadowOf(apply).getNextStartedActivityForResult().intent;
        BankCardManage cards = start(BankCardManage.class, pick);
        waitFor(() -> shows(cards, "中国银行"));
        tapRow((ListView) cards.findViewById(R.id.lv_bankcardManage), R.id.tv_bankName, "中国银行");
        // Started for a result, the card list ends as soon as a card is tapped.
        assertTrue(cards.isFinishing());
        shadowOf(apply).receiveResult(pick, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        waitFor(() -> "卡号：6216600000000001234".equals(text(v, R.id.tv_CardNo)));
        assertEquals("类型：中国银行", text(v, R.id.tv_CardType));
        assertEquals("开户行：中国银行北京海淀支行", text(v, R.id.tv_CardBank));

        // 251 is one above the 250 available, so the screen refuses it at once; 100 is then
        // accepted, and the server keeps a fourth withdrawal.
        type(apply, R.id.et_WithdrawalAmount, "251");
        click(apply, R.id.btn_withdrawa);
        assertEquals("可提现金额不足", toast());
        type(apply, R.id.et_WithdrawalAmount, "100");
        click(apply, R.id.btn_withdrawa);
        waitFor(apply::isFinishing);
        assertEquals("提现申请已提交", toast());
        assertEquals(4, state().withdrawals.size());

        WithdrawActivity history = row(store, "提现明细", WithdrawActivity.class);
        // Today's date is taken in the Asia/Shanghai zone, as the history is expected to show it.
        String today = LocalDate.now(ZoneId.of("Asia/Shanghai")).toString();
        waitFor(() -> shows(history, today, "100", "正在处理"));
        click(wallet, R.id.btn_withdrawal);
        ApplicateWithdrawalActivity again = next(wallet, ApplicateWithdrawalActivity.class);
        // After the 100 request, the available sum drops from 250.0 to 150.0 and the amount in
        // progress rises from 20 to 120.
        waitFor(() -> "150.0".equals(text(again.getWindow().getDecorView(), R.id.tv_Cancarry)));
        assertEquals("120", text(again.getWindow().getDecorView(), R.id.tv_carrying));
    }

    @Test
    public void bankCardsShownThenOneAdded() {
        MyWalletActivity wallet = row(store(), "我的钱包", MyWalletActivity.class);
        click(wallet, R.id.btn_bank);
        BankCardManage cards = next(wallet, BankCardManage.class);
        // The list masks the card number down to its last four digits.
        waitFor(() -> shows(cards, "中国银行", "**** **** **** 1234"));

        tapRow((ListView) cards.findViewById(R.id.lv_bankcardManage), R.id.tv_bankName, "中国银行");
        BankCardInformationActivity info = next(cards, BankCardInformationActivity.class);
        waitFor(() -> shows(info, "李四", "中国银行北京海淀支行", "中国银行", "6216600000000001234"));

        click(cards, R.id.tv_addBankCard);
        Intent add = shadowOf(cards).getNextStartedActivityForResult().intent;
        AddBankCardActivity form = start(AddBankCardActivity.class, add);
        type(form, R.id.et_CardUser, "李四");
        type(form, R.id.et_Cardbank, "工商银行朝阳支行");
        type(form, R.id.et_CardNum, "6222020000000005678");
        click(form, R.id.btn_save);
        // Saving without an account type is refused with a toast, before anything is sent.
        assertEquals("请选择账户类型！", toast());
        click(form, R.id.et_Cardtype);
        // The type list sits in the latest dialog, and picking 中国工商银行 fills the field.
        tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_banktype), R.id.tv_type, "中国工商银行");
        assertEquals("中国工商银行", text(form.getWindow().getDecorView(), R.id.et_Cardtype));
        click(form, R.id.btn_save);
        waitFor(form::isFinishing);
        assertEquals("添加成功", toast());
        // No result data is passed, yet the card list reloads and shows the new card masked; the
        // server keeps it as the second card.
        shadowOf(cards).receiveResult(add, shadowOf(form).getResultCode(), null);
        waitFor(() -> shows(cards, "中国工商银行", "**** **** **** 5678"));
        assertEquals(3, state().cards.get(1).bank_type);
    }

    /**
     * Seen with 22 records: the first 20 come, pulling up at the list's end adds the other 2, and both pulling down
     * and, after paging on again, the search or filter show the first 20 alone.
     */
    private static void pagesOnAndStartsAgain(Activity a, int id, Runnable search) {
        PullToRefreshListView list = a.findViewById(id);
        ListView lv = list.getRefreshableView();
        // the list's header, the table's header row and 20 rows
        waitFor(() -> lv.getCount() == 22);
        // The loop runs twice: first a pull-down starts the list again, then the screen's own
        // search or filter does; each time page 2 is loaded first.
        for (Runnable again : Arrays.asList((Runnable) () -> pull(list, true), search)) {
            // Selecting the last row puts the list at its end, where a pull-up loads the next
            // page.
            lv.setSelection(lv.getCount() - 1);
            texts(a);
            pull(list, false);
            // Twenty-four counts the two header rows and all 22 records once page 2's two are
            // added.
            waitFor(() -> lv.getCount() == 24);
            // Scrolls back to the top before the list is started again.
            lv.setSelection(0);
            texts(a);
            again.run();
            waitFor(() -> lv.getCount() == 22);
        }
    }

    @Test
    public void backOfficeListsPageOnAndStartAgain() {
        WalletApi.State s = state();
        // Twenty promoters and distributors but only nineteen sales and withdrawals are added, so
        // with the store's existing records each list holds the 22 the helper expects.
        for (int i = 0; i < 20; i++) {
            WalletApi.Promoter p = new WalletApi.Promoter();
            p.business_id = 1;
            p.uname = "139000000" + (10 + i);
            s.promoters.add(p);
            WalletApi.Distributor d = new WalletApi.Distributor();
            d.business_id = 100 + i;
            d.parent_id = 1;
            d.name = "分销" + i;
            d.phone = p.uname;
            d.status = 1;
            s.distributors.add(d);
        }
        for (int i = 0; i < 19; i++) {
            WalletApi.Sale sale = new WalletApi.Sale();
            sale.business_id = 1;
            sale.sn = "S2016040100" + (10 + i);
            sale.settled = true;
            s.sales.add(sale);
            WalletApi.Withdrawal w = new WalletApi.Withdrawal();
            w.business_id = 1;
            w.status = 2;
            s.withdrawals.add(w);
        }
        StoreManageActivit store = store();
        MyPromoterActivity promoters = row(store, "我的推广商", MyPromoterActivity.class);
        // The search button starts each of these lists again; the withdrawal history instead
        // restarts when a status is picked.
        pagesOnAndStartsAgain(promoters, R.id.lv_mydistributors, () -> click(promoters, R.id.tv_search));
        MydistributorsActivity distributors = row(store, "我的分销商", MydistributorsActivity.class);
        pagesOnAndStartsAgain(distributors, R.id.lv_mydistributors, () -> click(distributors, R.id.tv_search));
        SalesPerformanceActivity sales = row(store, "销售业绩", SalesPerformanceActivity.class);
        pagesOnAndStartsAgain(sales, R.id.lv_SP, () -> click(sales, R.id.tv_search));
        // 20 of the 22 withdrawals are being processed
        WithdrawActivity history = row(store, "提现明细", WithdrawActivity.class);
        pagesOnAndStartsAgain(history, R.id.lv_withdraw, () -> pickPopup(history, R.id.rl_status, "正在处理"));
    }

    @Test
    public void withdrawalHistoryFilteredByStatusAndDate() {
        WithdrawActivity history = row(store(), "提现明细", WithdrawActivity.class);
        waitFor(() -> shows(history, "2016-03-15", "20", "正在处理", "2016-03-12", "已拒绝", "2016-03-10", "已完成"));
        List<String> all = texts(history);
        // Newer withdrawals are listed first.
        assertTrue(all.indexOf("2016-03-15") < all.indexOf("2016-03-10"));

        // Filtering by 已完成 keeps only the 2016-03-10 withdrawal of 100.
        pickPopup(history, R.id.rl_status, "已完成");
        waitFor(() -> !texts(history).contains("2016-03-15"));
        assertTrue(shows(history, "2016-03-10", "100"));
        assertFalse(texts(history).contains("2016-03-12"));

        // Picking 2016-3-12 reloads the list without the 2016-03-10 record, and the field shows
        // the date without leading zeros.
        pickDate(history, R.id.rl_time, 2016, 3, 12);
        waitFor(() -> !texts(history).contains("2016-03-10"));
        assertEquals("2016-3-12", text(history.getWindow().getDecorView(), R.id.tv_time));
    }
}
