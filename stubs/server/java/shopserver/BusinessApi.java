// Small replacement of the shop's server, written for this app's tests and runs
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

import shopserver.BusinessState.Business;
import shopserver.BusinessState.Fee;

/**
 * Business types, joining, and the member's own business (store): its header, QR code, profile,
 * re-application, and its fees (entry, renewal, upgrade) paid through Alipay or WeChat.
 */
public class BusinessApi {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String NOTIFY = "app/shop/goodsApp!businessAlipayNotify.do";

    public static void register(ShopServer s) {
        s.on("business_type!business_type_list.do", BusinessApi::typeList);
        s.on("business_type!business_type_detail.do", BusinessApi::typeDetail);
        s.on("business_type!business_select_list.do", BusinessApi::selectList);
        s.on("business_type!business_enter_add.do", BusinessApi::enterAdd);
        s.on("businessApp!businessReapply.do", BusinessApi::reapply);
        s.on("businessApp!storeManager.do", BusinessApi::storeManager);
        s.on("goodsApp!getQRCode.do", BusinessApi::qrCode);
        s.on("businessApp!getAgentList.do", BusinessApi::agentList);
        s.on("businessApp!businessGoPayment.do", c -> fee(c, "entry"));
        s.on("businessApp!businessRenewal.do", c -> fee(c, "renewal"));
        s.on("businessApp!businessUpgrade.do", c -> fee(c, "upgrade"));
        s.on("goodsApp!businessAlipayParam.do", BusinessApi::alipayParam);
        s.on("goodsApp!businessAlipayNotify.do", BusinessApi::alipayNotify);
        s.on("goodsApp!businessWxpayParam.do", BusinessApi::wxpayParam);
        s.on("businessApp!businessInfo.do", BusinessApi::info);
        s.on("businessApp!savaBusinessEdit.do", BusinessApi::edit);
    }

    static BusinessState state(Db db) {
        return db.area(BusinessState.class, "seed-business.json");
    }

    static Db.BusinessType type(Db db, int id) {
        for (Db.BusinessType t : db.business_types) {
            if (t.businesstype_id == id && t.is_delete == 0) {
                return t;
            }
        }
        return null;
    }

    /** The signed-in member's business, or null. */
    static Business own(Call c) {
        Db.Member m = c.member();
        if (m != null) {
            for (Business b : state(c.db).businesses) {
                if (b.member_id == m.member_id) {
                    return b;
                }
            }
        }
        return null;
    }

    /** member_home reads the member's enter_type and status from the member's business through this. */
    static void follow(Call c, Db.Member m) {
        Business b = own(c);
        if (b != null) {
            m.business_id = b.business_id;
            m.enter_type = type(c.db, b.businesstype_id).enter_type;
            m.status = b.is_pay == 0 ? 4 : b.auth_status;
        }
    }

    private static JsonObject typeJson(Call c, Db.BusinessType t) {
        JsonObject o = ShopServer.GSON.toJsonTree(t).getAsJsonObject();
        o.addProperty("logo", c.url(t.logo));
        return o;
    }

    /** detail.business_type_list: every business type not deleted, all its fields, logo absolute. */
    static JsonObject typeList(Call c) {
        return types(c, 0);
    }

    /** detail.business_type_list: the agent types (enter_type 2). */
    static JsonObject selectList(Call c) {
        return types(c, 2);
    }

    private static JsonObject types(Call c, int enterType) {
        JsonArray list = new JsonArray();
        for (Db.BusinessType t : c.db.business_types) {
            if (t.is_delete == 0 && (enterType == 0 || t.enter_type == enterType)) {
                list.add(typeJson(c, t));
            }
        }
        JsonObject d = new JsonObject();
        d.add("business_type_list", list);
        return c.ok("", d);
    }

    /** businesstype_id → detail: the type's fields. */
    static JsonObject typeDetail(Call c) {
        Db.BusinessType t = type(c.db, c.intParam("businesstype_id", 0));
        return t == null ? c.fail("该类型不存在") : c.ok("", typeJson(c, t));
    }

    /** The page /vstore-detail.html?id=N: the type's name and content. */
    static byte[] detailPage(Db db, String query) {
        int id = 0;
        for (String p : query == null ? new String[0] : query.split("&")) {
            if (p.startsWith("id=") && p.substring(3).matches("\\d{1,9}")) {
                id = Integer.parseInt(p.substring(3));
            }
        }
        Db.BusinessType t = type(db, id);
        String body = t == null ? "<p>该类型不存在</p>" : "<h3>" + t.type_name + "</h3>" + t.content;
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    /** Reads the application form into b; returns the message of a missing field, or null. */
    private static String form(Call c, Business b) {
        String[] need = {"b_name", "name", "mobile", "address"};
        for (String n : need) {
            if (c.param(n) == null || c.param(n).trim().isEmpty()) {
                return "请填写完整的申请信息";
            }
        }
        if (c.intParam("region_id", 0) <= 0) {
            return "请选择所在地区";
        }
        b.bname = c.param("b_name").trim();
        b.name = c.param("name").trim();
        b.mobile = c.param("mobile").trim();
        b.address = c.param("address").trim();
        b.province_id = c.intParam("province_id", 0);
        b.city_id = c.intParam("city_id", 0);
        b.region_id = c.intParam("region_id", 0);
        return null;
    }

    /**
     * businesstype_id + the form: the member's new business, unpaid; detail {sn, money, business_id} of its entry fee.
     * A member whose business was rejected applies again: see reapply.
     */
    static JsonObject enterAdd(Call c) {
        Db.Member m = c.member();
        Db.BusinessType t = type(c.db, c.intParam("businesstype_id", 0));
        if (m == null) {
            return c.fail("您未登录或登录超时");
        }
        Business mine = own(c);
        if (mine != null && mine.auth_status == 2) {
            return resubmit(c, mine);
        }
        if (mine != null) {
            return c.fail("您已申请过店铺");
        }
        if (t == null) {
            return c.fail("该类型不存在");
        }
        BusinessState s = state(c.db);
        Business b = new Business();
        String error = form(c, b);
        if (error != null) {
            return c.fail(error);
        }
        for (Business other : s.businesses) {
            b.business_id = Math.max(b.business_id, other.business_id);
        }
        b.business_id++;
        b.member_id = m.member_id;
        b.businesstype_id = t.businesstype_id;
        b.logo = m.face;
        b.card_no = "";
        b.card_image = "";
        b.opentime = System.currentTimeMillis() / 1000;
        s.businesses.add(b);
        Fee f = newFee(s, b, "entry", t.cost);
        JsonObject d = new JsonObject();
        d.addProperty("sn", f.sn);
        d.addProperty("money", f.money);
        d.addProperty("business_id", b.business_id);
        return c.ok("申请已提交，请支付入驻费用", d);
    }

    /** business_id (rejected, the member's own) + the form: the application goes to review again. */
    static JsonObject reapply(Call c) {
        Business b = own(c);
        if (b == null || b.business_id != c.intParam("business_id", 0)) {
            return c.fail("店铺不存在");
        }
        if (b.auth_status != 2) {
            return c.fail("店铺不需要重新申请");
        }
        return resubmit(c, b);
    }

    /** The rejected business b takes the form's details and goes to review again; no fee (detail null). */
    private static JsonObject resubmit(Call c, Business b) {
        String error = form(c, b);
        if (error != null) {
            return c.fail(error);
        }
        b.auth_status = 3;
        b.repulse = "";
        return c.ok("已重新提交，请等待审核", null);
    }

    /**
     * The member's store header: btype, face, name, uname, opentime, auth_status, turnover and profit (the sum of its
     * sales' money and commission), distributor (its approved distributors), is_pay, business_id, repulse.
     */
    static JsonObject storeManager(Call c) {
        Business b = own(c);
        if (b == null) {
            return c.fail("您还没有店铺");
        }
        double turnover = 0;
        double profit = 0;
        for (WalletApi.Sale s : WalletApi.salesOf(c, b.business_id)) {
            turnover += s.money;
            profit += s.commission;
        }
        int distributors = 0;
        for (WalletApi.Distributor w : WalletApi.state(c).distributors) {
            distributors += w.parent_id == b.business_id && w.status == 1 ? 1 : 0;
        }
        JsonObject d = new JsonObject();
        d.addProperty("btype", type(c.db, b.businesstype_id).enter_type);
        d.addProperty("face", c.url(b.logo));
        d.addProperty("name", b.bname);
        d.addProperty("uname", c.member().uname);
        d.addProperty("opentime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(b.opentime * 1000)));
        d.addProperty("auth_status", b.auth_status);
        d.addProperty("turnover", WalletApi.money(turnover));
        d.addProperty("profit", WalletApi.money(profit));
        d.addProperty("distributor", distributors);
        d.addProperty("is_pay", b.is_pay);
        d.addProperty("business_id", b.business_id);
        d.addProperty("repulse", b.repulse);
        return c.ok("", d);
    }

    /** detail {codepath: a QR PNG of the shop's link (served under img/up/), phone, b_name, logo}. */
    static JsonObject qrCode(Call c) {
        Business b = own(c);
        if (b == null) {
            return c.fail("您还没有店铺");
        }
        String name = "qr" + b.business_id + ".png";
        c.db.uploads.put(name, qrPng(c.baseUrl + "dianpuxq.html?business_id=" + b.business_id));
        JsonObject d = new JsonObject();
        d.addProperty("codepath", c.url("img/up/" + name));
        d.addProperty("phone", b.mobile);
        d.addProperty("b_name", b.bname);
        d.addProperty("logo", c.url(b.logo));
        return c.ok("", d);
    }

    static byte[] qrPng(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    img.setRGB(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** detail: the types a certified store may upgrade to (a higher enter_type): [{btype_id, type_name, amount, cost}]. */
    static JsonObject agentList(Call c) {
        JsonArray list = new JsonArray();
        Business b = own(c);
        if (b == null || b.auth_status != 1) {
            return c.reply(0, "店铺未认证，不能升级", list);
        }
        for (Db.BusinessType t : c.db.business_types) {
            if (isUpgrade(c, b, t)) {
                JsonObject o = new JsonObject();
                o.addProperty("btype_id", t.businesstype_id);
                o.addProperty("type_name", t.type_name);
                o.addProperty("amount", t.amount);
                o.addProperty("cost", t.cost);
                list.add(o);
            }
        }
        return c.ok("", list);
    }

    private static boolean isUpgrade(Call c, Business b, Db.BusinessType t) {
        return t != null && t.is_delete == 0 && t.enter_type > type(c.db, b.businesstype_id).enter_type;
    }

    /**
     * business_id (the member's own), payment_type, and for an upgrade btype_id: the fee of that kind,
     * the unpaid one already made or a new one; detail {sn, money}.
     */
    static JsonObject fee(Call c, String kind) {
        Business b = own(c);
        if (b == null || b.business_id != c.intParam("business_id", 0)) {
            return c.fail("店铺不存在");
        }
        Db.BusinessType t = type(c.db, kind.equals("upgrade") ? c.intParam("btype_id", 0) : b.businesstype_id);
        if (kind.equals("entry") && b.is_pay != 0) {
            return c.fail("入驻费用已支付");
        }
        if (kind.equals("renewal") && (b.is_pay == 0 || b.auth_status != 4)) {
            return c.fail("店铺无需续费");
        }
        if (kind.equals("upgrade") && (b.auth_status != 1 || !isUpgrade(c, b, t))) {
            return c.fail("不能升级到该类型");
        }
        BusinessState s = state(c.db);
        Fee f = null;
        for (Fee old : s.fees) {
            if (!old.paid && old.business_id == b.business_id && old.kind.equals(kind)
                    && old.btype_id == t.businesstype_id) {
                f = old;
            }
        }
        if (f == null) {
            f = newFee(s, b, kind, t.cost);
            f.btype_id = t.businesstype_id;
        }
        f.payment_type = c.intParam("payment_type", 1);
        JsonObject d = new JsonObject();
        d.addProperty("sn", f.sn);
        d.addProperty("money", f.money);
        return c.ok("", d);
    }

    private static Fee newFee(BusinessState s, Business b, String kind, double money) {
        Fee f = new Fee();
        f.sn = String.format("BF%06d", s.fees.size() + 1);
        f.business_id = b.business_id;
        f.kind = kind;
        f.btype_id = b.businesstype_id;
        f.money = money;
        s.fees.add(f);
        return f;
    }

    /** The member's unpaid fee numbered sn, or null. */
    private static Fee unpaid(Call c, String sn) {
        Business b = own(c);
        for (Fee f : state(c.db).fees) {
            if (b != null && f.sn.equals(sn) && f.business_id == b.business_id && !f.paid) {
                return f;
            }
        }
        return null;
    }

    /** sn → detail.callback: the notify URL the payment service calls once paid. */
    static JsonObject alipayParam(Call c) {
        if (unpaid(c, c.param("sn")) == null) {
            return c.fail("该费用不存在或已支付");
        }
        JsonObject d = new JsonObject();
        d.addProperty("callback", c.url(NOTIFY));
        return c.ok("", d);
    }

    /** sn → detail {prepay_id, nonce_str} for the WeChat app. */
    static JsonObject wxpayParam(Call c) {
        if (unpaid(c, c.param("sn")) == null) {
            return c.fail("该费用不存在或已支付");
        }
        JsonObject d = new JsonObject();
        d.addProperty("prepay_id", "wx" + c.param("sn"));
        d.addProperty("nonce_str", Long.toHexString(RANDOM.nextLong()));
        return c.ok("", d);
    }

    /**
     * The payment service's notice (out_trade_no, trade_status TRADE_SUCCESS): the fee is paid; an entry
     * fee sends the store to review, a renewal certifies it again, an upgrade changes its type.
     */
    static JsonObject alipayNotify(Call c) {
        if (!"TRADE_SUCCESS".equals(c.param("trade_status"))) {
            return c.fail("fail");
        }
        for (Fee f : state(c.db).fees) {
            if (f.sn.equals(c.param("out_trade_no")) && !f.paid) {
                f.paid = true;
                for (Business b : state(c.db).businesses) {
                    if (b.business_id != f.business_id) {
                        continue;
                    }
                    if (f.kind.equals("entry")) {
                        b.is_pay = 1;
                        b.auth_status = 3;
                    } else if (f.kind.equals("renewal")) {
                        b.auth_status = 1;
                    } else {
                        b.businesstype_id = f.btype_id;
                    }
                }
                return c.ok("success", null);
            }
        }
        return c.fail("fail");
    }

    /** The member's business profile (no code): bname, address, region ids and names, card_no, card_image, mobile, name, sex, logo. */
    static JsonObject info(Call c) {
        Business b = own(c);
        if (b == null) {
            return c.fail("您还没有店铺");
        }
        JsonObject d = new JsonObject();
        d.addProperty("bname", b.bname);
        d.addProperty("address", b.address);
        d.addProperty("province_id", b.province_id);
        d.addProperty("city_id", b.city_id);
        d.addProperty("region_id", b.region_id);
        d.addProperty("province", name(c, b.province_id));
        d.addProperty("city", name(c, b.city_id));
        d.addProperty("region", name(c, b.region_id));
        d.addProperty("card_no", b.card_no);
        d.addProperty("card_image", b.card_image.isEmpty() ? "" : c.url(b.card_image));
        d.addProperty("mobile", b.mobile);
        d.addProperty("name", b.name);
        d.addProperty("sex", b.sex);
        d.addProperty("logo", c.url(b.logo));
        return c.ok("", d);
    }

    private static String name(Call c, int regionId) {
        MineApi.Region r = MineApi.region(c, regionId);
        return r == null ? "" : r.local_name;
    }

    /** Multipart: b_name, address, province_id, city_id, region_id, card_no, and the pictures fileFile (logo) and idFile. */
    static JsonObject edit(Call c) {
        Business b = own(c);
        if (b == null) {
            return c.fail("您还没有店铺");
        }
        String bname = c.param("b_name");
        if (bname == null || bname.trim().isEmpty()) {
            return c.fail("请输入店铺名称");
        }
        if (c.intParam("region_id", 0) <= 0) {
            return c.fail("请选择所在地区");
        }
        b.bname = bname.trim();
        b.address = c.param("address") == null ? "" : c.param("address").trim();
        b.card_no = c.param("card_no") == null ? "" : c.param("card_no").trim();
        b.province_id = c.intParam("province_id", 0);
        b.city_id = c.intParam("city_id", 0);
        b.region_id = c.intParam("region_id", 0);
        if (c.file("fileFile") != null) {
            b.logo = c.save(c.file("fileFile"));
        }
        if (c.file("idFile") != null) {
            b.card_image = c.save(c.file("idFile"));
        }
        return c.ok("保存成功", null);
    }
}
