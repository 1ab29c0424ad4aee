// Part of the stand-in for the app's server: the orders that the partner platforms (Eleme, E-bai, ...) hand to the merchants' stores for sending, kept in memory.
package server.order;

import java.util.ArrayList;
import java.util.List;

/**
 * A platform order stands ready for sending in the store it came to until the merchant sends it
 * (a delivery order is made for it, see Orders.ofOutOrder).
 */
public class PlatformOrders {

    public static class Order {
        /** The platform's channel code as the app sends it back (out_channel), and its name. */
        public String channel;
        public String platformName;
        /** The platform's own order id (out_order_id). */
        public String orderId;
        public long chainstoreId;
        public String receiverName;
        public String receiverPhone;
        public String address;
        public double longitude;
        public double latitude;
        public long createdAt = System.currentTimeMillis();
    }

    private final List<Order> orders = new ArrayList<>();

    /** A new order of the platform for the store, as the platform hands it over. */
    public synchronized Order arrive(long chainstoreId, String channel, String platformName, String orderId) {
        Order order = new Order();
        order.chainstoreId = chainstoreId;
        order.channel = channel;
        order.platformName = platformName;
        order.orderId = orderId;
        orders.add(0, order);
        return order;
    }

    /** The stores' orders, newest first. */
    public synchronized List<Order> of(java.util.Collection<Long> chainstoreIds) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders) {
            if (chainstoreIds.contains(order.chainstoreId)) {
                list.add(order);
            }
        }
        return list;
    }
}
