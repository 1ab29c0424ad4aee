// Part of the stand-in for the app's server: the calls of the card pages that the other modules do not answer (platform orders to send, cancelling an order from its card, paying the unpaid orders at once).
package server.order;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.ApiError;
import server.AppServer;
import server.Call;
import server.Module;
import server.account.Accounts;
import server.pay.Cashier;

/**
 * mtop calls; the pages read the answers' fields as they are named here. The order pages' lists
 * and a tip come from OrderModule's calls.
 */
public class CardPagesModule implements Module {

    /** The bills of the batches paid at once: bill number to the orders it pays. */
    private final Map<String, List<Long>> batches = new LinkedHashMap<>();

    @Override
    public void register(AppServer server) {
        final Accounts accounts = server.state(Accounts.class);
        final Orders orders = server.state(Orders.class);
        final PlatformOrders platformOrders = server.state(PlatformOrders.class);
        final Cashier cashier = server.state(Cashier.class);

        // The platform orders of the account's stores that are not sent yet; a keyword keeps those
        // whose receiver, phone, address or order id holds it.
        server.mtop("mtop.hb.pt.platform.orders", call -> {
            Accounts.Account account = accounts.require(call);
            Map<Long, Accounts.Store> stores = account.merchant == null
                    ? Collections.<Long, Accounts.Store>emptyMap() : account.merchant.stores;
            String keyword = call.param("keyword") == null ? "" : call.param("keyword");
            List<Map<String, Object>> list = new ArrayList<>();
            for (PlatformOrders.Order order : platformOrders.of(stores.keySet())) {
                if (orders.ofOutOrder(order.channel, order.orderId) != null || !(order.orderId.contains(keyword)
                        || OrderModule.contains(order.receiverName, keyword) || OrderModule.contains(order.receiverPhone, keyword)
                        || OrderModule.contains(order.address, keyword))) {
                    continue;
                }
                Accounts.Store store = stores.get(order.chainstoreId);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("channel", order.channel);
                item.put("platformName", order.platformName);
                item.put("orderId", order.orderId);
                item.put("storeName", store.name);
                item.put("receiverName", order.receiverName);
                item.put("receiverPhone", order.receiverPhone);
                item.put("address", order.address);
                item.put("longitude", String.valueOf(order.longitude));
                item.put("latitude", String.valueOf(order.latitude));
                item.put("shopLongitude", String.valueOf(store.longitude));
                item.put("shopLatitude", String.valueOf(store.latitude));
                list.add(item);
            }
            return Collections.singletonMap("orders", list);
        });

        // Refused, as the order's own cancel is, once a rider has the order.
        server.mtop("mtop.hb.pt.order.cancel", call -> {
            Orders.Order order = OrderModule.order(orders, accounts.require(call), call);
            if (!OrderModule.cancellable(order)) {
                throw new ApiError(OrderModule.CANNOT_CANCEL, "订单已无法取消");
            }
            order.statusType = "cancel";
            order.cancelReason = call.param("reason");
            OrderModule.feed(order, "订单已取消");
            return Collections.singletonMap("success", true);
        });

        // The orders made and not paid yet, which the batch page sends at once; the orders of a
        // batch whose bill has been paid wait for a rider from then on.
        server.mtop("mtop.hb.pt.batch.orders", call -> {
            List<Orders.Order> unpaid = unpaid(orders, cashier, accounts.require(call).accountId);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Orders.Order order : unpaid) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("orderNo", String.valueOf(order.orderNo));
                item.put("receiverName", order.customerName);
                item.put("receiverPhone", order.customerTel);
                item.put("address", order.customerAddress);
                item.put("price", String.valueOf(order.priceCent / 100.0));
                list.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("orders", list);
            data.put("count", list.size());
            data.put("totalPrice", String.valueOf(total(unpaid) / 100.0));
            return data;
        });

        // One bill for all the unpaid orders; the answer is what the cashier is opened with (as an
        // order's create answers its pay_params).
        server.mtop("mtop.hb.pt.batch.pay", call -> {
            Accounts.Account account = accounts.require(call);
            List<Orders.Order> unpaid = unpaid(orders, cashier, account.accountId);
            if (unpaid.isEmpty()) {
                throw new ApiError(ApiError.BAD_PARAM, "没有待支付的订单");
            }
            String bill = "batch-" + (batches.size() + 1);
            List<Long> numbers = new ArrayList<>();
            for (Orders.Order order : unpaid) {
                numbers.add(order.orderNo);
            }
            batches.put(bill, numbers);
            return OrderModule.openBill(cashier, account, bill, "批量发单", total(unpaid));
        });
    }

    private List<Orders.Order> unpaid(Orders orders, Cashier cashier, long accountId) {
        for (Map.Entry<String, List<Long>> batch : batches.entrySet()) {
            if (!cashier.bill(batch.getKey()).paid) {
                continue;
            }
            for (long orderNo : batch.getValue()) {
                Orders.Order order = orders.find(orderNo);
                if ("waitpay".equals(order.statusType)) {
                    order.statusType = "wait";
                    OrderModule.feed(order, "支付成功，等待骑手接单");
                }
            }
        }
        List<Orders.Order> unpaid = new ArrayList<>();
        for (Orders.Order order : orders.of(accountId)) {
            if ("waitpay".equals(order.statusType)) {
                unpaid.add(order);
            }
        }
        return unpaid;
    }

    private static long total(Collection<Orders.Order> orders) {
        long cent = 0;
        for (Orders.Order order : orders) {
            cent += order.priceCent;
        }
        return cent;
    }
}
