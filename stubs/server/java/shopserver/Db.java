// Small replacement of the shop's server, written for this app's tests and runs
package shopserver;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The server's state: loaded from shopserver/seed.json (JSON keys = field names) for each new
 * server, then changed by the endpoints. Picture fields hold paths such as "img/goods1.png",
 * which Call.url turns into absolute URLs.
 */
public class Db {

    public static class Shop {
        public int business_id;
        public String bname;
        public String phone;
        public String logo;
    }

    public static class Member {
        public int member_id;
        public String uname;
        public String phone;
        public String password;
        public String name;
        public String face;
        /** 0 plain member, 1 微商, 2 代理商, 3 厂商. */
        public int enter_type;
        /** 0 未认证, 1 已认证, 2 未通过, 3 待审核, 4 未缴费. */
        public int status;
        /** not 0 = a partner business. */
        public int whether;
        /** The member's own business, 0 for none. */
        public int business_id;
        /** Seconds. */
        public long regtime;
    }

    public static class Category {
        public int cat_id;
        /** 0 for a top category. */
        public int parent_id;
        public String name;
        public String image;
    }

    public static class Tag {
        public int tag_id;
        public String name;
    }

    /** One goods; it has a single product, whose id is the goods_id. */
    public static class Goods {
        public int goods_id;
        public String name;
        /** The goods number (sn) the app shows. */
        public String number;
        public int cat_id;
        public List<Integer> tag_ids = new ArrayList<>();
        public int business_id;
        public double price;
        public double mktprice;
        public double commission;
        /** Stock. */
        public int enable_store;
        public int sales;
        public String image;
        public String intro;
    }

    public static class Adv {
        public int aid;
        public int acid;
        public String aname;
        public String atturl;
        public String url;
    }

    public static class FloorImg {
        public int imgid;
        public int cat_id;
        public String name;
        public String imgurl;
    }

    /** A home floor; floor_type 1 lists the goods carrying tag_id, floor_type 2 shows imgs. */
    public static class Floor {
        public int floor_id;
        public String name;
        public int floor_type;
        public int photoshow_types;
        public int tag_id;
        public List<Adv> advs = new ArrayList<>();
        public List<FloorImg> imgs = new ArrayList<>();
    }

    public static class BusinessType {
        public int businesstype_id;
        public String type_name;
        public String logo;
        /** 1 微店, 2 代理商, 3 入驻商. */
        public int enter_type;
        public int year_limit;
        public int amount;
        public int enter_number;
        public double cost;
        public String intro;
        public String content;
        public int is_delete;
        public long create_time;
    }

    public static class CartItem {
        public int cart_id;
        public int member_id;
        public int goods_id;
        public int num;
    }

    public Shop shop;
    public List<Member> members = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public List<Tag> tags = new ArrayList<>();
    public List<Goods> goods = new ArrayList<>();
    public List<Floor> floors = new ArrayList<>();
    public List<Adv> footer_advs = new ArrayList<>();
    public List<BusinessType> business_types = new ArrayList<>();
    public List<CartItem> carts = new ArrayList<>();

    /** JSESSIONID → member_id. */
    public transient Map<String, Integer> sessions = new HashMap<>();
    /** phone → last SMS code sent. */
    public transient Map<String, String> smsCodes = new HashMap<>();
    /** "N.ext" → bytes of an uploaded file. */
    public transient Map<String, byte[]> uploads = new HashMap<>();
    /** Endpoints ("NAME.do") that answer HTTP 500, as a failing server does; tests set them. */
    public transient Set<String> failing = new HashSet<>();

    /** Each area's own state (its own class, seeded from its own file), made on first use. */
    private final transient Map<Class<?>, Object> areas = new HashMap<>();

    /** The state of one area: an instance of cls read from /shopserver/<seed> the first time it is asked for. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T area(Class<T> cls, String seed) {
        Object state = areas.get(cls);
        if (state == null) {
            try (Reader r = new InputStreamReader(Db.class.getResourceAsStream("/shopserver/" + seed), StandardCharsets.UTF_8)) {
                state = new Gson().fromJson(r, cls);
            } catch (Exception e) {
                throw new IllegalStateException("cannot read shopserver/" + seed, e);
            }
            areas.put(cls, state);
        }
        return (T) state;
    }

    static Db load() {
        try (Reader r = new InputStreamReader(Db.class.getResourceAsStream("/shopserver/seed.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, Db.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read shopserver/seed.json", e);
        }
    }

    public Member member(int id) {
        for (Member m : members) {
            if (m.member_id == id) {
                return m;
            }
        }
        return null;
    }

    /** The member whose uname or phone is the given name, or null. */
    public Member memberByName(String name) {
        for (Member m : members) {
            if (m.uname.equals(name) || m.phone.equals(name)) {
                return m;
            }
        }
        return null;
    }

    public Goods goods(int id) {
        for (Goods g : goods) {
            if (g.goods_id == id) {
                return g;
            }
        }
        return null;
    }
}
