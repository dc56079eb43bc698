// Small replacement of the shop's server, written for this app's tests and runs
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** The storefront and catalogue: index!getIndex.do, goodsApp!goodsCatList.do. */
public class GoodsApi {

    public static void register(ShopServer s) {
        s.on("index!getIndex.do", GoodsApi::index);
        s.on("goodsApp!goodsCatList.do", GoodsApi::catList);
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
