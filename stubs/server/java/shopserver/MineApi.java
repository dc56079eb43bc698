// Small replacement of the shop's server, written for this app's tests and runs
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The member's own things: address!*.do, the regions (businessApp!regionsList / listChildren), collect!*.do. */
public class MineApi {

    private static final String SIGN_IN = "您未登录或登录超时";

    /** This area's state, seeded from shopserver/seed-mine.json. */
    public static class State {
        public List<Region> regions = new ArrayList<>();
        public List<Address> addresses = new ArrayList<>();
        public List<Collect> collects = new ArrayList<>();
    }

    public static class Region {
        public int region_id;
        /** 0 for a province. */
        public int parent_id;
        public String local_name;
    }

    public static class Address {
        public int addr_id;
        public int member_id;
        public String name;
        public String mobile;
        public int province_id;
        public int city_id;
        public int region_id;
        public String province;
        public String city;
        public String region;
        public String addr;
        public String zip;
        /** 1 = the member's default address. */
        public int def_addr;
    }

    public static class Collect {
        public int favorite_id;
        public int member_id;
        public int goods_id;
        /** Seconds. */
        public long favorite_time;
    }

    public static void register(ShopServer s) {
        s.on("address!address_list.do", MineApi::addressList);
        s.on("address!address_add.do", MineApi::addressAdd);
        s.on("address!address_edit.do", MineApi::addressEdit);
        s.on("address!address_del.do", MineApi::addressDel);
        s.on("businessApp!regionsList.do", MineApi::regionsList);
        s.on("businessApp!listChildren.do", MineApi::listChildren);
        s.on("collect!collect_add.do", MineApi::collectAdd);
        s.on("collect!collect_list.do", MineApi::collectList);
    }

    public static State state(Db db) {
        return db.area(State.class, "seed-mine.json");
    }

    /** Signed in: detail.address_list of the member's addresses (signed out: code 0, an empty list). */
    static JsonObject addressList(Call c) {
        Db.Member m = c.member();
        JsonArray list = new JsonArray();
        for (Address a : state(c.db).addresses) {
            if (m != null && a.member_id == m.member_id) {
                list.add(ShopServer.GSON.toJsonTree(a));
            }
        }
        JsonObject d = new JsonObject();
        d.add("address_list", list);
        return m == null ? c.reply(0, SIGN_IN, d) : c.ok("", d);
    }

    /** Signed in: name, mobile, province_id, province, city_id, city, region_id, region, zip, addr, def_addr. */
    static JsonObject addressAdd(Call c) {
        Db.Member m = c.member();
        if (m == null) {
            return c.fail(SIGN_IN);
        }
        Address a = new Address();
        for (Address other : state(c.db).addresses) {
            a.addr_id = Math.max(a.addr_id, other.addr_id);
        }
        a.addr_id++;
        a.member_id = m.member_id;
        String error = fill(c, a);
        if (error != null) {
            return c.fail(error);
        }
        state(c.db).addresses.add(a);
        return c.ok("添加成功", null);
    }

    /** Signed in: addr_id of one of the member's addresses, and the fields of address_add. */
    static JsonObject addressEdit(Call c) {
        Address a = own(c);
        if (a == null) {
            return c.fail(c.member() == null ? SIGN_IN : "地址不存在");
        }
        Address edited = ShopServer.GSON.fromJson(ShopServer.GSON.toJson(a), Address.class);
        String error = fill(c, edited);
        if (error != null) {
            return c.fail(error);
        }
        List<Address> all = state(c.db).addresses;
        all.set(all.indexOf(a), edited);
        return c.ok("修改成功", null);
    }

    /** Signed in: addr_id of one of the member's addresses. */
    static JsonObject addressDel(Call c) {
        Address a = own(c);
        if (a == null) {
            return c.fail(c.member() == null ? SIGN_IN : "地址不存在");
        }
        state(c.db).addresses.remove(a);
        return c.ok("删除成功", null);
    }

    /** detail: the provinces [{region_id, local_name}]. */
    static JsonObject regionsList(Call c) {
        return c.ok("", children(c, 0));
    }

    /** region_id → detail: its direct children [{region_id, local_name}] ([] for none). */
    static JsonObject listChildren(Call c) {
        return c.ok("", children(c, c.intParam("region_id", -1)));
    }

    /** Signed in: goods_id; adds it to the member's favourites, or removes it if it is there already. */
    static JsonObject collectAdd(Call c) {
        Db.Member m = c.member();
        if (m == null) {
            return c.fail(SIGN_IN);
        }
        Db.Goods g = c.db.goods(c.intParam("goods_id", 0));
        if (g == null) {
            return c.fail("商品不存在");
        }
        List<Collect> all = state(c.db).collects;
        for (Iterator<Collect> it = all.iterator(); it.hasNext(); ) {
            Collect f = it.next();
            if (f.member_id == m.member_id && f.goods_id == g.goods_id) {
                it.remove();
                return c.ok("已取消收藏", null);
            }
        }
        Collect f = new Collect();
        for (Collect other : all) {
            f.favorite_id = Math.max(f.favorite_id, other.favorite_id);
        }
        f.favorite_id++;
        f.member_id = m.member_id;
        f.goods_id = g.goods_id;
        f.favorite_time = System.currentTimeMillis() / 1000;
        all.add(f);
        return c.ok("收藏成功", null);
    }

    /** Signed in: detail.collect_list.result [{goods_id, name, price, thumbnail}], newest first, by page/pageSize. */
    static JsonObject collectList(Call c) {
        Db.Member m = c.member();
        if (m == null) {
            return c.fail(SIGN_IN);
        }
        int pageSize = c.intParam("pageSize", 10);
        int skip = (c.intParam("page", 1) - 1) * pageSize;
        JsonArray result = new JsonArray();
        List<Collect> all = state(c.db).collects;
        for (int i = all.size() - 1; i >= 0 && result.size() < pageSize; i--) {
            Db.Goods g = c.db.goods(all.get(i).goods_id);
            if (all.get(i).member_id != m.member_id || g == null || skip-- > 0) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("goods_id", g.goods_id);
            o.addProperty("name", g.name);
            o.addProperty("price", g.price);
            o.addProperty("thumbnail", c.url(g.image));
            result.add(o);
        }
        JsonObject list = new JsonObject();
        list.add("result", result);
        JsonObject d = new JsonObject();
        d.add("collect_list", list);
        return c.ok("", d);
    }

    /** The signed-in member's address named by addr_id, or null. */
    private static Address own(Call c) {
        Db.Member m = c.member();
        int id = c.intParam("addr_id", 0);
        for (Address a : state(c.db).addresses) {
            if (m != null && a.addr_id == id && a.member_id == m.member_id) {
                return a;
            }
        }
        return null;
    }

    /** Sets the address from the call's fields; a default one clears the member's other default. Returns an error or null. */
    private static String fill(Call c, Address a) {
        a.name = c.param("name");
        a.mobile = c.param("mobile");
        a.addr = c.param("addr");
        a.region_id = c.intParam("region_id", 0);
        if (a.name == null || a.name.trim().isEmpty()) {
            return "请输入收货人姓名";
        }
        if (a.mobile == null || !a.mobile.matches("\\d{11}")) {
            return "请输入正确格式的电话号码";
        }
        if (region(c, a.region_id) == null) {
            return "请选择：县、区";
        }
        if (a.addr == null || a.addr.trim().isEmpty()) {
            return "请输入详细地址";
        }
        a.province_id = c.intParam("province_id", 0);
        a.city_id = c.intParam("city_id", 0);
        a.province = c.param("province");
        a.city = c.param("city");
        a.region = c.param("region");
        a.zip = c.param("zip") == null ? "" : c.param("zip");
        a.def_addr = "1".equals(c.param("def_addr")) ? 1 : 0;
        if (a.def_addr == 1) {
            for (Address other : state(c.db).addresses) {
                if (other.member_id == a.member_id) {
                    other.def_addr = 0;
                }
            }
        }
        return null;
    }

    private static Region region(Call c, int id) {
        for (Region r : state(c.db).regions) {
            if (r.region_id == id) {
                return r;
            }
        }
        return null;
    }

    private static JsonArray children(Call c, int parent) {
        JsonArray list = new JsonArray();
        for (Region r : state(c.db).regions) {
            if (r.parent_id == parent) {
                JsonObject o = new JsonObject();
                o.addProperty("region_id", r.region_id);
                o.addProperty("local_name", r.local_name);
                list.add(o);
            }
        }
        return list;
    }
}
