/*
 * Drives the 加盟 tab of MainActivity through Robolectric screens against the test server, then
 * checks both the views and the business records the server keeps. The helpers open the tab and go
 * from a type's row to its introduction and on to its form. They also fill that form and run the
 * region picker, whose result is handed back to the form by hand. The last two tests sign in
 * first, submit the shop form and then read the server's business list through state().
 */
package com.hzy.yishougou2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.ShopTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import shopserver.BusinessState;

/** The join tab, a type's introduction, the agent types and the application, against the replacement server. */
public class JoinTest extends ShopTest {

    /** The shown texts, trimmed (HTML intros end in blank lines). */
    static List<String> shown(Activity a) {
        List<String> out = new ArrayList<>();
        for (String t : texts(a)) {
            out.add(t.trim());
        }
        return out;
    }

    /**
     * Clicks the row at position with a null view and an id of 0, so only the list's item-click
     * listener and the position count.
     */
    static void clickRow(Activity a, int listId, int position) {
        ListView lv = a.findViewById(listId);
        lv.performItemClick(null, position, 0);
    }

    static MainActivity joinTab() {
        MainActivity main = start(MainActivity.class);
        // Tab index 4 is the 加盟 tab; waiting for the 加盟入驻商 entry makes sure the type list has
        // loaded before any row is clicked.
        main.mTabHost.setCurrentTab(4);
        waitFor(() -> texts(main).contains("加盟入驻商"));
        return main;
    }

    /** Taps the region field and picks 浙江省 杭州市 西湖区 (first 1) or 江苏省 南京市 玄武区 (first 4) in the region picker. */
    static void pickArea(Activity a, int fieldId, int first) {
        click(a, fieldId);
        // The field starts the picker for a result, and its intent is kept so receiveResult below
        // can route the answer to that same request.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        SelectAreaActivity area = start(SelectAreaActivity.class, pick);
        ListView lv = area.findViewById(R.id.listview_cities);
        String[] names = {"浙江省", "杭州市", "西湖区", "江苏省", "南京市", "玄武区"};
        // The loop covers three names from first-1. With first 1 it taps indexes 0 to 2 (浙江省, 杭州市,
        // 西湖区), and with first 4 indexes 3 to 5. Each level is awaited because the next list loads
        // only after the previous tap.
        for (int i = first - 1; i < first + 2; i++) {
            String name = names[i];
            waitFor(() -> texts(area).contains(name));
            tapRow(area, lv, R.id.tv_cityname, name);
        }
        // Hands the picker's result code and intent back to the calling screen, as the system
        // would when the picker returns.
        shadowOf(a).receiveResult(pick, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
    }

    static void fillForm(Activity a, String bname) {
        type(a, R.id.et_bname, bname);
        type(a, R.id.et_name, "张三");
        type(a, R.id.et_mobile, "13800000001");
        type(a, R.id.et_address, "湖滨路1号");
        pickArea(a, R.id.tv_area, 1);
        // The field shows the three picked names joined without spaces.
        assertEquals("浙江省杭州市西湖区", text(a.getWindow().getDecorView(), R.id.tv_area));
    }

    /** The 微店 row's introduction, then its 加盟 form. */
    static AgentAddActivity shopForm(MainActivity main) {
        clickRow(main, R.id.lv_join, 0);
        VstoreIntroduceActivity1 intro = next(main, VstoreIntroduceActivity1.class);
        click(intro, R.id.btn_jaimeng);
        return next(intro, AgentAddActivity.class);
    }

    static String get(String url) throws Exception {
        // Reads the whole page as one string: the \A delimiter makes the first token the entire
        // stream, and try-with-resources closes it.
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void joinTabListsTheTypes() {
        MainActivity main = joinTab();
        assertTrue(shown(main).containsAll(Arrays.asList("我要开微店", "加盟微店", "开一家自己的微店，分享商品赚佣金。",
                "加盟代理商", "获得区域代言权，发展分销商。", "加盟入驻商")));
        ListView lv = main.findViewById(R.id.lv_join);
        // Waits for the first row's icon, since images arrive after the texts.
        waitFor(() -> ((ImageView) lv.getChildAt(0).findViewById(R.id.iv_JoinType)).getDrawable() != null);
    }

    @Test
    public void introductionShowsTheTypePageAndJoinOpensItsForm() throws Exception {
        MainActivity main = joinTab();
        clickRow(main, R.id.lv_join, 0);
        VstoreIntroduceActivity1 intro = next(main, VstoreIntroduceActivity1.class);
        assertTrue(texts(intro).contains("微店介绍"));
        String url = shadowOf((WebView) intro.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The web view must load the type's detail page for id 1 with isapp=1; that page is then
        // fetched directly to check what the server serves.
        assertEquals(server.baseUrl() + "vstore-detail.html?id=1&isapp=1", url);
        assertTrue(get(url).contains("<h3>微店</h3><p>一年期微店，含店铺页面与分销功能。</p>"));
        click(intro, R.id.btn_jaimeng);
        // The form gets the type through the businesstype_id extra; 0 is the default, so 1 proves
        // the extra was passed.
        assertEquals(1, next(intro, AgentAddActivity.class).getIntent().getIntExtra("businesstype_id", 0));

        // Row 2 uses the same introduction screen, but its join button opens the 厂商入驻 form
        // instead.
        clickRow(main, R.id.lv_join, 2);
        VstoreIntroduceActivity1 maker = next(main, VstoreIntroduceActivity1.class);
        assertTrue(texts(maker).contains("入驻商介绍"));
        click(maker, R.id.btn_jaimeng);
        assertTrue(texts(next(maker, BusinessEnterActivity1.class)).contains("厂商入驻"));
    }

    @Test
    public void agentTypesLeadToTheAgentForm() {
        MainActivity main = joinTab();
        clickRow(main, R.id.lv_join, 1);
        SelectAgentActivity agents = next(main, SelectAgentActivity.class);
        waitFor(() -> shown(agents).contains("获得区域代言权，发展分销商。"));
        // Only one agent type is listed, so row 0 is that type.
        assertEquals(1, ((ListView) agents.findViewById(R.id.lv_join)).getCount());
        clickRow(agents, R.id.lv_join, 0);
        VstoreIntroduceActivity1 intro = next(agents, VstoreIntroduceActivity1.class);
        assertTrue(texts(intro).contains("代理商介绍"));
        click(intro, R.id.btn_jaimeng);
        assertTrue(texts(next(intro, ProcessActivity.class)).contains("代理商加盟"));
    }

    @Test
    public void applicationCreatesAnUnpaidStore() {
        signIn("13800000001", "123456");
        MainActivity main = joinTab();
        AgentAddActivity form = shopForm(main);
        fillForm(form, "张三的微店");
        click(form, R.id.btn_submit);
        waitFor(form::isFinishing);
        PayActivity1 pay = next(form, PayActivity1.class);
        // The new business is the fifth on the server, after four existing ones. Its fields are
        // checked in one list: business_id 5, member_id 1, type 1, is_pay and auth_status 0, the
        // typed name and region_id 111.
        BusinessState.Business b = state().businesses.get(4);
        assertEquals(Arrays.asList(5, 1, 1, 0, 0, "张三的微店", 111), Arrays.asList(b.business_id, b.member_id,
                b.businesstype_id, b.is_pay, b.auth_status, b.bname, b.region_id));
        // The payment screen is opened for that same business_id 5.
        assertEquals(5, pay.getIntent().getIntExtra("businessId", 0));

        // Tab 3 is 我的; it must now show the store as 未缴费, and the store screen must offer 去支付.
        main.mTabHost.setCurrentTab(3);
        waitFor(() -> texts(main).contains("微商"));
        assertTrue(texts(main).contains("未缴费"));
        click(main, R.id.rl_shop);
        StoreManageActivit store = next(main, StoreManageActivit.class);
        waitFor(() -> texts(store).contains("张三的微店"));
        assertTrue(texts(store).contains("去支付"));
    }

    @Test
    public void secondApplicationIsRefused() {
        // This member already has a store, so the server turns the application down.
        signIn("13800000002", "123456");
        AgentAddActivity form = shopForm(joinTab());
        fillForm(form, "又一家");
        // Resetting the toasts first means toast() returns the one this submit raises.
        ShadowToast.reset();
        click(form, R.id.btn_submit);
        waitForToast();
        assertEquals("您已申请过店铺", toast());
        // The business list stays at four entries.
        assertEquals(4, state().businesses.size());
    }

    /**
     * The server's business records, the same area the tests above read after submitting.
     */
    static BusinessState state() {
        return server.db().area(BusinessState.class, "seed-business.json");
    }
}
