// Small replacement of the shop's server, written for this app's tests and runs
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * The cart, checkout, payment, orders and returns (goodsApp!cart..., goodsApp!...Order, order!*.do).
 * Every call but the payment notify needs a signed-in member and sees only that member's rows.
 */
public class OrderApi {

    public static void register(ShopServer s) {
        s.on("goodsApp!cartList.do", OrderApi::cartList);
        s.on("goodsApp!updateGoodsAmount.do", OrderApi::updateGoodsAmount);
        s.on("goodsApp!deleteCartGoods.do", OrderApi::deleteCartGoods);
        s.on("goodsApp!confirmOrder.do", OrderApi::confirmOrder);
        s.on("goodsApp!distributionList.do", OrderApi::distributionList);
        s.on("goodsApp!countCostDetail.do", OrderApi::countCostDetail);
        s.on("goodsApp!createOrder.do", OrderApi::createOrder);
        s.on("goodsApp!updatePayment.do", OrderApi::updatePayment);
        s.on("goodsApp!alipayNotify.do", OrderApi::alipayNotify);
        s.on("goodsApp!getStanderWxpayParam.do", OrderApi::wxpayParam);
        s.on("order!order_list.do", OrderApi::orderList);
        s.on("order!order_evaluate_list.do", OrderApi::evaluateList);
        s.on("order!order_detail.do", OrderApi::orderDetail);
        s.on("order!order_cancel.do", OrderApi::cancel);
        s.on("order!order_rogConfirm.do", OrderApi::rogConfirm);
        s.on("order!order_retreat.do", OrderApi::retreat);
        s.on("order!order_retreat_list.do", OrderApi::retreatList);
        s.on("order!order_retreat_detail.do", OrderApi::retreatDetail);
    }

    private static final String SIGN_IN = "您未登录或登录超时";

    /**
     * Signed in: detail.cartList of the member's lines {cart_id, goods_id, name, price, num, image},
     * paged by pageNo/pageSize. Signed out: code 0 with an empty cartList.
     */
    static JsonObject cartList(Call c) {
        JsonArray list = new JsonArray();
        JsonObject d = new JsonObject();
        d.add("cartList", list);
        Db.Member m = c.member();
        if (m == null) {
            return c.reply(0, SIGN_IN, d);
        }
        int pageSize = c.intParam("pageSize", 30);
        int skip = (c.intParam("pageNo", 1) - 1) * pageSize;
        for (Db.CartItem item : c.db.carts) {
            Db.Goods g = c.db.goods(item.goods_id);
            if (item.member_id != m.member_id || g == null || skip-- > 0 || list.size() >= pageSize) {
                continue;
            }
            JsonObject o = GoodsApi.goodsItem(c, g);
            o.addProperty("cart_id", item.cart_id);
            o.addProperty("num", item.num);
            list.add(o);
        }
        return c.ok("", d);
    }

    /** cart_id, num: 1 up to the goods' stock. */
    static JsonObject updateGoodsAmount(Call c) {
        Db.Member m = c.member();
        Db.CartItem item = m == null ? null : cartItem(c, m, c.intParam("cart_id", 0));
        if (item == null) {
            return c.fail(m == null ? SIGN_IN : "购物车中没有该商品");
        }
        int num = c.intParam("num", 0);
        Db.Goods g = c.db.goods(item.goods_id);
        if (num < 1) {
            return c.fail("购买数量至少为1");
        }
        if (g == null || num > g.enable_store) {
            return c.fail("库存不足");
        }
        item.num = num;
        return c.ok("修改成功", null);
    }

    /** cart_id: takes the line out of the member's cart. */
    static JsonObject deleteCartGoods(Call c) {
        Db.Member m = c.member();
        Db.CartItem item = m == null ? null : cartItem(c, m, c.intParam("cart_id", 0));
        if (item == null) {
            return c.fail(m == null ? SIGN_IN : "购物车中没有该商品");
        }
        c.db.carts.remove(item);
        return c.ok("删除成功", null);
    }

    /**
     * cartids "1,2": detail {cartids, statistics {goodsPrice, totalnum, freight}, addr (the default
     * address), goodsList, typeList (the delivery types of its region; freight is the first one's)}.
     */
    static JsonObject confirmOrder(Call c) {
        Db.Member m = c.member();
        List<Db.CartItem> lines = m == null ? null : cartLines(c, m, c.param("cartids"));
        if (lines == null) {
            return c.fail(m == null ? SIGN_IN : "请选择要结算的商品");
        }
        OrderState s = OrderState.of(c.db);
        MineApi.Address a = OrderState.address(c.db, m.member_id, 0);
        if (a == null) {
            return c.fail("请先添加收货地址");
        }
        List<OrderState.DlyType> types = s.types(a.region_id);
        JsonArray goods = new JsonArray();
        double price = 0;
        int count = 0;
        StringBuilder ids = new StringBuilder();
        for (Db.CartItem line : lines) {
            Db.Goods g = c.db.goods(line.goods_id);
            JsonObject o = GoodsApi.goodsItem(c, g);
            o.addProperty("num", line.num);
            o.addProperty("subtotal", money(g.price * line.num));
            goods.add(o);
            price += g.price * line.num;
            count += line.num;
            ids.append(ids.length() > 0 ? "," : "").append(line.cart_id);
        }
        JsonObject stats = new JsonObject();
        stats.addProperty("goodsPrice", money(price));
        stats.addProperty("totalnum", count);
        stats.addProperty("freight", types.isEmpty() ? 0 : types.get(0).freight);
        JsonObject addr = new JsonObject();
        addr.addProperty("addr_id", a.addr_id);
        addr.addProperty("name", a.name);
        addr.addProperty("mobile", a.mobile);
        addr.addProperty("addr", OrderState.text(a));
        JsonObject d = new JsonObject();
        d.addProperty("cartids", ids.toString());
        d.add("statistics", stats);
        d.add("addr", addr);
        d.add("goodsList", goods);
        d.add("typeList", typeList(types));
        return c.ok("", d);
    }

    /** region_id: detail = the delivery types [{name, typeId}] offered there. */
    static JsonObject distributionList(Call c) {
        if (c.member() == null) {
            return c.fail(SIGN_IN);
        }
        return c.ok("", typeList(OrderState.of(c.db).types(c.intParam("region_id", 0))));
    }

    /** region_id, typeId, cartids: whole yuan {goodsPrice, freight, orderPrice, needPayMoney}. */
    static JsonObject countCostDetail(Call c) {
        Db.Member m = c.member();
        List<Db.CartItem> lines = m == null ? null : cartLines(c, m, c.param("cartids"));
        if (lines == null) {
            return c.fail(m == null ? SIGN_IN : "请选择要结算的商品");
        }
        OrderState.DlyType t = type(c, c.intParam("region_id", 0));
        if (t == null) {
            return c.fail("该地区不支持此配送方式");
        }
        long goodsPrice = Math.round(goodsPrice(c, lines));
        JsonObject d = new JsonObject();
        d.addProperty("goodsPrice", goodsPrice);
        d.addProperty("freight", t.freight);
        d.addProperty("orderPrice", goodsPrice + t.freight);
        d.addProperty("needPayMoney", goodsPrice + t.freight);
        return c.ok("", d);
    }

    /**
     * cartids, addr_id, typeId, optional receipt_type (1 personal, 2 company), receipt_title,
     * receipt_content: places an unpaid order, takes the lines out of the cart; detail {order_id, sn, order_amount}.
     */
    static JsonObject createOrder(Call c) {
        Db.Member m = c.member();
        List<Db.CartItem> lines = m == null ? null : cartLines(c, m, c.param("cartids"));
        if (lines == null) {
            return c.fail(m == null ? SIGN_IN : "请选择要结算的商品");
        }
        OrderState s = OrderState.of(c.db);
        MineApi.Address a = OrderState.address(c.db, m.member_id, c.intParam("addr_id", -1));
        if (a == null) {
            return c.fail("请选择收货地址");
        }
        OrderState.DlyType t = type(c, a.region_id);
        if (t == null) {
            return c.fail("请选择配送方式");
        }
        OrderState.Order o = new OrderState.Order();
        for (OrderState.Order other : s.orders) {
            o.order_id = Math.max(o.order_id, other.order_id);
        }
        o.order_id++;
        o.create_time = System.currentTimeMillis() / 1000;
        o.sn = new SimpleDateFormat("yyyyMMdd").format(new Date(o.create_time * 1000)) + String.format("%04d", o.order_id % 10000);
        o.member_id = m.member_id;
        o.ship_addr = OrderState.text(a);
        o.shipping_type = t.name;
        for (Db.CartItem line : lines) {
            Db.Goods g = c.db.goods(line.goods_id);
            OrderState.Item item = new OrderState.Item();
            item.goods_id = g.goods_id;
            item.name = g.name;
            item.price = g.price;
            item.image = g.image;
            item.num = line.num;
            o.items.add(item);
        }
        o.goods_amount = money(goodsPrice(c, lines));
        o.freight = t.freight;
        o.order_amount = money(o.goods_amount + o.freight);
        o.receipt_type = c.intParam("receipt_type", 0);
        if (o.receipt_type == 1 || o.receipt_type == 2) {
            o.receipt_title = o.receipt_type == 2 && c.param("receipt_title") != null ? c.param("receipt_title") : "";
            o.receipt_content = c.param("receipt_content") == null ? "" : c.param("receipt_content");
        } else {
            o.receipt_type = 0;
        }
        s.orders.add(o);
        c.db.carts.removeAll(lines);
        JsonObject d = new JsonObject();
        d.addProperty("order_id", o.order_id);
        d.addProperty("sn", o.sn);
        d.addProperty("order_amount", o.order_amount);
        return c.ok("订单提交成功", d);
    }

    /** sn of an unpaid order: detail.callback, the notify URL the Alipay payment reports to. */
    static JsonObject updatePayment(Call c) {
        OrderState.Order o = unpaid(c);
        if (o == null) {
            return c.fail(c.member() == null ? SIGN_IN : "订单不存在或已支付");
        }
        JsonObject d = new JsonObject();
        d.addProperty("callback", c.baseUrl + "app/shop/goodsApp!alipayNotify.do");
        return c.ok("", d);
    }

    /** Called by the payment service (no session): out_trade_no (the sn), trade_status; marks the order paid (待发货). */
    static JsonObject alipayNotify(Call c) {
        String sn = c.param("out_trade_no");
        OrderState.Order o = sn == null ? null : OrderState.of(c.db).orderBySn(sn);
        String status = c.param("trade_status");
        if (o == null || !"TRADE_SUCCESS".equals(status) && !"TRADE_FINISHED".equals(status)) {
            return c.fail("fail");
        }
        if (o.status == 0) {
            o.status = 2;
            o.payment_name = "支付宝";
        }
        return c.ok("success", null);
    }

    /** sn of an unpaid order: detail {prepay_id, nonce_str} for the WeChat app. */
    static JsonObject wxpayParam(Call c) {
        OrderState.Order o = unpaid(c);
        if (o == null) {
            return c.fail(c.member() == null ? SIGN_IN : "订单不存在或已支付");
        }
        JsonObject d = new JsonObject();
        // The prepay_id is made up from the order's sn here, where a real one is issued by WeChat
        // Pay's own order API, so it cannot start an actual WeChat payment.
        d.addProperty("prepay_id", "wx" + o.sn);
        d.addProperty("nonce_str", UUID.randomUUID().toString().replace("-", ""));
        return c.ok("", d);
    }

    /** page, pageSize, status ("" = all but cancelled): detail.order_list {paging, result}, newest first. */
    static JsonObject orderList(Call c) {
        Db.Member m = c.member();
        if (m == null) {
            return c.fail(SIGN_IN);
        }
        String status = c.param("status");
        JsonArray all = new JsonArray();
        for (OrderState.Order o : newestFirst(c, m)) {
            if (o.status != 8 && (status == null || status.trim().isEmpty() || status.trim().equals("" + o.status))) {
                all.add(order(c, o, false));
            }
        }
        JsonObject d = new JsonObject();
        d.add("order_list", page(c, all, "result"));
        return c.ok("", d);
    }

    /** page, pageSize: detail.order_list, the page of completed orders (their items to review). */
    static JsonObject evaluateList(Call c) {
        Db.Member m = c.member();
        if (m == null) {
            return c.fail(SIGN_IN);
        }
        JsonArray all = new JsonArray();
        for (OrderState.Order o : newestFirst(c, m)) {
            if (o.status == 7) {
                all.add(order(c, o, true));
            }
        }
        JsonObject d = new JsonObject();
        d.add("order_list", page(c, all, "result").get("result"));
        return c.ok("", d);
    }

    /** order_id: detail {order_detail, order_item}. */
    static JsonObject orderDetail(Call c) {
        OrderState.Order o = mine(c);
        if (o == null) {
            return c.fail(c.member() == null ? SIGN_IN : "订单不存在");
        }
        JsonObject od = new JsonObject();
        od.addProperty("order_id", o.order_id);
        od.addProperty("sn", o.sn);
        od.addProperty("status", o.status);
        od.addProperty("business_name", c.db.shop.bname);
        od.addProperty("ship_addr", o.ship_addr);
        od.addProperty("shipping_area", o.ship_addr);
        od.addProperty("remark", o.remark);
        od.addProperty("create_time", o.create_time);
        od.addProperty("payment_name", o.payment_name);
        od.addProperty("order_amount", o.order_amount);
        JsonObject d = new JsonObject();
        d.add("order_detail", od);
        d.add("order_item", order(c, o, false).get("order_item_list"));
        return c.ok("", d);
    }

    /** order_id of an unpaid order: cancels it (it leaves the lists). */
    static JsonObject cancel(Call c) {
        OrderState.Order o = mine(c);
        if (o == null || o.status != 0) {
            return c.fail(c.member() == null ? SIGN_IN : "该订单不能取消");
        }
        o.status = 8;
        return c.ok("订单已取消", null);
    }

    /** order_id of a shipped order (5): received, the order is complete (7). */
    static JsonObject rogConfirm(Call c) {
        OrderState.Order o = mine(c);
        if (o == null || o.status != 5) {
            return c.fail(c.member() == null ? SIGN_IN : "该订单不能确认收货");
        }
        o.status = 7;
        return c.ok("确认收货成功", null);
    }

    /**
     * Multipart or form: order_id (paid, 2 or 5, no request yet), goods_id and goods_num (comma lists,
     * 1 up to the bought number), refund_way, refund_account, remark, up to 7 files "image".
     */
    static JsonObject retreat(Call c) {
        OrderState.Order o = mine(c);
        if (o == null || o.status != 2 && o.status != 5) {
            return c.fail(c.member() == null ? SIGN_IN : "该订单不能申请退货");
        }
        OrderState s = OrderState.of(c.db);
        for (OrderState.SellBack other : s.sell_backs) {
            if (other.order_id == o.order_id) {
                return c.fail("该订单已申请退货");
            }
        }
        OrderState.SellBack sb = new OrderState.SellBack();
        String[] ids = (c.param("goods_id") == null ? "" : c.param("goods_id")).split(",");
        String[] nums = (c.param("goods_num") == null ? "" : c.param("goods_num")).split(",");
        for (int i = 0; i < ids.length && ids.length == nums.length; i++) {
            OrderState.Item item = null;
            for (OrderState.Item it : o.items) {
                item = ids[i].trim().equals("" + it.goods_id) ? it : item;
            }
            int num = nums[i].trim().matches("\\d{1,6}") ? Integer.parseInt(nums[i].trim()) : 0;
            if (item == null || num < 1 || num > item.num) {
                return c.fail("请选择要退货的商品和数量");
            }
            OrderState.ReturnGoods g = new OrderState.ReturnGoods();
            g.goods_id = item.goods_id;
            g.name = item.name;
            g.price = item.price;
            g.image = item.image;
            g.return_num = num;
            sb.goods.add(g);
        }
        if (sb.goods.isEmpty()) {
            return c.fail("请选择要退货的商品和数量");
        }
        if (blank(c.param("refund_way")) || blank(c.param("refund_account"))) {
            return c.fail("请填写退款方式和账户");
        }
        if (c.files("image").size() > 7) {
            return c.fail("最多上传7张图片");
        }
        for (Call.Upload f : c.files("image")) {
            sb.images.add(c.save(f));
        }
        for (OrderState.SellBack other : s.sell_backs) {
            sb.id = Math.max(sb.id, other.id);
        }
        sb.id++;
        sb.member_id = o.member_id;
        sb.order_id = o.order_id;
        sb.ordersn = o.sn;
        sb.regtime = System.currentTimeMillis() / 1000;
        sb.refund_way = c.param("refund_way");
        sb.refund_account = c.param("refund_account");
        sb.remark = c.param("remark") == null ? "" : c.param("remark");
        s.sell_backs.add(sb);
        return c.ok("退货申请已提交", null);
    }

    /** page, pageSize: detail.sell_back_list {paging, result [{id, ordersn, regtime, tradestatus}]}, newest first. */
    static JsonObject retreatList(Call c) {
        Db.Member m = c.member();
        if (m == null) {
            return c.fail(SIGN_IN);
        }
        List<OrderState.SellBack> mine = OrderState.of(c.db).sell_backs;
        JsonArray all = new JsonArray();
        for (int i = mine.size() - 1; i >= 0; i--) {
            OrderState.SellBack sb = mine.get(i);
            if (sb.member_id == m.member_id) {
                JsonObject o = new JsonObject();
                o.addProperty("id", sb.id);
                o.addProperty("ordersn", sb.ordersn);
                o.addProperty("regtime", sb.regtime);
                o.addProperty("tradestatus", sb.tradestatus);
                all.add(o);
            }
        }
        JsonObject d = new JsonObject();
        d.add("sell_back_list", page(c, all, "result"));
        return c.ok("", d);
    }

    /**
     * id (and sn, when sent, its order sn): detail {tradestatus, ordersn, regtime, remark,
     * sell_back_goods [{goods_id, name, price, image, return_num, ship_num}]}; ship_num is the number sent back.
     */
    static JsonObject retreatDetail(Call c) {
        Db.Member m = c.member();
        OrderState.SellBack sb = null;
        for (OrderState.SellBack other : OrderState.of(c.db).sell_backs) {
            sb = m != null && other.member_id == m.member_id && other.id == c.intParam("id", 0)
                    && (blank(c.param("sn")) || other.ordersn.equals(c.param("sn"))) ? other : sb;
        }
        if (sb == null) {
            return c.fail(m == null ? SIGN_IN : "退货申请不存在");
        }
        JsonArray goods = new JsonArray();
        for (OrderState.ReturnGoods g : sb.goods) {
            JsonObject o = new JsonObject();
            o.addProperty("goods_id", g.goods_id);
            o.addProperty("name", g.name);
            o.addProperty("price", g.price);
            o.addProperty("image", c.url(g.image));
            o.addProperty("return_num", g.return_num);
            o.addProperty("ship_num", g.return_num);
            goods.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("tradestatus", sb.tradestatus);
        d.addProperty("ordersn", sb.ordersn);
        d.addProperty("regtime", sb.regtime);
        d.addProperty("remark", sb.remark);
        d.add("sell_back_goods", goods);
        return c.ok("", d);
    }

    private static Db.CartItem cartItem(Call c, Db.Member m, int cartId) {
        for (Db.CartItem item : c.db.carts) {
            if (item.cart_id == cartId && item.member_id == m.member_id) {
                return item;
            }
        }
        return null;
    }

    /** The member's cart lines named in "3,7" (of goods still sold), or null if any is not there or none is named. */
    private static List<Db.CartItem> cartLines(Call c, Db.Member m, String cartids) {
        List<Db.CartItem> lines = new ArrayList<>();
        for (String id : (cartids == null ? "" : cartids).split(",")) {
            Db.CartItem item = id.trim().matches("\\d{1,9}") ? cartItem(c, m, Integer.parseInt(id.trim())) : null;
            if (item == null || c.db.goods(item.goods_id) == null) {
                return null;
            }
            lines.add(item);
        }
        return lines;
    }

    private static double goodsPrice(Call c, List<Db.CartItem> lines) {
        double sum = 0;
        for (Db.CartItem line : lines) {
            sum += c.db.goods(line.goods_id).price * line.num;
        }
        return sum;
    }

    /** The delivery type typeId, if offered in the region. */
    private static OrderState.DlyType type(Call c, int regionId) {
        for (OrderState.DlyType t : OrderState.of(c.db).types(regionId)) {
            if (t.typeId == c.intParam("typeId", 0)) {
                return t;
            }
        }
        return null;
    }

    private static JsonArray typeList(List<OrderState.DlyType> types) {
        JsonArray list = new JsonArray();
        for (OrderState.DlyType t : types) {
            JsonObject o = new JsonObject();
            o.addProperty("typeId", t.typeId);
            o.addProperty("name", t.name);
            list.add(o);
        }
        return list;
    }

    /** The signed-in member's order named by order_id, or null. */
    private static OrderState.Order mine(Call c) {
        Db.Member m = c.member();
        return m == null ? null : OrderState.of(c.db).order(m.member_id, c.intParam("order_id", 0));
    }

    /** The signed-in member's unpaid order named by sn, or null. */
    private static OrderState.Order unpaid(Call c) {
        Db.Member m = c.member();
        OrderState.Order o = m == null || c.param("sn") == null ? null : OrderState.of(c.db).orderBySn(c.param("sn"));
        return o != null && o.member_id == m.member_id && o.status == 0 ? o : null;
    }

    private static List<OrderState.Order> newestFirst(Call c, Db.Member m) {
        List<OrderState.Order> list = new ArrayList<>();
        for (OrderState.Order o : OrderState.of(c.db).orders) {
            if (o.member_id == m.member_id) {
                list.add(o);
            }
        }
        list.sort((a, b) -> a.create_time != b.create_time ? Long.compare(b.create_time, a.create_time)
                : Integer.compare(b.order_id, a.order_id));
        return list;
    }

    /** {order_id, sn, status, order_amount, create_time, order_item_list}; items of the review list also carry sn, order_id. */
    private static JsonObject order(Call c, OrderState.Order o, boolean review) {
        JsonArray items = new JsonArray();
        for (OrderState.Item it : o.items) {
            JsonObject i = new JsonObject();
            i.addProperty("goods_id", it.goods_id);
            i.addProperty("name", it.name);
            i.addProperty("price", it.price);
            i.addProperty("image", c.url(it.image));
            i.addProperty("num", it.num);
            if (review) {
                i.addProperty("sn", o.sn);
                i.addProperty("order_id", o.order_id);
            }
            items.add(i);
        }
        JsonObject j = new JsonObject();
        j.addProperty("order_id", o.order_id);
        j.addProperty("sn", o.sn);
        j.addProperty("status", o.status);
        j.addProperty("order_amount", o.order_amount);
        j.addProperty("create_time", o.create_time);
        j.add("order_item_list", items);
        return j;
    }

    /** The page (page, pageSize) of all: {pageSize, totalPageCount, currentPageNo, totalCount, key: [...]} . */
    private static JsonObject page(Call c, JsonArray all, String key) {
        int size = Math.max(1, c.intParam("pageSize", 20));
        int page = Math.max(1, c.intParam("page", 1));
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            result.add(all.get(i));
        }
        JsonObject p = new JsonObject();
        p.addProperty("pageSize", size);
        p.addProperty("totalPageCount", (all.size() + size - 1) / size);
        p.addProperty("currentPageNo", page);
        p.addProperty("totalCount", all.size());
        p.add(key, result);
        return p;
    }

    private static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
