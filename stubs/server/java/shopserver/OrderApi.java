// Small replacement of the shop's server, written for this app's tests and runs
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** The cart and orders: goodsApp!cartList.do. */
public class OrderApi {

    public static void register(ShopServer s) {
        s.on("goodsApp!cartList.do", OrderApi::cartList);
    }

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
            return c.reply(0, "您未登录或登录超时", d);
        }
        int pageSize = c.intParam("pageSize", 30);
        int skip = (c.intParam("pageNo", 1) - 1) * pageSize;
        for (Db.CartItem item : c.db.carts) {
            Db.Goods g = c.db.goods(item.goods_id);
            if (item.member_id != m.member_id || g == null || skip-- > 0 || list.size() >= pageSize) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("cart_id", item.cart_id);
            o.addProperty("goods_id", g.goods_id);
            o.addProperty("name", g.name);
            o.addProperty("price", g.price);
            o.addProperty("num", item.num);
            o.addProperty("image", c.url(g.image));
            list.add(o);
        }
        return c.ok("", d);
    }
}
