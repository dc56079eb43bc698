/*
 * Drives the store screens end to end under Robolectric: each test signs in, walks from the main
 * screen's tab through the store screen to a sub-screen, acts there, then checks both the texts
 * shown and the server's BusinessState or uploads. The static helpers build on one another: store
 * opens the store screen, upgrade and profile go one step further, and alipayUnpaidThenPaid,
 * picture and reapply run multi-step flows that several tests share with different accounts.
 * Payment checks depend on the Alipay answer flag being put back to unpaid in a finally block, so
 * each test starts from unpaid answers.
 */
package com.hzy.yishougou2.activity;

import static com.hzy.yishougou2.activity.JoinTest.clickRow;
import static com.hzy.yishougou2.activity.JoinTest.fillForm;
import static com.hzy.yishougou2.activity.JoinTest.pickArea;
import static com.hzy.yishougou2.activity.JoinTest.state;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.pay.AliPayPay;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hzy.yishougou2.R;
import com.hzy.yishougou2.ShopTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import shopserver.BusinessState;

/** The store screen, its QR code, upgrade, fees, rejection reason and profile, against the replacement server. */
public class StoreTest extends ShopTest {

    /** 我的 tab (showing the member type) → 店铺 → the store screen once its header has come. */
    static StoreManageActivit store(String memberType, String shop) {
        MainActivity main = start(MainActivity.class);
        main.mTabHost.setCurrentTab(3);
        // The member type appears on the tab only once the account data has arrived, and only then
        // is the shop row clicked.
        waitFor(() -> texts(main).contains(memberType));
        click(main, R.id.rl_shop);
        StoreManageActivit s = next(main, StoreManageActivit.class);
        // Returns only after the shop name is shown, so callers can read the header at once
        // without waiting again.
        waitFor(() -> texts(s).contains(shop));
        return s;
    }

    /**
     * Ids are 1-based while the list is 0-based, so id 3 reads index 2; this holds only while the
     * businesses list stays in id order.
     */
    static BusinessState.Business business(int id) {
        return state().businesses.get(id - 1);
    }

    /** Pays on the pay screen by Alipay, first as the stand-in answers by default (unpaid), then made to answer paid. */
    static void alipayUnpaidThenPaid(Activity pay, Runnable checkUnpaid) {
        // The toast record is cleared first so waitForToast sees only the toast from this click;
        // with the default answer the payment ends in 支付失败.
        ShadowToast.reset();
        click(pay, R.id.tv_AliPay);
        waitForToast();
        assertEquals("支付失败", toast());
        // The caller's checks run between the two attempts, while the fee is still recorded as
        // unpaid.
        checkUnpaid.run();
        AliPayPay.answerPaidForTests(true);
        try {
            ShadowToast.reset();
            click(pay, R.id.tv_AliPay);
            waitForToast();
            assertEquals("支付成功", toast());
        } finally {
            // The flag is put back even when an assertion fails, so the next test gets unpaid
            // answers again.
            AliPayPay.answerPaidForTests(false);
        }
    }

    @Test
    public void storeShowsItsHeaderAndRows() {
        signIn("13800000002", "123456");
        StoreManageActivit s = store("微商", "小城优选");
        List<String> shown = texts(s);
        assertTrue(shown.containsAll(Arrays.asList("店铺管理", "13800000002", "分销商类型：分销商", "开店时间：2016-01-01",
                "已认证", "4196.50", "410.00", "2", "升级", "销售业绩", "我的分销商", "分销商审核", "我的推广商",
                "我的资料", "我的钱包", "提现明细")));
        // This account has no renewal due, so 续费 is absent, and its 已认证 state is what selects the
        // certified icon checked next.
        assertFalse(shown.contains("续费"));
        assertEquals(R.mipmap.icon_yrz, shadowOf(((ImageView) s.findViewById(R.id.iv_rz)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void qrCodeIsTheShopsLink() throws Exception {
        signIn("13800000002", "123456");
        StoreManageActivit s = store("微商", "小城优选");
        click(s, R.id.tv_QRcode);
        My2codeActivity qr = next(s, My2codeActivity.class);
        waitFor(() -> texts(qr).containsAll(Arrays.asList("我的二维码", "小城优选", "13800000002")));
        waitFor(() -> ((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable() != null);
        // The code is read from the qr1.png the server keeps among its uploads, not from the
        // ImageView; its ARGB pixels go through ZXing's HybridBinarizer and QRCodeReader, and the
        // decoded text must be the shop page link for business 1.
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(server.db().uploads.get("qr1.png")));
        int w = img.getWidth();
        int h = img.getHeight();
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, h, img.getRGB(0, 0, w, h, null, 0, w))))).getText();
        assertEquals(server.baseUrl() + "dianpuxq.html?business_id=1", link);
    }

    /**
     * Opens the upgrade screen from the 微商 store and returns once the first level's quota 名额:100
     * is shown; callers must first sign in with that store's account.
     */
    static UpGradeActivity upgrade() {
        StoreManageActivit s = store("微商", "小城优选");
        click(s, R.id.tv_upgrade);
        UpGradeActivity up = next(s, UpGradeActivity.class);
        waitFor(() -> texts(up).contains("名额:100"));
        return up;
    }

    @Test
    public void upgradeShowsTheLevelsAndOpensPayment() {
        signIn("13800000002", "123456");
        UpGradeActivity up = upgrade();
        assertTrue(texts(up).containsAll(Arrays.asList("会员升级", "小城优选", "13800000002", "分销商", "代理商", "入驻商",
                "金额:999.0")));
        ((RecyclerView) up.findViewById(R.id.recyclerview)).getChildAt(1).performClick();
        // After the second level row (index 1) is clicked, the quota and price switch from 100 and
        // 999.0 to 50 and 1999.0.
        assertTrue(texts(up).containsAll(Arrays.asList("名额:50", "金额:1999.0")));
        click(up, R.id.btn_zf);
        PayActivity2 pay = next(up, PayActivity2.class);
        // The pay screen receives the chosen level as btypeId 3 and the store as businessid 1; a
        // missing extra would read as the default 0 and fail the check.
        assertEquals(Arrays.asList(3, 1), Arrays.asList(pay.getIntent().getIntExtra("btypeId", 0),
                pay.getIntent().getIntExtra("businessid", 0)));
    }

    @Test
    public void entryFeeUnpaidThenPaidSendsTheStoreToReview() {
        // Account 13800000082 owns business 3, a 厂商 store that is unpaid and uncertified, so the
        // upgrade button opens the entry fee screen.
        signIn("13800000082", "123456");
        StoreManageActivit s = store("厂商", "赵六食品厂");
        assertTrue(texts(s).containsAll(Arrays.asList("未认证", "去支付")));
        click(s, R.id.tv_upgrade);
        PayActivity1 pay = next(s, PayActivity1.class);
        alipayUnpaidThenPaid(pay, () -> {
            BusinessState.Fee f = state().fees.get(0);
            // While unpaid, the first fee is recorded as an entry fee of 1999.0 for business 3,
            // and is_pay stays 0.
            assertEquals(Arrays.asList("entry", 3, 1999.0, false), Arrays.asList(f.kind, f.business_id, f.money, f.paid));
            assertEquals(0, business(3).is_pay);
        });
        assertTrue(state().fees.get(0).paid);
        // Paying sets is_pay to 1 and auth_status to 3, which the reopened store shows as 验证中,
        // with no 去支付 button.
        assertEquals(Arrays.asList(1, 3), Arrays.asList(business(3).is_pay, business(3).auth_status));
        List<String> after = texts(store("厂商", "赵六食品厂"));
        assertTrue(after.contains("验证中"));
        assertFalse(after.contains("去支付"));
    }

    /** The fee screen asking for its order number at url, as the store screen opens it. */
    static PayActivity1 payAt(String url) {
        // Builds the intent by hand with businessId 3 and a url under the server's base address,
        // so the fee screen starts without going through a signed-in store.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PayActivity1.class);
        return start(PayActivity1.class, i.putExtra("businessId", 3).putExtra("url", server.baseUrl() + url));
    }

    @Test
    public void feeOrderNumberFailuresEndTheWait() {
        // No order number comes back from this url; the test only requires the wait dialog to
        // close.
        PayActivity1 pay = payAt("app/shop/none.do");
        click(pay, R.id.tv_AliPay);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A second url whose reply is not an order answer: the screen shows the network error
        // toast and still closes the dialog.
        pay = payAt("vstore-detail.html?id=1");
        ShadowToast.reset();
        click(pay, R.id.tv_AliPay);
        waitForToast();
        assertEquals("网络连接错误！", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void renewalByWeChatSendsNothingThenAlipayRenews() {
        signIn("13800000083", "123456");
        StoreManageActivit s = store("代理商", "钱七代理");
        assertTrue(texts(s).containsAll(Arrays.asList("未续费", "续费")));
        click(s, R.id.tv_jiaofei);
        PayActivity1 pay = next(s, PayActivity1.class);
        ShadowToast.reset();
        // The ll_wx_pay choice ends the wait with no toast and leaves auth_status at 4, so only
        // the Alipay attempts below change the state.
        click(pay, R.id.ll_wx_pay);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowToast.getLatestToast());
        assertEquals(4, business(4).auth_status);
        alipayUnpaidThenPaid(pay, () -> assertFalse(state().fees.get(0).paid));
        // Both Alipay attempts share one renewal fee of 999.0, and paying it moves auth_status
        // from 4 to 1.
        assertEquals(1, state().fees.size());
        assertEquals(Arrays.asList("renewal", 999.0), Arrays.asList(state().fees.get(0).kind, state().fees.get(0).money));
        assertEquals(1, business(4).auth_status);
    }

    @Test
    public void upgradeFeePaidChangesTheMemberType() {
        signIn("13800000002", "123456");
        UpGradeActivity up = upgrade();
        click(up, R.id.btn_zf);
        PayActivity2 pay = next(up, PayActivity2.class);
        // Until paid, business 1 keeps type 1; the default first level is btype 2 at 999.0, and
        // paying moves the business to type 2.
        alipayUnpaidThenPaid(pay, () -> assertEquals(1, business(1).businesstype_id));
        BusinessState.Fee f = state().fees.get(0);
        assertEquals(Arrays.asList("upgrade", 2, 999.0, true), Arrays.asList(f.kind, f.btype_id, f.money, f.paid));
        assertEquals(2, business(1).businesstype_id);
        // store() itself waits for 代理商 on the tab, so this call checks the new member type.
        store("代理商", "小城优选");
    }

    @Test
    public void rejectionReasonThenReapplication() {
        // Business 3 is made rejected by hand (paid, auth_status 2, with a reason), while business
        // 2 must already be rejected in the state for the first reapply to find 未通过.
        BusinessState.Business factory = business(3);
        factory.is_pay = 1;
        factory.auth_status = 2;
        factory.repulse = "营业执照已过期";
        reapply("13800000081", "微商", "王五小铺", "身份证照片不清晰，请重新上传", ReWriteActivity.class, 2);
        reapply("13800000082", "厂商", "赵六食品厂", "营业执照已过期", BusinessEnterActivity1.class, 3);
        // Re-applying records no fee of any kind.
        assertTrue(state().fees.isEmpty());
    }

    /** A rejected store's reason, then its form opened from there: the store takes the form's name and goes to review. */
    static void reapply(String phone, String memberType, String shop, String why, Class<? extends AgentAddActivity> formCls,
                        int id) {
        signIn(phone, "123456");
        StoreManageActivit s = store(memberType, shop);
        assertTrue(texts(s).contains("未通过"));
        // With 未通过 shown, the jiaofei button opens the reason screen rather than a payment.
        click(s, R.id.tv_jiaofei);
        ReasonActivity reason = next(s, ReasonActivity.class);
        assertTrue(texts(reason).contains(why));
        click(reason, R.id.btn_rewrite);
        AgentAddActivity form = next(reason, formCls);
        // The form gets the shop name plus 新, so the saved bname proves the form's own values were
        // sent.
        fillForm(form, shop + "新");
        ShadowToast.reset();
        click(form, R.id.btn_submit);
        waitFor(form::isFinishing);
        assertEquals("已重新提交，请等待审核", toast());
        // Resubmission sets auth_status 3, stores the new name and clears repulse to an empty
        // string.
        assertEquals(Arrays.asList(3, shop + "新", ""), Arrays.asList(business(id).auth_status, business(id).bname,
                business(id).repulse));
    }

    /**
     * Builds an 8 by 8 PNG whose top-left pixel is rgb and the rest black; different colours give
     * different bytes, so each upload can be matched to its source.
     */
    static byte[] png(int rgb) throws Exception {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /**
     * Walks the view tree depth first and clicks every TextView whose text equals text exactly,
     * not only the first; any other view that is not a group is skipped.
     */
    static void clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                clickText(((ViewGroup) v).getChildAt(i), text);
            }
        }
    }

    /** Picks a picture through the action sheet: the chosen app writes it where the screen asked, and answers OK. */
    static Intent picture(Activity a, int rowId, String choice, byte[] bytes) throws Exception {
        click(a, rowId);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), choice);
        // The intent the screen started for a result names, in EXTRA_OUTPUT, the file it will
        // read; the bytes are written there before the OK result is delivered, so the screen finds
        // them.
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        Files.write(new File(((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), bytes);
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent());
        return asked;
    }

    /**
     * Opens the profile from row 5 of the store list and returns once the given shop name is
     * shown.
     */
    static MyProfileActivity profile(StoreManageActivit s, String shop) {
        clickRow(s, R.id.lv_store, 5);
        MyProfileActivity p = next(s, MyProfileActivity.class);
        waitFor(() -> texts(p).contains(shop));
        return p;
    }

    @Test
    public void profileEditsPicturesRegionAndDetails() throws Exception {
        signIn("13800000002", "123456");
        StoreManageActivit s = store("微商", "小城优选");
        MyProfileActivity p = profile(s, "小城优选");
        assertTrue(texts(p).containsAll(Arrays.asList("店铺信息", "手机号码:13800000002", "姓名:李四", "性别:男",
                "330106199001011234", "浙江省杭州市西湖区", "文三路100号")));
        byte[] logo = png(0xff0000);
        byte[] id = png(0x00ff00);
        assertEquals(Intent.ACTION_GET_CONTENT, picture(p, R.id.rl_logo, "选取本地", logo).getAction());
        // The gallery choice finishes at once, but the camera choice then starts a crop intent
        // that also needs an OK result before the ID image is set.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, picture(p, R.id.rl_idlogo, "拍摄照片", id).getAction());
        Intent crop = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(p).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertTrue(((ImageView) p.findViewById(R.id.iv_shopLogo)).getDrawable() != null);
        assertTrue(((ImageView) p.findViewById(R.id.iv_ID_icon)).getDrawable() != null);
        // The region chosen here is saved as province 2, city 21, region 211 and shown later as
        // 江苏省南京市玄武区.
        pickArea(p, R.id.ll_address, 4);
        type(p, R.id.shopName, "小城优选旗舰店");
        type(p, R.id.TV_ID_num, "330106199001015678");
        ShadowToast.reset();
        click(p, R.id.btn_edit);
        waitFor(p::isFinishing);
        assertEquals("保存成功", toast());

        BusinessState.Business b = business(1);
        assertEquals(Arrays.asList("小城优选旗舰店", "330106199001015678", 2, 21, 211),
                Arrays.asList(b.bname, b.card_no, b.province_id, b.city_id, b.region_id));
        // Uploads are keyed by the file name after the last slash of the stored path and must hold
        // exactly the bytes written for each picture.
        assertArrayEquals(logo, server.db().uploads.get(b.logo.substring(b.logo.lastIndexOf('/') + 1)));
        assertArrayEquals(id, server.db().uploads.get(b.card_image.substring(b.card_image.lastIndexOf('/') + 1)));
        MyProfileActivity again = profile(s, "小城优选旗舰店");
        assertTrue(texts(again).contains("江苏省南京市玄武区"));
        click(again, R.id.rl_bank);
        // The bank row only has to start BankCardManage; nothing further is checked.
        assertEquals(BankCardManage.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileSavesWithoutNewPictures() {
        signIn("13800000002", "123456");
        MyProfileActivity p = profile(store("微商", "小城优选"), "小城优选");
        // An empty name is refused with a toast and the screen stays open.
        type(p, R.id.shopName, "");
        ShadowToast.reset();
        click(p, R.id.btn_edit);
        waitForToast();
        assertEquals("请输入店铺名称", toast());
        assertFalse(p.isFinishing());
        type(p, R.id.shopName, "小城优选二店");
        click(p, R.id.btn_edit);
        waitFor(p::isFinishing);
        assertEquals("保存成功", toast());
        // The second save keeps logo img/shop_logo.png and region 111, since neither picture nor
        // region was changed.
        assertEquals(Arrays.asList("小城优选二店", "img/shop_logo.png", 111), Arrays.asList(business(1).bname, business(1).logo,
                business(1).region_id));
    }
}
