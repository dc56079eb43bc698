// Small replacement of the shop's server, written for this app's tests and runs
package shopserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The members' businesses (stores) and their fees, seeded from shopserver/seed-business.json. */
public class BusinessState {

    public static class Business {
        public int business_id;
        public int member_id;
        public int businesstype_id;
        public String bname;
        /** The applicant. */
        public String name;
        public String mobile;
        /** 0 女, else 男. */
        public int sex;
        public String logo;
        public String card_no;
        public String card_image;
        public int province_id;
        public int city_id;
        public int region_id;
        public String address;
        /** 0 未认证, 1 已认证, 2 未通过, 3 验证中, 4 未续费. */
        public int auth_status;
        /** 0 until the entry fee is paid. */
        public int is_pay;
        /** Why the application was rejected. */
        public String repulse = "";
        /** Seconds. */
        public long opentime;
    }

    /** A fee to pay: the entry fee, a renewal, or an upgrade to the business type btype_id. */
    public static class Fee {
        public String sn;
        public int business_id;
        /** "entry", "renewal" or "upgrade". */
        public String kind;
        public int btype_id;
        public double money;
        /** 1 Alipay, 2 WeChat. */
        public int payment_type;
        public boolean paid;
    }

    public List<Business> businesses = new ArrayList<>();
    public List<Fee> fees = new ArrayList<>();
}
