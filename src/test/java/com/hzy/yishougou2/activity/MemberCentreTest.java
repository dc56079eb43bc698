/*
 * Exercises the 我的 tab of MainActivity and the screens it opens: member info, addresses with the
 * region picker, favourites and consultations. The server's member data is then checked through
 * MineApi.State. centre() builds the main screen with an ActivityController kept in a field, so
 * the @After hook can take it down before the next test. Some tests prepare data first, either by
 * editing the server's db directly or by calling its endpoints with the app's session cookie
 * through code(). Child screens are started from the intents the main or list screen emitted, and
 * their results are handed back by hand with receiveResult.
 */
package com.hzy.yishougou2.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.ShopTest;
import com.hzy.yishougou2.bean.AddressBean;
import com.hzy.yishougou2.utils.DateUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import shopserver.Db;
import shopserver.MineApi;

/** 我的: the member centre, member info, addresses, the region picker, favourites and consultations. */
public class MemberCentreTest extends ShopTest {

    /**
     * Set by centre() on each call; it stays null when a test never opens the centre, which
     * closeMain checks.
     */
    private ActivityController<MainActivity> mainScreen;

    /** Destroys MainActivity, so its UserFragment leaves the EventBus and later tests' sign-ins don't reach it. */
    @After
    public void closeMain() {
        if (mainScreen != null) {
            // Runs the rest of the lifecycle in order, pause, stop and destroy, as the system
            // would when closing the screen.
            mainScreen.pause().stop().destroy();
        }
    }

    /** MainActivity on its 我的 tab, signed in as phone first unless it is null. */
    private MainActivity centre(String phone) {
        if (phone != null) {
            signIn(phone, "123456");
        }
        // setup() takes the screen through create, start and resume, and the controller is kept
        // for closeMain.
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        // Tab index 3 is 我的; waiting for rl_info lets the tab's views exist before a test clicks
        // them.
        main.mTabHost.setCurrentTab(3);
        waitFor(() -> main.findViewById(R.id.rl_info) != null);
        return main;
    }

    /**
     * Addresses and favourites as the server holds them now, read fresh on each call.
     */
    private static MineApi.State mine() {
        return MineApi.state(server.db());
    }

    @Test
    public void memberCentreSignedOutThenSignedIn() {
        MainActivity main = centre(null);
        // Signed out, the centre opens the login screen at once; that screen is closed so the test
        // sees the centre itself.
        next(main, LoginActvitiy.class).finish();
        assertTrue(texts(main).containsAll(asList("登录", "注册")));
        click(main, R.id.rl_collection);
        // A signed-out tap on a member row leads to signing in, not to favourites.
        assertEquals(LoginActvitiy.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // signing in from it refreshes it
        click(main, R.id.btn_login);
        LoginActvitiy login = next(main, LoginActvitiy.class);
        type(login, R.id.login_phoneeditText, "13800000002");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.btn_login);
        // No new MainActivity is built: the same screen must refresh itself once the login
        // completes.
        waitFor(() -> texts(main).contains("微商"));
        assertTrue(texts(main).containsAll(asList("13800000002", "已认证")));
        assertFalse(texts(main).contains("登录"));
        ImageView level = main.findViewById(R.id.iv_level);
        // The level icon must be the 已认证 drawable for this member.
        assertEquals(R.mipmap.ic_yirenzheng, shadowOf(level.getDrawable()).getCreatedFromResId());

        // pull down: what the server holds now
        server.db().area(shopserver.BusinessState.class, "seed-business.json").businesses.get(0).auth_status = 3;
        // With auth_status set to 3 on the server's first business, pulling the scroll view down
        // must turn the status into 待审核 and swap the icon.
        pull(main.findViewById(R.id.scrollView1), true);
        waitFor(() -> texts(main).contains("待审核"));
        assertEquals(R.mipmap.ic_daishenhe, shadowOf(level.getDrawable()).getCreatedFromResId());

        // Each pair is a row id and the screen that row must open while signed in.
        Object[][] rows = {{R.id.rl_info, MineActivity.class}, {R.id.rl_address, AddressManageActivity.class},
                {R.id.rl_collection, MyfavorActivity.class}, {R.id.rl_consultancy, Myconsult.class},
                {R.id.rl_comment, MyCommentActivity.class}, {R.id.rl_changePW, ChangePasswordActivity.class},
                {R.id.rl_order, MyOrderActivity.class}, {R.id.rl_shop, StoreManageActivit.class}};
        // getNextStartedActivity takes each started intent off the queue, so every pass reads the
        // one its own click produced.
        for (Object[] r : rows) {
            click(main, (Integer) r[0]);
            assertEquals(((Class<?>) r[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void memberInfoFromAvatar() {
        MainActivity main = centre("13800000001");
        // 普通会员 appears once this member's data has loaded.
        waitFor(() -> texts(main).contains("普通会员"));
        click(main, R.id.iv_user);
        MineActivity info = next(main, MineActivity.class);
        waitFor(() -> texts(info).contains("用户名：13800000001"));
        assertTrue(texts(info).contains("手机号码：13800000001"));
        waitFor(() -> ((ImageView) info.findViewById(R.id.iv_face)).getDrawable() != null);
    }

    @Test
    public void addressesEditDeleteAndPick() {
        MainActivity main = centre("13800000001");
        click(main, R.id.rl_address);
        AddressManageActivity list = next(main, AddressManageActivity.class);
        waitFor(() -> texts(list).contains("收货人：张小明"));
        assertTrue(texts(list).containsAll(asList("收货人：张三", "电话：13800000001", "收货地址：浙江省杭州市西湖区文三路100号",
                "邮编：310012", "收货地址：江苏省南京市玄武区中山路8号")));
        ListView lv = list.findViewById(R.id.lv_address);
        // Only the default address shows cb_isDefault; the others keep it INVISIBLE, so it still
        // takes up its space in the row.
        assertEquals(View.VISIBLE, row(list, lv, 0, "收货人：张三").findViewById(R.id.cb_isDefault).getVisibility());
        assertEquals(View.INVISIBLE, row(list, lv, 0, "收货人：张小明").findViewById(R.id.cb_isDefault).getVisibility());

        // edit the second into the default
        row(list, lv, 0, "收货人：张小明").findViewById(R.id.btn_edit).performClick();
        Intent editing = shadowOf(list).getNextStartedActivity();
        AddAddressActivity edit = start(AddAddressActivity.class, editing);
        assertEquals("江苏省南京市玄武区", text(edit.getWindow().getDecorView(), R.id.tv_area));
        type(edit, R.id.addressDetail, "中山路9号");
        click(edit, R.id.setdefault_tv);
        click(edit, R.id.btn_sure);
        waitFor(edit::isFinishing);
        // Even told that the edit was cancelled, with no data, the list reloads, as the next wait
        // proves.
        shadowOf(list).receiveResult(editing, Activity.RESULT_CANCELED, null);
        waitFor(() -> texts(list).contains("收货地址：江苏省南京市玄武区中山路9号"));
        // Making the second address the default clears the flag on the first.
        assertEquals(View.INVISIBLE, row(list, lv, 0, "收货人：张三").findViewById(R.id.cb_isDefault).getVisibility());
        assertEquals(View.VISIBLE, row(list, lv, 0, "收货人：张小明").findViewById(R.id.cb_isDefault).getVisibility());

        row(list, lv, 0, "收货人：张三").findViewById(R.id.btn_delete).performClick();
        waitFor(() -> !texts(list).contains("收货人：张三"));
        // Only one of this member's addresses is left on the server.
        assertEquals(1, mine().addresses.size());

        // as the checkout's address picker (ConfirmOrderActivity's intent): a tap returns that address
        Intent picking = new Intent(main, AddressManageActivity.class).putExtra("IsFROMConfirmOrder", true);
        // The picker mode comes from the IsFROMConfirmOrder extra alone.
        AddressManageActivity picker = start(AddressManageActivity.class, picking);
        ListView pl = picker.findViewById(R.id.lv_address);
        waitFor(() -> texts(picker).contains("收货人：张小明"));
        row(picker, pl, 0, "收货人：张小明").performClick();
        // In this mode a tap ends the screen at once, with result code 1 and the chosen address as
        // the address extra. Its region_id 211 and the edited street show it is the edited entry.
        assertTrue(picker.isFinishing());
        AddressBean.DetailEntity.AddressListEntity picked = (AddressBean.DetailEntity.AddressListEntity)
                shadowOf(picker).getResultIntent().getSerializableExtra("address");
        assertEquals(1, shadowOf(picker).getResultCode());
        assertEquals(211, picked.getRegion_id());
        assertEquals("中山路9号", picked.getAddr());
    }

    @Test
    public void addAddressThroughRegionPicker() {
        MainActivity main = centre("13800000001");
        click(main, R.id.rl_address);
        AddressManageActivity list = next(main, AddressManageActivity.class);
        click(list, R.id.btn_add);
        Intent adding = shadowOf(list).getNextStartedActivity();
        AddAddressActivity add = start(AddAddressActivity.class, adding);
        click(add, R.id.tv_area);
        Intent picking = shadowOf(add).getNextStartedActivity();
        SelectAreaActivity area = start(SelectAreaActivity.class, picking);
        ListView lv = area.findViewById(R.id.listview_cities);
        waitFor(() -> texts(area).containsAll(asList("浙江省", "江苏省", "广东省")));
        tapRow(area, lv, 0, "江苏省");
        // no province stays to be tapped as a city while the cities load
        assertEquals(0, lv.getCount());
        waitFor(() -> texts(area).containsAll(asList("南京市", "苏州市")));
        // Once the cities show, the provinces are gone from the list.
        assertFalse(texts(area).contains("浙江省"));
        tapRow(area, lv, 0, "苏州市");
        waitFor(() -> texts(area).contains("姑苏区"));
        tapRow(area, lv, 0, "姑苏区");
        // Picking the district ends the picker; its intent carries the three ids, here 2, 22 and
        // 221.
        assertTrue(area.isFinishing());
        Intent picked = shadowOf(area).getResultIntent();
        assertEquals(asList(2, 22, 221), asList(picked.getIntExtra("province_id", 0),
                picked.getIntExtra("city_id", 0), picked.getIntExtra("region_id", 0)));
        // The result goes back by hand, and the field then shows the three names joined.
        shadowOf(add).receiveResult(picking, shadowOf(area).getResultCode(), picked);
        assertEquals("江苏省苏州市姑苏区", text(add.getWindow().getDecorView(), R.id.tv_area));

        type(add, R.id.userName, "王五");
        type(add, R.id.tel, "13700000007");
        type(add, R.id.postal, "215000");
        type(add, R.id.addressDetail, "平江路1号");
        click(add, R.id.btn_sure);
        waitFor(add::isFinishing);
        // As with editing, a cancelled result still makes the list reload.
        shadowOf(list).receiveResult(adding, Activity.RESULT_CANCELED, null);
        waitFor(() -> texts(list).contains("收货地址：江苏省苏州市姑苏区平江路1号"));
        // The new address is the member's third on the server. def_addr is 0 because setdefault_tv
        // was not tapped; it is turned into a string so all five values fit one list.
        MineApi.Address a = mine().addresses.get(2);
        assertEquals(asList("王五", "13700000007", "215000", "2 22 221", "0"), asList(a.name, a.mobile, a.zip,
                a.province_id + " " + a.city_id + " " + a.region_id, "" + a.def_addr));
    }

    @Test
    public void favouritesOpenGoodsAndDelete() {
        MainActivity main = centre("13800000001");
        click(main, R.id.rl_collection);
        MyfavorActivity favor = next(main, MyfavorActivity.class);
        waitFor(() -> texts(favor).containsAll(asList("明前绿茶", "¥128.0", "坚果礼盒", "¥59.0")));
        // The favourites list is a pull-to-refresh view, and its rows live in the inner ListView.
        ListView lv = ((PullToRefreshListView) favor.findViewById(R.id.lv_myfavor)).getRefreshableView();
        // Goods images arrive after the texts.
        waitFor(() -> ((ImageView) row(favor, lv, 0, "明前绿茶").findViewById(R.id.iv_goods)).getDrawable() != null);

        tapRow(favor, lv, 0, "坚果礼盒");
        Intent goods = shadowOf(favor).getNextStartedActivity();
        assertEquals(Commoditydetail.class.getName(), goods.getComponent().getClassName());
        // The goods id travels as a String extra; 坚果礼盒 is goods 1.
        assertEquals("1", goods.getStringExtra("goods_id"));

        row(favor, lv, 0, "明前绿茶").findViewById(R.id.btn_delete).performClick();
        waitFor(() -> !texts(favor).contains("明前绿茶"));
        // Deleting raises the 已取消收藏 toast and removes only that row.
        assertTrue(ShadowToast.showedToast("已取消收藏"));
        assertTrue(texts(favor).contains("坚果礼盒"));
        // Of the two favourites, only goods 1 is left on the server.
        assertEquals(1, mine().collects.size());
        assertEquals(1, mine().collects.get(0).goods_id);
    }

    @Test
    public void favouritesNextPageAndFailedReload() throws Exception {
        signIn("13800000001", "123456");
        // Adds goods 101 to 110 and favourites each one through the server's own endpoint with the
        // session cookie, so this member ends up with twelve favourites.
        for (int id = 101; id <= 110; id++) {
            Db.Goods g = new Db.Goods();
            g.goods_id = id;
            g.name = "商品" + id;
            server.db().goods.add(g);
            code("collect!collect_add.do?goods_id=" + id);
        }
        // Already signed in above, so centre gets null.
        MainActivity main = centre(null);
        click(main, R.id.rl_collection);
        MyfavorActivity favor = next(main, MyfavorActivity.class);
        PullToRefreshListView list = favor.findViewById(R.id.lv_myfavor);
        ListView lv = list.getRefreshableView();
        waitFor(() -> texts(favor).contains("商品110"));
        // Eleven counts the list's header plus a first page of ten rows.
        assertEquals(11, lv.getCount());
        pull(list, false);
        // the oldest two are on page 2, added below the first ten (and the list's header)
        waitFor(() -> lv.getCount() == 13);

        // From here on the list endpoint fails, so a pull-down must end with the network toast and
        // a stopped refresh indicator.
        server.db().failing.add("collect!collect_list.do");
        pull(list, true);
        waitFor(() -> ShadowToast.showedToast("网络连接错误！"));
        waitFor(() -> !list.isRefreshing());
    }

    @Test
    public void consultationsNextPageAndOpenGoods() throws Exception {
        MainActivity main = centre("13800000001");
        // Ten new questions on goods 2 push the existing question 保质期多久？ off the first page.
        for (int i = 1; i <= 10; i++) {
            code("comment!comment_add.do?goods_id=2&type=2&content=" + URLEncoder.encode("问题" + i, "UTF-8"));
        }
        click(main, R.id.rl_consultancy);
        Myconsult consult = next(main, Myconsult.class);
        waitFor(() -> texts(consult).containsAll(asList("手撕牛肉干", "问题10")));
        assertFalse(texts(consult).contains("保质期多久？"));

        PullToRefreshListView list = consult.findViewById(R.id.Lv_myconsult);
        ListView lv = list.getRefreshableView();
        // Selecting the last row puts the list at its end before it is pulled up.
        lv.setSelection(lv.getCount() - 1);
        texts(consult);
        pull(list, false);
        // the next page is added below the first: the list's header and 11 rows
        waitFor(() -> lv.getCount() == 12);
        // Row 11 is the row that page 2 added, scrolled into view so its texts can be read.
        lv.setSelection(11);
        assertTrue(texts(consult).containsAll(asList("保质期多久？", "坚果礼盒", "保质期十二个月。",
                DateUtils.getStrTime("1454544000"), DateUtils.getStrTime("1454630400"))));
        View row = row(consult, lv, 0, "保质期多久？");
        waitFor(() -> ((ImageView) row.findViewById(R.id.Iv_myconsult)).getDrawable() != null);
        tapRow(consult, lv, 0, "保质期多久？");
        Intent goods = shadowOf(consult).getNextStartedActivity();
        assertEquals(Commoditydetail.class.getName(), goods.getComponent().getClassName());
        // Tapping the question opens its goods, 坚果礼盒 with id 1.
        assertEquals("1", goods.getStringExtra("goods_id"));

        // an empty page keeps them
        pull(list, false);
        waitFor(() -> !list.isRefreshing());
        // The count is still the header plus eleven rows.
        assertEquals(12, lv.getCount());
    }

    /** GET /app/shop/path with the app's session cookie; the reply's code. */
    private static int code(String path) throws Exception {
        // Builds the URL under app/shop/ on the server's base URL; the cookie carries the session
        // signIn set up, so the request runs as that member.
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + "app/shop/" + path).openConnection();
        http.setRequestProperty("Cookie", cookie());
        try (InputStream in = http.getInputStream()) {
            // Parses the reply as JSON and returns its code member; a reply without code ends in
            // an exception here.
            return new JsonParser().parse(new InputStreamReader(in, "UTF-8")).getAsJsonObject().get("code").getAsInt();
        }
    }

    @Test
    public void serverKeepsAddressesToTheirMemberAndTogglesFavourites() throws Exception {
        signIn("13800000002", "123456");
        // Member 2 tries to delete and then edit address 1. Both calls get code 0, and the address
        // keeps its street and the list its size.
        assertEquals(0, code("address!address_del.do?addr_id=1"));
        assertEquals(0, code("address!address_edit.do?addr_id=1&name=x&mobile=13700000000&region_id=111&addr=y"));
        assertEquals("文三路100号", mine().addresses.get(0).addr);
        assertEquals(2, mine().addresses.size());

        // The first add returns 1, and a third favourite appears for member 2. Adding the same
        // goods again also returns 1 but removes it, so the count goes 2, 3, 2.
        assertEquals(1, code("collect!collect_add.do?goods_id=2"));
        assertEquals(2, mine().collects.get(2).member_id);
        assertEquals(1, code("collect!collect_add.do?goods_id=2"));
        assertEquals(2, mine().collects.size());
    }
}
