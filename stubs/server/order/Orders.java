// Part of the stand-in for the app's server: the delivery orders of the order jobs, kept in memory.
package server.order;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Orders by number. An order is created unpaid ("waitpay"), waits for a rider once paid ("wait"),
 * and can be cancelled until it is delivered. The field names are those of the app's order
 * models (PTOrderListModel.PTOrder, OrderDetailModel).
 */
public class Orders {

    public static class Order {
        public long orderNo;
        public long accountId;
        public String statusType = "waitpay";
        public String shipperName;
        public String shipperTel;
        public String shipAddress;
        public String shipExtraAddress;
        public String shipLongitude;
        public String shipLatitude;
        public String customerName;
        public String customerTel;
        public String customerExtTel;
        public String customerAddress;
        public String customerExtraAddress;
        public String customerLongitude;
        public String customerLatitude;
        public String goodsCategory;
        public int goodsWeight;
        public String remark;
        public long priceCent;
        public long tipCent;
        public String cancelReason;
        /** A platform (Eleme, E-bai) order that the merchant's own courier delivers: its channel and id, and the courier. */
        public String outChannel;
        public String outOrderId;
        public String deliveryName;
        public String deliveryMobile;
        public String requireReceiveTime;
        public long createdAt = System.currentTimeMillis();
        public final List<Map<String, Object>> feed = new ArrayList<>();
    }

    private final Map<Long, Order> orders = new LinkedHashMap<>();
    private long nextNo = 3000000000001L;
    /** How many riders a merchant may block. */
    public static final int MAX_BLOCKED = 10;
    /** Riders the merchant will not be sent again: id and name. */
    public final Map<String, String> blockedKnights = new LinkedHashMap<>();

    public synchronized Order create(long accountId) {
        Order order = new Order();
        order.orderNo = nextNo++;
        order.accountId = accountId;
        orders.put(order.orderNo, order);
        return order;
    }

    public synchronized Order find(long orderNo) {
        return orders.get(orderNo);
    }

    /** The self-delivery order made for a platform order, or null. */
    public synchronized Order ofOutOrder(String outChannel, String outOrderId) {
        for (Order order : orders.values()) {
            if (outOrderId != null && outOrderId.equals(order.outOrderId) && String.valueOf(outChannel).equals(String.valueOf(order.outChannel))) {
                return order;
            }
        }
        return null;
    }

    public synchronized List<Order> of(long accountId) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.accountId == accountId) {
                list.add(0, order);
            }
        }
        return list;
    }

    public static String statusName(String type) {
        switch (type) {
            case "waitpay":
                return "待支付";
            case "wait":
                return "待接单";
            case "waitshop":
                return "待取货";
            case "delivery":
                return "配送中";
            case "finish":
                return "已完成";
            case "cancel":
                return "已取消";
            default:
                return type;
        }
    }
}
