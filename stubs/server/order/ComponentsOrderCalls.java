// Part of the stand-in for the app's server: the order and one-click calls of the components version (price, create, detail, cancel, tip, recall, complaint, search, orders waiting to be called; platform orders, captcha, platform switch and shops).
package server.order;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.AppServer;
import server.Call;

/**
 * The components version reads the envelope {"code", "msg", "data"} with code "200" for success,
 * and names its fields as its models do (Order, DeliveryFee, OrderCancelFee, SearchOrderList,
 * OneClickOrder). Its orders are kept apart from the other versions' orders: one shop, its orders
 * by number. The platforms' new orders stand ready for one-click sending; sending one marks it
 * called.
 */
final class ComponentsOrderCalls {

    /** Status codes of the components version's Order. */
    static final int WAIT_CALL = -1;
    static final int WAIT_ALLOCATE = 0;
    static final int CANCELED = 60;
    static final long BASE_FEE_CENT = 800;
    static final long CANCEL_FEE_CENT = 200;
    static final String CAPTCHA = "1234";
    /** A 1x1 PNG, the captcha image. */
    static final String CAPTCHA_IMAGE = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    /** The shop's orders and its platform accounts. */
    public static final class State {
        final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
        long nextNo = 5000000000001L;
        final Map<String, List<Map<String, Object>>> platformOrders = new LinkedHashMap<>();
        final Map<String, Boolean> enabled = new LinkedHashMap<>();
        final Map<String, Boolean> captchaPassed = new LinkedHashMap<>();
        String selectedElemeShop;

        public State() {
            String[][] seed = {
                    {"eleme", "王先生", "13800000001", "文三路 100 号", "3 楼"},
                    {"eleme", "李女士", "13800000002", "天目山路 8 号", "1 单元"},
                    {"meituan", "赵先生", "13800000003", "学院路 21 号", "502"},
                    {"baidu", "钱女士", "13800000004", "教工路 5 号", "前台"},
            };
            int seq = 1;
            for (String[] s : seed) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("orderId", s[0] + "-" + seq);
                item.put("orderSeq", seq++);
                item.put("orderSource", s[0]);
                item.put("consigneeName", s[1]);
                item.put("consigneePhone", s[2]);
                item.put("poiAddress", s[3]);
                item.put("extraAddress", s[4]);
                item.put("consigneeLongitude", 120.13);
                item.put("consigneeLatitude", 30.27);
                item.put("totalDeliveryFee", 5.0);
                item.put("createTime", String.valueOf(System.currentTimeMillis()));
                item.put("status", 0);
                platformOrders.computeIfAbsent(s[0], k -> new ArrayList<>()).add(item);
            }
            // Meituan asks for an image captcha before it gives its orders.
            captchaPassed.put("meituan", false);
            // Orders the shop took in but has not called a rider for yet.
            for (String[] s : new String[][]{{"13900000001", "莫干山路 50 号"}, {"13900000002", "古墩路 12 号"}}) {
                Map<String, Object> order = new LinkedHashMap<>();
                String no = String.valueOf(nextNo++);
                order.put("orderNo", no);
                order.put("merchantSeq", String.valueOf(orders.size() + 1));
                order.put("shippingStatusCode", WAIT_CALL);
                order.put("consigneePhone", s[0]);
                order.put("consigneeAddress", s[1]);
                order.put("totalDeliveryFee", BASE_FEE_CENT);
                order.put("deliveryTip", 0L);
                order.put("createTime", System.currentTimeMillis());
                orders.put(no, order);
            }
        }
    }

    static AppServer.Body ok(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", "200");
        body.put("msg", "success");
        body.put("data", data);
        return new AppServer.Body(body);
    }

    static AppServer.Body fail(String code, String msg) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        return new AppServer.Body(body);
    }

    private static long fee(Call call) {
        String tip = call.param("tip");
        return BASE_FEE_CENT + (tip == null || tip.isEmpty() ? 0 : Long.parseLong(tip) * 100);
    }

    void register(AppServer server) {
        final State state = server.state(State.class);

        server.route("order/fee", call -> {
            Map<String, Object> fee = new LinkedHashMap<>();
            fee.put("deliveryFee", BASE_FEE_CENT);
            fee.put("startingFee", BASE_FEE_CENT);
            fee.put("deliveryDistance", 1500);
            fee.put("tip", 0);
            fee.put("discountToggle", 0);
            return ok(fee);
        });

        server.route("order/create", call -> {
            Map<String, Object> order = new LinkedHashMap<>();
            String no = String.valueOf(state.nextNo++);
            order.put("orderNo", no);
            order.put("shippingStatusCode", WAIT_ALLOCATE);
            order.put("consigneePhone", call.param("userMobile"));
            order.put("consigneePoiAddress", call.param("userPositionPoi"));
            order.put("consigneeExtraAddress", call.param("userPositionExtra"));
            order.put("consigneeAddress", call.param("userPositionPoi") + " " + call.param("userPositionExtra"));
            order.put("consigneeLongitude", parse(call.param("userLongitude")));
            order.put("consigneeLatitude", parse(call.param("userLatitude")));
            order.put("merchantRemark", call.param("merchantRemark"));
            order.put("orderSource", call.param("source"));
            order.put("goodSn", call.param("goodSn"));
            order.put("deliveryTip", (long) parse(call.param("tip")));
            order.put("totalDeliveryFee", BASE_FEE_CENT + (long) parse(call.param("tip")));
            order.put("createTime", System.currentTimeMillis());
            order.put("updateTime", System.currentTimeMillis());
            order.put("showComplaintBtn", 0);
            state.orders.put(no, order);
            // A platform order sent with one click is called: it leaves the platform's new orders.
            String quickCallNo = call.param("quickCallOrderNo");
            if (quickCallNo != null) {
                for (List<Map<String, Object>> list : state.platformOrders.values()) {
                    list.removeIf(item -> quickCallNo.equals(item.get("orderId")));
                }
            }
            return ok(order);
        });

        server.route("order/search", call -> {
            String keyword = call.param("keyword") == null ? "" : call.param("keyword");
            List<Map<String, Object>> today = new ArrayList<>();
            for (Map<String, Object> order : state.orders.values()) {
                if (String.valueOf(order.get("consigneePhone")).contains(keyword)
                        || String.valueOf(order.get("consigneeAddress")).contains(keyword)
                        || String.valueOf(order.get("orderNo")).contains(keyword)) {
                    Map<String, Object> found = new LinkedHashMap<>();
                    found.put("orderNo", order.get("orderNo"));
                    found.put("orderSource", order.get("orderSource"));
                    found.put("createdAt", order.get("createTime"));
                    found.put("customerTel", order.get("consigneePhone"));
                    found.put("customerAddress", order.get("consigneeAddress"));
                    today.add(found);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("today", today);
            data.put("lastMonth", new ArrayList<>());
            data.put("currentPage", 1);
            data.put("totalCount", today.size());
            return ok(data);
        });

        server.route("order/wait_call", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> order : state.orders.values()) {
                if (((Number) order.get("shippingStatusCode")).intValue() == WAIT_CALL) {
                    list.add(order);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("count", list.size());
            data.put("list", list);
            return ok(data);
        });

        server.route("order/remove", call -> {
            for (String no : call.require("orderIds").split(",")) {
                Map<String, Object> order = state.orders.get(no);
                if (order != null && ((Number) order.get("shippingStatusCode")).intValue() == WAIT_CALL) {
                    state.orders.remove(no);
                }
            }
            return ok(null);
        });

        server.route("order/{orderId}/call", call -> {
            Map<String, Object> order = state.orders.get(call.param("orderId"));
            if (order == null) {
                return fail("ORDER_NOT_FOUND", "订单不存在");
            }
            if (((Number) order.get("shippingStatusCode")).intValue() != WAIT_CALL) {
                return fail("ORDER_CALLED_ERROR", "订单已呼叫");
            }
            long tipCent = Long.parseLong(call.require("tip")) * 100;
            order.put("shippingStatusCode", WAIT_ALLOCATE);
            order.put("deliveryTip", tipCent);
            order.put("totalDeliveryFee", BASE_FEE_CENT + tipCent);
            order.put("updateTime", System.currentTimeMillis());
            return ok(null);
        });

        server.route("order/{orderId}", call -> {
            Map<String, Object> order = state.orders.get(call.param("orderId"));
            return order == null ? fail("ORDER_NOT_FOUND", "订单不存在") : ok(order);
        });

        server.route("order/{orderId}/fee", call -> {
            Map<String, Object> order = state.orders.get(call.param("orderId"));
            if (order == null) {
                return fail("ORDER_NOT_FOUND", "订单不存在");
            }
            Map<String, Object> fee = new LinkedHashMap<>();
            fee.put("deliveryFee", order.get("totalDeliveryFee"));
            fee.put("startingFee", BASE_FEE_CENT);
            fee.put("tip", order.get("deliveryTip"));
            return ok(fee);
        });

        server.route("order/{orderId}/cancel_fee", call -> {
            Map<String, Object> order = state.orders.get(call.param("orderId"));
            if (order == null) {
                return fail("ORDER_NOT_FOUND", "订单不存在");
            }
            Map<String, Object> fee = new LinkedHashMap<>();
            // Cancelling before a rider took the order costs nothing.
            fee.put("paidCancelFee", ((Number) order.get("shippingStatusCode")).intValue() <= 10 ? 0 : CANCEL_FEE_CENT);
            fee.put("isLackOfBalance", 0);
            fee.put("compensationMessage", "");
            return ok(fee);
        });

        server.route("order/{orderId}/cancel", call -> {
            Map<String, Object> order = state.orders.get(call.param("orderId"));
            if (order == null) {
                return fail("ORDER_NOT_FOUND", "订单不存在");
            }
            if (((Number) order.get("shippingStatusCode")).intValue() == CANCELED) {
                return fail("ORDER_STATUS_CHANGE_FAIL", "订单已取消");
            }
            order.put("shippingStatusCode", CANCELED);
            order.put("cancelReason", call.param("reason"));
            order.put("updateTime", System.currentTimeMillis());
            return ok(null);
        });

        server.route("order/{orderId}/tip", call -> {
            Map<String, Object> order = state.orders.get(call.param("orderId"));
            if (order == null) {
                return fail("ORDER_NOT_FOUND", "订单不存在");
            }
            if (((Number) order.get("shippingStatusCode")).intValue() > 10) {
                return fail("STATE_NOT_ALLOW_UPDATE_TIP", "骑手已接单，不能加小费");
            }
            long tipCent = Long.parseLong(call.require("tip")) * 100;
            order.put("deliveryTip", ((Number) order.get("deliveryTip")).longValue() + tipCent);
            order.put("totalDeliveryFee", ((Number) order.get("totalDeliveryFee")).longValue() + tipCent);
            return ok(null);
        });

        server.route("order/{orderId}/recall", call -> {
            Map<String, Object> order = state.orders.get(call.param("orderId"));
            if (order == null) {
                return fail("ORDER_NOT_FOUND", "订单不存在");
            }
            order.put("shippingStatusCode", WAIT_ALLOCATE);
            order.put("isReCalled", 1);
            order.put("totalDeliveryFee", (long) parse(call.param("deliveryFee")));
            return ok(null);
        });

        server.route("order/{orderId}/complaint", call -> {
            Map<String, Object> order = state.orders.get(call.param("orderId"));
            if (order == null) {
                return fail("ORDER_NOT_FOUND", "订单不存在");
            }
            if (call.param("reasonId") != null) {
                order.put("complaintReasonDesc", call.param("content"));
                order.put("showComplaintBtn", 2);
                return ok(null);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("complaintReasonDesc", order.get("complaintReasonDesc"));
            return ok(info);
        });

        server.route("oneclick/{orderSource}/orders", call -> {
            String source = call.param("orderSource");
            if (!Boolean.TRUE.equals(state.enabled.get(source))) {
                return fail("SARGERAS_ONECLICK_OPENAPI_TOKEN_EXPIRED", "平台账号不可用");
            }
            if (Boolean.FALSE.equals(state.captchaPassed.get(source))) {
                return fail("SARGERAS_IMAGE_CAPTCHA_REQUIRED", "请输入验证码");
            }
            List<Map<String, Object>> all = state.platformOrders.getOrDefault(source, new ArrayList<>());
            int page = Integer.parseInt(call.param("page") == null ? "1" : call.param("page"));
            int size = Integer.parseInt(call.param("pageSize") == null ? "20" : call.param("pageSize"));
            int from = Math.min(all.size(), (page - 1) * size);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pageSize", size);
            data.put("currPage", page);
            data.put("pageCount", Math.max(1, (all.size() + size - 1) / size));
            data.put("orderList", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
            return ok(data);
        });

        server.route("oneclick/{orderSource}/search", call -> {
            String keyword = call.param("keyword") == null ? "" : call.param("keyword");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> item : state.platformOrders.getOrDefault(call.param("orderSource"), new ArrayList<>())) {
                if (String.valueOf(item.get("consigneePhone")).contains(keyword)
                        || String.valueOf(item.get("consigneeName")).contains(keyword)
                        || String.valueOf(item.get("poiAddress")).contains(keyword)) {
                    found.add(item);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("currPage", 1);
            data.put("pageCount", 1);
            data.put("orderList", found);
            return ok(data);
        });

        server.route("oneclick/{orderSource}/captcha", call -> {
            String captcha = call.param("captcha");
            if (captcha == null) {
                return ok(CAPTCHA_IMAGE);
            }
            if (!CAPTCHA.equals(captcha)) {
                return fail("CAPTCHA_INVALID", "验证码错误");
            }
            state.captchaPassed.put(call.param("orderSource"), true);
            return ok(null);
        });

        server.route("oneclick/{orderSource}/switch", call -> {
            state.enabled.put(call.param("orderSource"), "1".equals(call.param("enabled")));
            return ok(null);
        });

        server.route("oneclick/eleme/shops", call -> {
            List<Map<String, Object>> shops = new ArrayList<>();
            for (String[] s : new String[][]{{"e-101", "饿了么一号店"}, {"e-102", "饿了么二号店"}}) {
                Map<String, Object> shop = new LinkedHashMap<>();
                shop.put("id", s[0]);
                shop.put("name", s[1]);
                shops.add(shop);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("shopList", shops);
            for (Map<String, Object> shop : shops) {
                if (shop.get("id").equals(state.selectedElemeShop)) {
                    data.put("selectedShop", shop);
                }
            }
            return ok(data);
        });

        server.route("oneclick/eleme/shop", call -> {
            state.selectedElemeShop = call.require("shopId");
            return ok(null);
        });
    }

    private static double parse(String value) {
        return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
    }
}
