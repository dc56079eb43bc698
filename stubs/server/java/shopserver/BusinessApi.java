// Small replacement of the shop's server, written for this app's tests and runs
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Businesses and joining: business_type!business_type_list.do. */
public class BusinessApi {

    public static void register(ShopServer s) {
        s.on("business_type!business_type_list.do", BusinessApi::typeList);
    }

    /** detail.business_type_list: every business type not deleted, all its fields, logo absolute. */
    static JsonObject typeList(Call c) {
        JsonArray list = new JsonArray();
        for (Db.BusinessType t : c.db.business_types) {
            if (t.is_delete == 0) {
                JsonObject o = ShopServer.GSON.toJsonTree(t).getAsJsonObject();
                o.addProperty("logo", c.url(t.logo));
                list.add(o);
            }
        }
        JsonObject d = new JsonObject();
        d.add("business_type_list", list);
        return c.ok("", d);
    }
}
