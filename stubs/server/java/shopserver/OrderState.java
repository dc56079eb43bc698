// Small replacement of the shop's server, written for this app's tests and runs
package shopserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The order area's state, seeded from shopserver/seed-order.json: delivery types, orders and return
 * requests. Money in yuan, times in seconds. The addresses are the address area's ({@link MineApi}).
 */
public class OrderState {

    /** A delivery type, offered in the listed regions (all regions when the list is empty). */
    public static class DlyType {
        public int typeId;
        public String name;
        public int freight;
        public List<Integer> region_ids = new ArrayList<>();
    }

    public static class Item {
        public int goods_id;
        public String name;
        public double price;
        public String image;
        public int num;
    }

    /** status: 0 待付款, 2 待发货, 5 待收货, 7 已完成, 8 已取消. */
    public static class Order {
        public int order_id;
        public String sn;
        public int member_id;
        public int status;
        public long create_time;
        public String ship_addr;
        public String shipping_type;
        public double goods_amount;
        public double freight;
        public double order_amount;
        public String payment_name = "";
        public String remark = "";
        /** 0 none, 1 personal, 2 company. */
        public int receipt_type;
        public String receipt_title = "";
        public String receipt_content = "";
        public List<Item> items = new ArrayList<>();
    }

    public static class ReturnGoods {
        public int goods_id;
        public String name;
        public double price;
        public String image;
        public int return_num;
    }

    /** A return request; tradestatus 0 申请退货, 1 审核通过, 2 已入库, 3 已完成. */
    public static class SellBack {
        public int id;
        public int member_id;
        public int order_id;
        public String ordersn;
        public long regtime;
        public int tradestatus;
        public String refund_way;
        public String refund_account;
        public String remark;
        public List<String> images = new ArrayList<>();
        public List<ReturnGoods> goods = new ArrayList<>();
    }

    public List<DlyType> dly_types = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<SellBack> sell_backs = new ArrayList<>();

    public static OrderState of(Db db) {
        return db.area(OrderState.class, "seed-order.json");
    }

    public Order order(int memberId, int orderId) {
        for (Order o : orders) {
            if (o.order_id == orderId && o.member_id == memberId) {
                return o;
            }
        }
        return null;
    }

    public Order orderBySn(String sn) {
        for (Order o : orders) {
            if (o.sn.equals(sn)) {
                return o;
            }
        }
        return null;
    }

    /** The member's address (MineApi's); for addrId 0 the default one (else the first). */
    public static MineApi.Address address(Db db, int memberId, int addrId) {
        MineApi.Address first = null;
        for (MineApi.Address a : MineApi.state(db).addresses) {
            if (a.member_id == memberId) {
                if (addrId == 0 ? a.def_addr == 1 : a.addr_id == addrId) {
                    return a;
                }
                first = first == null ? a : first;
            }
        }
        return addrId == 0 ? first : null;
    }

    /** The whole address: province, city, district and street. */
    public static String text(MineApi.Address a) {
        return a.province + a.city + a.region + a.addr;
    }

    /** The delivery types offered in the region. */
    public List<DlyType> types(int regionId) {
        List<DlyType> list = new ArrayList<>();
        for (DlyType t : dly_types) {
            if (t.region_ids.isEmpty() || t.region_ids.contains(regionId)) {
                list.add(t);
            }
        }
        return list;
    }
}
