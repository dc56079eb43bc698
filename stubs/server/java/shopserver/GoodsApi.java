// Small replacement of the shop's server, written for this app's tests and runs
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The storefront, catalogue and adding to the cart: index!getIndex.do, goodsApp!goodsCatList.do, goodsList.do,
 * goodsSearch.do, tagGoodsList.do, goods_detail.do, addToCart.do.
 */
public class GoodsApi {

    private static final Comparator<Db.Goods> BY_ID = Comparator.comparingInt((Db.Goods g) -> g.goods_id);

    public static void register(ShopServer s) {
        s.on("index!getIndex.do", GoodsApi::index);
        s.on("goodsApp!goodsCatList.do", GoodsApi::catList);
        s.on("goodsApp!goodsList.do", GoodsApi::goodsList);
        s.on("goodsApp!goodsSearch.do", GoodsApi::goodsSearch);
        s.on("goodsApp!tagGoodsList.do", GoodsApi::tagGoodsList);
        s.on("goodsApp!goods_detail.do", GoodsApi::detail);
        s.on("goodsApp!addToCart.do", GoodsApi::addToCart);
    }

    /** detail: b_info, floors (goods of the floor's tag, advs, imgs), catlist (sub-categories), footeradvlist. */
    static JsonObject index(Call c) {
        JsonObject d = new JsonObject();
        JsonObject info = new JsonObject();
        info.addProperty("business_id", c.db.shop.business_id);
        info.addProperty("bname", c.db.shop.bname);
        info.addProperty("phone", c.db.shop.phone);
        info.addProperty("logo", c.url(c.db.shop.logo));
        d.add("b_info", info);

        JsonArray floors = new JsonArray();
        for (Db.Floor f : c.db.floors) {
            JsonObject o = new JsonObject();
            o.addProperty("floor_id", f.floor_id);
            o.addProperty("name", f.name);
            o.addProperty("floor_type", f.floor_type);
            o.addProperty("photoshow_types", f.photoshow_types);
            o.addProperty("tag_id", f.tag_id);
            JsonArray goods = new JsonArray();
            for (Db.Goods g : c.db.goods) {
                if (f.floor_type == 1 && g.tag_ids.contains(f.tag_id)) {
                    goods.add(goodsItem(c, g));
                }
            }
            o.add("goods", goods);
            o.add("advs", advs(c, f.advs));
            JsonArray imgs = new JsonArray();
            for (Db.FloorImg i : f.imgs) {
                JsonObject img = new JsonObject();
                img.addProperty("imgid", i.imgid);
                img.addProperty("floor_id", f.floor_id);
                img.addProperty("cat_id", i.cat_id);
                img.addProperty("name", i.name);
                img.addProperty("imgurl", c.url(i.imgurl));
                imgs.add(img);
            }
            o.add("imgs", imgs);
            floors.add(o);
        }
        d.add("floors", floors);

        JsonArray cats = new JsonArray();
        for (Db.Category cat : c.db.categories) {
            if (cat.parent_id != 0) {
                cats.add(category(c, cat, "name"));
            }
        }
        d.add("catlist", cats);
        d.add("footeradvlist", advs(c, c.db.footer_advs));
        return c.ok("", d);
    }

    /** detail.cat_list: top categories {cat_id, type_name, image, children:[{cat_id, name, image}]}. */
    static JsonObject catList(Call c) {
        JsonArray list = new JsonArray();
        for (Db.Category top : c.db.categories) {
            if (top.parent_id == 0) {
                JsonObject o = category(c, top, "type_name");
                JsonArray children = new JsonArray();
                for (Db.Category child : c.db.categories) {
                    if (child.parent_id == top.cat_id) {
                        children.add(category(c, child, "name"));
                    }
                }
                o.add("children", children);
                list.add(o);
            }
        }
        JsonObject d = new JsonObject();
        d.add("cat_list", list);
        return c.ok("", d);
    }

    /**
     * cat_id (its own or its parent category), tag_id, keyword (in the name), each ignored when blank;
     * goods_sort 2/3 price down/up, 6/7 sales, 8/9 commission, else by goods_id; page, pageSize.
     */
    static JsonObject goodsList(Call c) {
        int sort = c.intParam("goods_sort", 1);
        Comparator<Db.Goods> by = BY_ID;
        if (sort == 2 || sort == 3) {
            by = Comparator.comparingDouble((Db.Goods g) -> g.price);
        } else if (sort == 6 || sort == 7) {
            by = Comparator.comparingInt((Db.Goods g) -> g.sales);
        } else if (sort == 8 || sort == 9) {
            by = Comparator.comparingDouble((Db.Goods g) -> g.commission);
        }
        if (by != BY_ID && sort % 2 == 0) {
            by = by.reversed();
        }
        return list(c, c.intParam("cat_id", 0), c.intParam("tag_id", 0), by, c.intParam("page", 1));
    }

    /** keyword, pageNo, pageSize: goodsList by keyword alone. */
    static JsonObject goodsSearch(Call c) {
        return list(c, 0, 0, BY_ID, c.intParam("pageNo", 1));
    }

    /** tag_id, page, pageSize: goodsList by tag alone. */
    static JsonObject tagGoodsList(Call c) {
        return list(c, 0, c.intParam("tag_id", 0), BY_ID, c.intParam("page", 1));
    }

    /** detail {page, totalPage, total, list}: the goods matching cat, tag and keyword (0 / blank = any), sorted, paged. */
    private static JsonObject list(Call c, int catId, int tagId, Comparator<Db.Goods> by, int page) {
        String keyword = c.param("keyword") == null ? "" : c.param("keyword").trim();
        List<Db.Goods> found = new ArrayList<>();
        for (Db.Goods g : c.db.goods) {
            Db.Category cat = category(c, g.cat_id);
            if ((catId == 0 || g.cat_id == catId || cat != null && cat.parent_id == catId)
                    && (tagId == 0 || g.tag_ids.contains(tagId))
                    && g.name.contains(keyword)) {
                found.add(g);
            }
        }
        found.sort(by);
        int pageSize = Math.max(1, c.intParam("pageSize", 10));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i >= 0 && i < found.size() && list.size() < pageSize; i++) {
            list.add(goodsItem(c, found.get(i)));
        }
        JsonObject d = new JsonObject();
        d.addProperty("page", page);
        d.addProperty("totalPage", (found.size() + pageSize - 1) / pageSize);
        d.addProperty("total", found.size());
        d.add("list", list);
        return c.ok("", d);
    }

    /** goods_id → detail {goods_id, productid, name, number, price, mktprice, enable_store, intro, goods_gallery_list (empty without an image)}. */
    static JsonObject detail(Call c) {
        Db.Goods g = c.db.goods(c.intParam("goods_id", 0));
        if (g == null) {
            return c.fail("商品不存在");
        }
        JsonObject d = goodsItem(c, g);
        d.addProperty("productid", g.goods_id);
        d.addProperty("enable_store", g.enable_store);
        d.addProperty("intro", g.intro);
        JsonArray gallery = new JsonArray();
        JsonObject picture = new JsonObject();
        picture.addProperty("thumbnail", c.url(g.image));
        if (g.image != null) {
            gallery.add(picture);
        }
        d.add("goods_gallery_list", gallery);
        return c.ok("", d);
    }

    /** Signed in: product_id (= goods_id), num; adds to the member's line of that goods, within the stock. */
    static JsonObject addToCart(Call c) {
        Db.Member m = c.member();
        if (m == null) {
            return c.fail("您未登录或登录超时");
        }
        Db.Goods g = c.db.goods(c.intParam("product_id", 0));
        int num = c.intParam("num", 0);
        if (g == null || num < 1) {
            return c.fail("商品不存在");
        }
        Db.CartItem line = null;
        int lastId = 0;
        for (Db.CartItem item : c.db.carts) {
            lastId = Math.max(lastId, item.cart_id);
            if (item.member_id == m.member_id && item.goods_id == g.goods_id) {
                line = item;
            }
        }
        if ((line == null ? 0 : line.num) + num > g.enable_store) {
            return c.fail("库存不足");
        }
        if (line == null) {
            line = new Db.CartItem();
            line.cart_id = lastId + 1;
            line.member_id = m.member_id;
            line.goods_id = g.goods_id;
            c.db.carts.add(line);
        }
        line.num += num;
        return c.ok("加入购物车成功", null);
    }

    /** The goods row the lists read: goods_id, name, number, image, price, mktprice. */
    public static JsonObject goodsItem(Call c, Db.Goods g) {
        JsonObject o = new JsonObject();
        o.addProperty("goods_id", g.goods_id);
        o.addProperty("name", g.name);
        o.addProperty("number", g.number);
        o.addProperty("image", c.url(g.image));
        o.addProperty("price", g.price);
        o.addProperty("mktprice", g.mktprice);
        return o;
    }

    private static Db.Category category(Call c, int catId) {
        for (Db.Category cat : c.db.categories) {
            if (cat.cat_id == catId) {
                return cat;
            }
        }
        return null;
    }

    private static JsonObject category(Call c, Db.Category cat, String nameKey) {
        JsonObject o = new JsonObject();
        o.addProperty("cat_id", cat.cat_id);
        o.addProperty(nameKey, cat.name);
        o.addProperty("image", c.url(cat.image));
        return o;
    }

    private static JsonArray advs(Call c, Iterable<Db.Adv> advs) {
        JsonArray list = new JsonArray();
        for (Db.Adv a : advs) {
            JsonObject o = new JsonObject();
            o.addProperty("aid", a.aid);
            o.addProperty("acid", a.acid);
            o.addProperty("aname", a.aname);
            o.addProperty("atturl", c.url(a.atturl));
            o.addProperty("url", a.url);
            list.add(o);
        }
        return list;
    }
}
