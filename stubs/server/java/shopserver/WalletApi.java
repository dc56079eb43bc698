// Small replacement of the shop's server, written for this app's tests and runs
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The store's back office (businessApp!*.do): sales, distributors and their audit, promoters,
 * the wallet, bank cards and withdrawals of the signed-in member's business. The wallet's figures
 * are computed from the sales, distributors, promoters and withdrawals.
 */
public class WalletApi {

    /** Area state, seeded from seed-wallet.json; every record is keyed by business_id. */
    public static class State {
        public List<Store> stores = new ArrayList<>();
        public List<Sale> sales = new ArrayList<>();
        public List<Distributor> distributors = new ArrayList<>();
        public List<Promoter> promoters = new ArrayList<>();
        public List<Card> cards = new ArrayList<>();
        public List<Withdrawal> withdrawals = new ArrayList<>();
    }

    public static class Store {
        public int business_id;
        /** 代理名额: how many distributors the store may have. */
        public int places;
    }

    public static class Sale {
        public int business_id;
        public String sn;
        public double money;
        public int commission;
        /** 0 for the store's own order (本店), else the distributor's business_id (代理店). */
        public int from;
        /** true: the commission can be withdrawn; false: frozen. */
        public boolean settled;
    }

    /** A store that applied to sell under parent_id. */
    public static class Distributor {
        public int business_id;
        public int parent_id;
        /** 1 分销商, 2 代理商, 3 厂商. */
        public int btype;
        public String bname;
        public String name;
        public String phone;
        public String face;
        public String logo;
        public String proportion;
        /** Joining fee paid. */
        public int fee;
        /** Application time, seconds. */
        public long time;
        /** 0 未审核, 1 已通过, 2 未通过. */
        public int status;
        public String reason;
    }

    public static class Promoter {
        public int business_id;
        public String uname;
        public long regtime;
        /** 推广费 paid. */
        public int money;
        /** The store's 推广提成 on it. */
        public int commission;
    }

    public static class Card {
        public int card_id;
        public int business_id;
        public String cardholder;
        /** 1..5, see BANKS. */
        public int bank_type;
        public String openingBank;
        public String cardNo;
    }

    public static class Withdrawal {
        public int business_id;
        public int card_id;
        public int money;
        /** 2 正在处理, 3 已完成, 4 已拒绝. */
        public int status;
        public long time;
    }

    static final String[] BANKS = {"中国银行", "中国建设银行", "中国工商银行", "中国农业银行", "中国邮政储蓄"};
    static final String[] AUDIT = {"未审核", "已通过", "未通过"};
    static final String[] WITHDRAW = {"", "", "正在处理", "已完成", "已拒绝"};
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final String DENIED = "您未登录或登录超时";

    public static void register(ShopServer s) {
        s.on("businessApp!salesPerformance.do", WalletApi::salesPerformance);
        s.on("businessApp!myDistributor.do", WalletApi::myDistributor);
        s.on("businessApp!distributorsAudit.do", WalletApi::distributorsAudit);
        s.on("businessApp!auditDetail.do", WalletApi::auditDetail);
        s.on("businessApp!auditPass.do", c -> audit(c, 1, null));
        s.on("businessApp!auditReject.do", c -> audit(c, 2, c.param("reason")));
        s.on("businessApp!myPopularize.do", WalletApi::myPopularize);
        s.on("businessApp!myWallet.do", WalletApi::myWallet);
        s.on("businessApp!gotoWithdraw.do", WalletApi::gotoWithdraw);
        s.on("businessApp!saveWithdraw.do", WalletApi::saveWithdraw);
        s.on("businessApp!cardInfo.do", WalletApi::cardInfo);
        s.on("businessApp!bankCardList.do", WalletApi::bankCardList);
        s.on("businessApp!addBankCard.do", WalletApi::addBankCard);
        s.on("businessApp!withdrawDetail.do", WalletApi::withdrawDetail);
    }

    static State state(Call c) {
        return c.db.area(State.class, "seed-wallet.json");
    }

    /** The signed-in member's business_id, 0 if none. */
    static int store(Call c) {
        Db.Member m = c.member();
        return m == null ? 0 : m.business_id;
    }

    /**
     * select_type 1 settled / 2 frozen, otype 0 all / 1 本店 / 2 代理店, sn (part of the order no), page, pageSize →
     * detail.list [{sn, money, commission, otype}].
     */
    static JsonObject salesPerformance(Call c) {
        int b = store(c);
        if (b == 0) {
            return c.fail(DENIED);
        }
        boolean settled = c.intParam("select_type", 1) == 1;
        int otype = c.intParam("otype", 0);
        String sn = c.param("sn") == null ? "" : c.param("sn").trim();
        List<Sale> found = new ArrayList<>();
        for (Sale s : salesOf(c, b)) {
            if (s.settled == settled && (otype == 0 || (otype == 1) == (s.from == 0)) && s.sn.contains(sn)) {
                found.add(s);
            }
        }
        JsonArray list = new JsonArray();
        for (Sale s : page(c, found)) {
            JsonObject o = new JsonObject();
            o.addProperty("sn", s.sn);
            o.addProperty("money", money(s.money));
            o.addProperty("commission", s.commission);
            o.addProperty("otype", s.from == 0 ? 1 : 2);
            list.add(o);
        }
        return c.ok("", listDetail(list));
    }

    /** uname (part of the account or name), time (y-M-d), page, pageSize → the approved distributors {uname, regtime, money}. */
    static JsonObject myDistributor(Call c) {
        int b = store(c);
        if (b == 0) {
            return c.fail(DENIED);
        }
        String name = c.param("uname") == null ? "" : c.param("uname").trim();
        List<Distributor> found = new ArrayList<>();
        for (Distributor d : state(c).distributors) {
            if (d.parent_id == b && d.status == 1 && (d.phone.contains(name) || d.name.contains(name)) && onDay(c, d.time)) {
                found.add(d);
            }
        }
        JsonArray list = new JsonArray();
        for (Distributor d : page(c, found)) {
            double total = 0;
            for (Sale s : salesOf(c, b)) {
                total += s.from == d.business_id ? s.money : 0;
            }
            JsonObject o = new JsonObject();
            o.addProperty("uname", d.phone);
            o.addProperty("regtime", date(d.time));
            o.addProperty("money", money(total));
            list.add(o);
        }
        return c.ok("", listDetail(list));
    }

    /** btype, page, pageSize → the applications of that type {business_id, name, phone, time, status text, face}. */
    static JsonObject distributorsAudit(Call c) {
        int b = store(c);
        if (b == 0) {
            return c.fail(DENIED);
        }
        List<Distributor> found = new ArrayList<>();
        for (Distributor d : state(c).distributors) {
            if (d.parent_id == b && d.btype == c.intParam("btype", 1)) {
                found.add(d);
            }
        }
        JsonArray list = new JsonArray();
        for (Distributor d : page(c, found)) {
            JsonObject o = new JsonObject();
            o.addProperty("business_id", d.business_id);
            o.addProperty("name", d.name);
            o.addProperty("phone", d.phone);
            o.addProperty("time", date(d.time));
            o.addProperty("status", AUDIT[d.status]);
            o.addProperty("face", c.url(d.face));
            list.add(o);
        }
        return c.ok("", listDetail(list));
    }

    /** business_id → {bname, phone, proportion, logo, business_id}. */
    static JsonObject auditDetail(Call c) {
        Distributor d = applicant(c);
        if (d == null) {
            return c.fail("没有该申请");
        }
        JsonObject o = new JsonObject();
        o.addProperty("bname", d.bname);
        o.addProperty("phone", d.phone);
        o.addProperty("proportion", d.proportion);
        o.addProperty("logo", c.url(d.logo));
        o.addProperty("business_id", d.business_id);
        return c.ok("", o);
    }

    /** business_id (and reason for a refusal): an application not yet audited gets the status. */
    static JsonObject audit(Call c, int status, String reason) {
        Distributor d = applicant(c);
        if (d == null) {
            return c.fail("没有该申请");
        }
        if (d.status != 0) {
            return c.fail("该申请已审核");
        }
        if (status == 2 && (reason == null || reason.trim().isEmpty())) {
            return c.fail("请填写未通过的理由");
        }
        d.status = status;
        d.reason = reason;
        return c.ok(status == 1 ? "审核通过" : "已拒绝该申请", null);
    }

    /** The application business_id made to the signed-in member's store, or null. */
    static Distributor applicant(Call c) {
        int b = store(c);
        for (Distributor d : state(c).distributors) {
            if (b != 0 && d.parent_id == b && d.business_id == c.intParam("business_id", 0)) {
                return d;
            }
        }
        return null;
    }

    /** uname (part), time (y-M-d), page, pageSize → {uname, regtime, money}. */
    static JsonObject myPopularize(Call c) {
        int b = store(c);
        if (b == 0) {
            return c.fail(DENIED);
        }
        String name = c.param("uname") == null ? "" : c.param("uname").trim();
        List<Promoter> found = new ArrayList<>();
        for (Promoter p : state(c).promoters) {
            if (p.business_id == b && p.uname.contains(name) && onDay(c, p.regtime)) {
                found.add(p);
            }
        }
        JsonArray list = new JsonArray();
        for (Promoter p : page(c, found)) {
            JsonObject o = new JsonObject();
            o.addProperty("uname", p.uname);
            o.addProperty("regtime", date(p.regtime));
            o.addProperty("money", p.money);
            list.add(o);
        }
        return c.ok("", listDetail(list));
    }

    /**
     * storeMap {turnover, ticheng, freeze, maywithdraw}, distributorMap {agencyNum, surplus, popularize, league,
     * pop_money, totaltx}, totalMap {totalturnover, totalfreeze, totalwithdraw}.
     */
    static JsonObject myWallet(Call c) {
        int b = store(c);
        if (b == 0) {
            return c.fail(DENIED);
        }
        double turnover = 0;
        int ticheng = 0;
        int freeze = 0;
        for (Sale s : salesOf(c, b)) {
            turnover += s.money;
            ticheng += s.commission;
            freeze += s.settled ? 0 : s.commission;
        }
        int places = 0;
        for (Store s : state(c).stores) {
            places += s.business_id == b ? s.places : 0;
        }
        int approved = 0;
        int league = 0;
        for (Distributor d : state(c).distributors) {
            if (d.parent_id == b && d.status == 1) {
                approved++;
                league += d.fee;
            }
        }
        int promoters = 0;
        int popMoney = 0;
        int totaltx = 0;
        for (Promoter p : state(c).promoters) {
            if (p.business_id == b) {
                promoters++;
                popMoney += p.money;
                totaltx += p.commission;
            }
        }
        JsonObject storeMap = new JsonObject();
        storeMap.addProperty("turnover", Math.round(turnover * 100) / 100.0);
        storeMap.addProperty("ticheng", ticheng);
        storeMap.addProperty("freeze", freeze);
        storeMap.addProperty("maywithdraw", available(c, b));
        JsonObject distributorMap = new JsonObject();
        distributorMap.addProperty("agencyNum", places);
        distributorMap.addProperty("surplus", Math.max(0, places - approved));
        distributorMap.addProperty("popularize", promoters);
        distributorMap.addProperty("league", league);
        distributorMap.addProperty("pop_money", popMoney);
        distributorMap.addProperty("totaltx", totaltx);
        JsonObject totalMap = new JsonObject();
        totalMap.addProperty("totalturnover", Math.round((turnover + league + popMoney) * 100) / 100.0);
        totalMap.addProperty("totalfreeze", freeze);
        totalMap.addProperty("totalwithdraw", available(c, b));
        JsonObject d = new JsonObject();
        d.add("storeMap", storeMap);
        d.add("distributorMap", distributorMap);
        d.add("totalMap", totalMap);
        return c.ok("", d);
    }

    /** {money: available, underway: the sum being processed}. */
    static JsonObject gotoWithdraw(Call c) {
        int b = store(c);
        if (b == 0) {
            return c.fail(DENIED);
        }
        int underway = 0;
        for (Withdrawal w : state(c).withdrawals) {
            underway += w.business_id == b && w.status == 2 ? w.money : 0;
        }
        JsonObject d = new JsonObject();
        d.addProperty("money", available(c, b));
        d.addProperty("underway", underway);
        return c.ok("", d);
    }

    /** card_id (one of the store's cards), money (whole yuan, 1..available) → a withdrawal being processed. */
    static JsonObject saveWithdraw(Call c) {
        int b = store(c);
        if (b == 0) {
            return c.fail(DENIED);
        }
        Card card = card(c, b);
        int money = c.intParam("money", 0);
        if (card == null) {
            return c.fail("请选择银行卡");
        }
        if (money <= 0) {
            return c.fail("请填写提现金额！");
        }
        if (money > available(c, b)) {
            return c.fail("可提现金额不足");
        }
        Withdrawal w = new Withdrawal();
        w.business_id = b;
        w.card_id = card.card_id;
        w.money = money;
        w.status = 2;
        w.time = System.currentTimeMillis() / 1000;
        state(c).withdrawals.add(w);
        return c.ok("提现申请已提交", null);
    }

    /** card_id → {cardholder, bank_type (the bank's name), openingBank, cardNo}. */
    static JsonObject cardInfo(Call c) {
        Card card = card(c, store(c));
        if (card == null) {
            return c.fail("没有该银行卡");
        }
        JsonObject o = new JsonObject();
        o.addProperty("cardholder", card.cardholder);
        o.addProperty("bank_type", BANKS[card.bank_type - 1]);
        o.addProperty("openingBank", card.openingBank);
        o.addProperty("cardNo", card.cardNo);
        return c.ok("", o);
    }

    /** detail: [{card_id, bankName, cardNo}]. */
    static JsonObject bankCardList(Call c) {
        int b = store(c);
        JsonArray list = new JsonArray();
        for (Card card : state(c).cards) {
            if (b != 0 && card.business_id == b) {
                JsonObject o = new JsonObject();
                o.addProperty("card_id", card.card_id);
                o.addProperty("bankName", BANKS[card.bank_type - 1]);
                o.addProperty("cardNo", card.cardNo);
                list.add(o);
            }
        }
        return b == 0 ? c.reply(0, DENIED, list) : c.ok("", list);
    }

    /** cardholder, bank_type 1..5, openingBank, cardNo (digits). */
    static JsonObject addBankCard(Call c) {
        int b = store(c);
        if (b == 0) {
            return c.fail(DENIED);
        }
        int type = c.intParam("bank_type", 0);
        String cardNo = c.param("cardNo") == null ? "" : c.param("cardNo").trim();
        if (blank(c.param("cardholder")) || blank(c.param("openingBank")) || type < 1 || type > BANKS.length) {
            return c.fail("请填写完整的银行卡信息");
        }
        if (!cardNo.matches("\\d{12,19}")) {
            return c.fail("请填写正确的卡号");
        }
        Card card = new Card();
        for (Card other : state(c).cards) {
            card.card_id = Math.max(card.card_id, other.card_id);
        }
        card.card_id++;
        card.business_id = b;
        card.cardholder = c.param("cardholder").trim();
        card.bank_type = type;
        card.openingBank = c.param("openingBank").trim();
        card.cardNo = cardNo;
        state(c).cards.add(card);
        return c.ok("添加成功", null);
    }

    /** status 0 all / 2 / 3 / 4, time (y-M-d), page, pageSize → newest first {date, money, status text}. */
    static JsonObject withdrawDetail(Call c) {
        int b = store(c);
        if (b == 0) {
            return c.fail(DENIED);
        }
        int status = c.intParam("status", 0);
        List<Withdrawal> found = new ArrayList<>();
        for (Withdrawal w : state(c).withdrawals) {
            if (w.business_id == b && (status == 0 || w.status == status) && onDay(c, w.time)) {
                found.add(0, w);
            }
        }
        JsonArray list = new JsonArray();
        for (Withdrawal w : page(c, found)) {
            JsonObject o = new JsonObject();
            o.addProperty("date", date(w.time));
            o.addProperty("money", w.money);
            o.addProperty("status", WITHDRAW[w.status]);
            list.add(o);
        }
        return c.ok("", listDetail(list));
    }

    /** Settled commissions less the withdrawals not refused. */
    static int available(Call c, int b) {
        int total = 0;
        for (Sale s : salesOf(c, b)) {
            total += s.settled ? s.commission : 0;
        }
        for (Withdrawal w : state(c).withdrawals) {
            total -= w.business_id == b && w.status != 4 ? w.money : 0;
        }
        return total;
    }

    static List<Sale> salesOf(Call c, int b) {
        List<Sale> out = new ArrayList<>();
        for (Sale s : state(c).sales) {
            if (s.business_id == b) {
                out.add(s);
            }
        }
        return out;
    }

    static Card card(Call c, int b) {
        for (Card card : state(c).cards) {
            if (b != 0 && card.business_id == b && card.card_id == c.intParam("card_id", 0)) {
                return card;
            }
        }
        return null;
    }

    static <T> List<T> page(Call c, List<T> all) {
        int size = c.intParam("pageSize", 20);
        int from = Math.min(all.size(), Math.max(0, c.intParam("page", 1) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** true when no time is given or the moment falls on that day (y-M-d, China time). */
    static boolean onDay(Call c, long seconds) {
        String t = c.param("time");
        return blank(t) || LocalDate.parse(t.trim(), DateTimeFormatter.ofPattern("y-M-d")).toString().equals(date(seconds));
    }

    static String date(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZONE).toLocalDate().toString();
    }

    static String money(double m) {
        return String.format(Locale.ROOT, "%.2f", m);
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static JsonObject listDetail(JsonArray list) {
        JsonObject d = new JsonObject();
        d.add("list", list);
        return d;
    }
}
