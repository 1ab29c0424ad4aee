// Part of the stand-in for the app's server: the lists of the older (BD) screens (orders, complaints, messages, place and phone suggestions, cities, shop addresses).
package server.bd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.ApiError;
import server.AppServer;
import server.Call;
import server.Module;
import server.order.Orders;
import server.order.Places;

/**
 * Reads the BD shop's orders from the order jobs' Orders (the shop's user id is the orders' account
 * id), the cities and places from Places, and the shop's send addresses from Shops.
 */
public class BdListsModule implements Module {

    /** Complaints by order number: the complaint state (PTOrder.complaint_status) and whether it is urgent. */
    public static class Complaints {
        public final Map<Long, int[]> byOrder = new LinkedHashMap<>();

        public synchronized void complain(long orderNo, int status, boolean urgent) {
            byOrder.put(orderNo, new int[]{status, urgent ? 1 : 0});
        }

        synchronized int[] of(long orderNo) {
            return byOrder.get(orderNo);
        }
    }

    /** How long (seconds) the app may keep the phone history before asking again. */
    private static final long PHONE_HISTORY_EXPIRE = 600;
    /** The service line the order status screen calls. */
    private static final String KEFU_PHONE = "4000000000";

    @Override
    public void register(AppServer server) {
        final Shops shops = server.state(Shops.class);
        final Orders orders = server.state(Orders.class);
        final Places places = server.state(Places.class);
        final Complaints complaints = server.state(Complaints.class);

        // The shop's orders of one kind ("all", "wait", "waitreceive", "delivery", "cancel"),
        // newest first, a page at a time; an order id narrows the list to that order.
        server.route("fengniao/app/order/list", call -> {
            List<Orders.Order> found = new ArrayList<>();
            String orderId = call.param("order_id");
            for (Orders.Order order : ordersOf(orders, shops.of(call))) {
                boolean sameId = orderId == null || orderId.isEmpty() || orderId.equals(String.valueOf(order.orderNo));
                if (sameId && ofType(order, call.param("type"))) {
                    found.add(order);
                }
            }
            return page(call, found, complaints);
        });

        // How many of the shop's orders each status tab of the order screen holds.
        server.route("fengniao/app/order/count", call -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            String[][] tabs = {{"waitreceive", "waitreceive"}, {"wait", "wait"}, {"delivery", "delivery"}, {"fail", "cancel"}};
            List<Orders.Order> shopOrders = ordersOf(orders, shops.of(call));
            for (String[] tab : tabs) {
                int count = 0;
                for (Orders.Order order : shopOrders) {
                    if (ofType(order, tab[1])) {
                        count++;
                    }
                }
                answer.put(tab[0], count);
            }
            return answer;
        });

        // An order message the order screen received (a push), kept with the shop.
        server.route("fengniao/app/order/reportmsg", call -> {
            shops.of(call).orderMessages.add(call.require("message"));
            return null;
        });

        // The shop's orders with a complaint; "is_urgent" 1 keeps the urgent ones only.
        server.route("fengniao/app/order/complaintlist", call -> {
            boolean urgentOnly = "1".equals(call.param("is_urgent"));
            List<Orders.Order> found = new ArrayList<>();
            for (Orders.Order order : ordersOf(orders, shops.of(call))) {
                int[] complaint = complaints.of(order.orderNo);
                if (complaint != null && ofType(order, call.param("type")) && (!urgentOnly || complaint[1] == 1)) {
                    found.add(order);
                }
            }
            return page(call, found, complaints);
        });

        // An order's steps, newest first: who acted (icon 1 receiver, 2 rider, 3 payment, 4
        // cancel) and what; a rider's step carries the rider's phone to call.
        server.route("fengniao/app/order/status", call -> {
            Orders.Order order = shopOrder(orders, shops.of(call), call.require("order_id"));
            List<Map<String, Object>> flow = new ArrayList<>();
            for (Map<String, Object> node : order.feed) {
                String text = String.valueOf(node.get("desc"));
                String statusName = String.valueOf(node.get("status_name"));
                boolean rider = order.shipperName != null && (statusName.equals(Orders.statusName("waitshop"))
                        || statusName.equals(Orders.statusName("delivery")) || statusName.equals(Orders.statusName("finish")));
                String icon = statusName.equals(Orders.statusName("cancel")) ? "4" : rider ? "2"
                        : text.contains("支付") || text.contains("小费") ? "3" : "1";
                Map<String, Object> desc = new LinkedHashMap<>();
                desc.put("name", rider ? order.shipperName : text);
                desc.put("content", rider ? order.shipperTel : "");
                desc.put("type", rider ? "2" : "0");
                Map<String, Object> step = new LinkedHashMap<>();
                step.put("icon", icon);
                step.put("action_name", statusName);
                step.put("action_time", time(((Number) node.get("time")).longValue()));
                step.put("action_desc", desc);
                flow.add(0, step);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("kefu_phone", KEFU_PHONE);
            answer.put("anonymous_on", 0);
            answer.put("order_feed_flow", flow);
            return answer;
        });

        // The number to reach the order's rider on.
        server.route("fengniao/app/order/anonymoustel", call -> {
            Orders.Order order = shopOrder(orders, shops.of(call), call.require("order_id"));
            if (order.shipperTel == null) {
                throw new ApiError(ApiError.BAD_PARAM, "暂无骑士电话");
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("tel", order.shipperTel);
            return answer;
        });

        // The shop's bill of a day ("date_type" 1) or month (2) holding "date" (seconds): the orders
        // paid then, and the refunds of those cancelled, by the way they were paid (all from the
        // balance here); "filter_type" pay_type keeps one way.
        server.route("fengniao/app/balanceapi/billrecords", call -> {
            Shops.Shop shop = shops.of(call);
            String pattern = "2".equals(call.param("date_type")) ? "yyyy-MM" : "yyyy-MM-dd";
            String period = new SimpleDateFormat(pattern, Locale.US).format(new Date(call.requireLong("date") * 1000L));
            boolean balanceShown = !"pay_type".equals(call.param("filter_type")) || "0".equals(call.param("filter_value"));
            long pay = 0;
            long refund = 0;
            int count = 0;
            for (Orders.Order order : ordersOf(orders, shop)) {
                String day = new SimpleDateFormat(pattern, Locale.US).format(new Date(order.createdAt));
                if (!balanceShown || !day.equals(period) || "waitpay".equals(order.statusType)) {
                    continue;
                }
                count++;
                pay += order.priceCent + order.tipCent;
                if ("cancel".equals(order.statusType)) {
                    refund += order.priceCent + order.tipCent;
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("order_num", String.valueOf(count));
            answer.put("total_pay", yuan(pay));
            answer.put("total_refund", yuan(refund));
            answer.put("expenses", yuan(pay - refund));
            answer.put("pay_detail", billDetail(pay));
            answer.put("refund_detail", billDetail(refund));
            return answer;
        });

        // The message centre: one row per kind of message, with the newest and how many there are.
        server.route("fengniao/app/msg/center", call -> {
            Shops.Shop shop = shops.of(call);
            List<Map<String, Object>> kinds = new ArrayList<>();
            List<Orders.Order> shopOrders = ordersOf(orders, shop);
            if (!shopOrders.isEmpty()) {
                Orders.Order newest = shopOrders.get(0);
                kinds.add(msgKind("1", "订单消息", "订单 " + newest.orderNo + " " + Orders.statusName(newest.statusType),
                        time(newest.createdAt), shopOrders.size()));
            }
            if (!shop.trades.isEmpty()) {
                Shops.Trade trade = shop.trades.get(0);
                kinds.add(msgKind("2", "资金消息", trade.title + " " + yuan(trade.amount), trade.time, shop.trades.size()));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("data", kinds);
            return answer;
        });

        // Places whose name or address holds the keyword (in the city asked for, nearest first),
        // and the shop's send addresses that hold it.
        server.route("fengniao/app/address/poisug", call -> {
            Shops.Shop shop = shops.of(call);
            String keyword = call.require("keyword");
            String cityName = call.param("city_name");
            int cityId = 0;
            for (Places.City city : places.cities) {
                if (city.cityName.equals(cityName)) {
                    cityId = city.cityId;
                }
            }
            List<Map<String, Object>> map = new ArrayList<>();
            for (Places.Place place : places.search(keyword, number(call.param("latitude")), number(call.param("longitude")))) {
                if (cityId == 0 || place.cityId == cityId) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("name", place.name);
                    item.put("address", place.address);
                    item.put("latitude", String.valueOf(place.latitude));
                    item.put("longitude", String.valueOf(place.longitude));
                    map.add(item);
                }
            }
            List<Map<String, Object>> own = new ArrayList<>();
            for (Shops.Address address : shop.addresses.values()) {
                if (contains(address.address, keyword) || contains(address.detailAddress, keyword) || contains(address.name, keyword)) {
                    own.add(sendAddress(shop, address));
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("map_sug_list", map);
            answer.put("address_sug_list", own);
            return answer;
        });

        // The shop's send addresses in two groups: the default one, then the others.
        server.route("fengniao/app/address/shiplist", call -> {
            Shops.Shop shop = shops.of(call);
            List<Map<String, Object>> defaults = new ArrayList<>();
            List<Map<String, Object>> others = new ArrayList<>();
            for (Shops.Address address : shop.addresses.values()) {
                (address.isDefault ? defaults : others).add(sendAddress(shop, address));
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            groups.add(group("默认发货地址", defaults));
            groups.add(group("其他发货地址", others));
            return groups;
        });

        // Send addresses: added, changed, removed; the default one is set or changed the same way.
        server.route("fengniao/app/address/add", call -> saveAddress(shops, call, null, false));
        server.route("fengniao/app/address/adddefault", call -> saveAddress(shops, call, null, true));
        server.route("fengniao/app/address/update", call -> saveAddress(shops, call, call.require("id"), false));
        server.route("fengniao/app/address/updatedefault", call -> saveAddress(shops, call, call.param("id"), true));
        server.route("fengniao/app/address/delete", call -> {
            if (shops.of(call).addresses.remove(call.require("id")) == null) {
                throw new ApiError(ApiError.BAD_PARAM, "地址不存在");
            }
            return null;
        });

        // The send address search of the one-click and send screens: the shop's send addresses in
        // the city, and the places that hold the keyword when there is one.
        server.route("fengniao/app/address/shopsug", call -> {
            Shops.Shop shop = shops.of(call);
            String keyword = call.param("keyword");
            List<Map<String, Object>> own = new ArrayList<>();
            if (shop.cityId.equals(call.param("city_id"))) {
                for (Shops.Address address : shop.addresses.values()) {
                    own.add(sendAddress(shop, address));
                }
            }
            List<Map<String, Object>> map = new ArrayList<>();
            if (keyword != null && !keyword.isEmpty()) {
                for (Places.Place place : places.search(keyword, number(call.param("latitude")), number(call.param("longitude")))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("name", place.name);
                    item.put("address", place.address);
                    item.put("latitude", String.valueOf(place.latitude));
                    item.put("longitude", String.valueOf(place.longitude));
                    map.add(item);
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("address_sug_list", own);
            answer.put("map_sug_list", map);
            return answer;
        });

        server.route("fengniao/app/address/citylist", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Places.City city : places.cities) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("cityId", city.cityId);
                item.put("cityName", city.cityName);
                item.put("pinyin", city.pinyin);
                item.put("latitude", String.valueOf(city.latitude));
                item.put("longitude", String.valueOf(city.longitude));
                list.add(item);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("list", list);
            return answer;
        });

        // The receivers the shop has sent to, grouped by the first three digits of their phone.
        server.route("fengniao/app/address/phonehistory", call -> {
            Shops.Shop shop = shops.of(call);
            Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
            Map<String, Boolean> seen = new LinkedHashMap<>();
            for (Orders.Order order : ordersOf(orders, shop)) {
                String tel = order.customerTel;
                if (tel == null || tel.length() < 3 || seen.put(tel, Boolean.TRUE) != null) {
                    continue;
                }
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("name", order.customerName);
                info.put("tel", tel);
                info.put("poi", order.customerAddress);
                info.put("addr", order.customerExtraAddress);
                info.put("lat", order.customerLatitude);
                info.put("lon", order.customerLongitude);
                info.put("city_id", Integer.parseInt(shop.cityId));
                info.put("city_name", shop.cityName);
                groups.computeIfAbsent(tel.substring(0, 3), k -> new ArrayList<>()).add(info);
            }
            List<Map<String, Object>> numbers = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> group : groups.entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("begin_with", group.getKey());
                item.put("list", group.getValue());
                numbers.add(item);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("expire", PHONE_HISTORY_EXPIRE);
            answer.put("numbers", numbers);
            return answer;
        });

        // The rider library's shop list: the shop's send addresses as shops.
        server.route("miaosong/v2/address/getshoplist", call -> {
            Shops.Shop shop = shops.of(call);
            List<Map<String, Object>> slipper = new ArrayList<>();
            for (Shops.Address address : shop.addresses.values()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("wl_shop_id", address.id);
                item.put("name", address.name);
                item.put("phone", address.phone);
                item.put("address", address.address);
                item.put("detail_address", address.detailAddress);
                item.put("city_id", shop.cityId);
                item.put("city_name", shop.cityName);
                item.put("shop_latitude", address.latitude);
                item.put("shop_longitude", address.longitude);
                slipper.add(item);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("slipper", slipper);
            return answer;
        });
    }

    /** The shop's order with that number; another shop's or an unknown one refuses the call. */
    private static Orders.Order shopOrder(Orders orders, Shops.Shop shop, String orderId) {
        for (Orders.Order order : ordersOf(orders, shop)) {
            if (String.valueOf(order.orderNo).equals(orderId)) {
                return order;
            }
        }
        throw new ApiError(ApiError.BAD_PARAM, "订单不存在");
    }

    private static List<Orders.Order> ordersOf(Orders orders, Shops.Shop shop) {
        return orders.of(Long.parseLong(shop.userId));
    }

    private static boolean ofType(Orders.Order order, String type) {
        if (type == null || type.isEmpty() || "all".equals(type)) {
            return true;
        }
        return ("waitreceive".equals(type) ? "waitshop" : type).equals(order.statusType);
    }

    private static Map<String, Object> page(Call call, List<Orders.Order> found, Complaints complaints) {
        int page = Math.max(1, intOr(call.param("page"), 1));
        int size = Math.max(1, intOr(call.param("page_size"), 20));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            list.add(order(found.get(i), complaints.of(found.get(i).orderNo)));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("page", page);
        answer.put("perpage", size);
        answer.put("total", found.size());
        answer.put("list", list);
        return answer;
    }

    /** An order with the fields of both BD list models (PTOrderListModel.PTOrder and OrderListModel.Order). */
    private static Map<String, Object> order(Orders.Order order, int[] complaint) {
        String statusName = Orders.statusName(order.statusType);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("order_no", order.orderNo);
        item.put("order_id", String.valueOf(order.orderNo));
        item.put("order_status", order.statusType);
        item.put("order_status_name", statusName);
        item.put("ui_status", statusName);
        item.put("create_time", time(order.createdAt));
        item.put("ship_poi_address", order.shipAddress);
        item.put("ship_extra_address", order.shipExtraAddress);
        item.put("ship_address_latitude", order.shipLatitude);
        item.put("ship_address_longitude", order.shipLongitude);
        item.put("shipper_name", order.shipperName);
        item.put("shipper_tel", order.shipperTel);
        item.put("customer_name", order.customerName);
        item.put("customer_tel", order.customerTel);
        item.put("customer_real_tel", order.customerTel);
        item.put("customer_poi_address", order.customerAddress);
        item.put("customer_extra_address", order.customerExtraAddress);
        item.put("customer_address_latitude", order.customerLatitude);
        item.put("customer_address_longitude", order.customerLongitude);
        item.put("goods_category", order.goodsCategory);
        item.put("goods_weight", order.goodsWeight);
        item.put("complaint_status", complaint == null ? -1 : complaint[0]);
        item.put("user_name", order.customerName);
        item.put("user_phone", order.customerTel);
        item.put("user_address", order.customerAddress);
        item.put("shop_address", order.shipAddress);
        item.put("shop_price_yuan", yuan(order.priceCent));
        return item;
    }

    /** The amount by way of paying: balance, Alipay, WeChat (only the balance is used here). */
    private static List<Map<String, Object>> billDetail(long balanceCents) {
        String[][] ways = {{"0", "余额支出"}, {"1", "支付宝"}, {"2", "微信支付"}};
        List<Map<String, Object>> detail = new ArrayList<>();
        for (String[] way : ways) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("type", way[0]);
            item.put("name", way[1]);
            item.put("amount", yuan("0".equals(way[0]) ? balanceCents : 0));
            detail.add(item);
        }
        return detail;
    }

    private static Map<String, Object> group(String title, List<Map<String, Object>> addresses) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("title", title);
        group.put("address_list", addresses);
        return group;
    }

    /**
     * Keeps the call's send address under the id (a new one when null); a default address takes
     * the place of the shop's earlier default.
     */
    private static Object saveAddress(Shops shops, Call call, String id, boolean isDefault) {
        Shops.Shop shop = shops.of(call);
        if (id != null && !id.isEmpty() && !shop.addresses.containsKey(id)) {
            throw new ApiError(ApiError.BAD_PARAM, "地址不存在");
        }
        if (isDefault) {
            for (Shops.Address other : shop.addresses.values()) {
                if (other.isDefault) {
                    id = other.id;
                }
            }
        }
        Shops.Address address = new Shops.Address();
        address.id = id == null || id.isEmpty() ? shops.newId() : id;
        address.name = call.require("name");
        address.phone = call.require("phone");
        address.address = call.require("address");
        address.detailAddress = call.param("detail_address");
        address.latitude = call.require("latitude");
        address.longitude = call.require("longitude");
        Shops.Address earlier = shop.addresses.get(address.id);
        address.isDefault = isDefault || (earlier != null && earlier.isDefault);
        shop.addresses.put(address.id, address);
        return null;
    }

    private static Map<String, Object> sendAddress(Shops.Shop shop, Shops.Address address) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", intOr(address.id, 0));
        item.put("name", address.name);
        item.put("phone", address.phone);
        item.put("address", address.address);
        item.put("detail_address", address.detailAddress);
        item.put("latitude", address.latitude);
        item.put("longitude", address.longitude);
        item.put("city_id", shop.cityId);
        item.put("city_name", shop.cityName);
        return item;
    }

    private static Map<String, Object> msgKind(String category, String name, String content, String time, int count) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("msg_category", category);
        item.put("msg_name", name);
        item.put("new_content", content);
        item.put("push_time", time);
        item.put("count", String.valueOf(count));
        return item;
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.contains(keyword);
    }

    private static String yuan(long cents) {
        return String.format(Locale.US, "%.2f", cents / 100.0);
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(millis));
    }

    private static int intOr(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static double number(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
