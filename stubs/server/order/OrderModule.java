// Part of the stand-in for the app's server: the calls of the send-order and order jobs (price, quote, pick-up times, daily order limit, create, pay, list, search, detail, cancel, tip, rider contact, blocked riders).
package server.order;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.ApiError;
import server.AppServer;
import server.Call;
import server.Module;
import server.account.Accounts;
import server.pay.Cashier;
import server.pay.PayModule;

/**
 * The field names are the ones the app's models read (PTOrderPriceModel, PTCreateOrderModel,
 * PTOrderListModel, SendOrderCheckModel, OrderCountModel, OrderDetailModel, OrderCheckCanceledDetailModel,
 * CancelOrderNetResult, PTAnonymousModel, ManageBlackKnightModel).
 */
public class OrderModule implements Module {

    public static final int NO_SUCH_ORDER = 2001001;
    public static final int CANNOT_CANCEL = 400104;

    static final List<String> CANCEL_REASONS = new ArrayList<>(java.util.Arrays.asList(
            "信息填写错误，重新下单", "顾客取消了订单", "骑手接单太慢", "其他（必填原因）"));

    /** Base price of a delivery in cents, and what each kilogram above one adds. */
    static final long BASE_PRICE_CENT = 1200;
    static final long PER_KG_CENT = 200;
    /** The orders a merchant may send in one day. */
    static final int DAILY_ORDER_LIMIT = 50;

    @Override
    public void register(AppServer server) {
        final Accounts accounts = server.state(Accounts.class);
        final Orders orders = server.state(Orders.class);
        final Cashier cashier = server.state(Cashier.class);
        new ComponentsOrderCalls().register(server);

        server.route("anubis/order/app/price/getPrice", call -> price(call));
        server.route("anubis/order/app/price/getPriceV2", call -> priceList(call));

        // Pick-up now, or at the next quarter hours of today (seconds).
        server.route("anubis/product/app/getpicktime", call -> {
            long now = System.currentTimeMillis() / 1000;
            List<Long> times = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                times.add(now + i * 900L);
            }
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("day_show", "今天");
            day.put("pick_time_list", times);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("immediate_flag", "1");
            data.put("anonymous_on", 0);
            data.put("pick_day_list", java.util.Collections.singletonList(day));
            data.put("pick_time_list", times);
            return data;
        });

        server.route("anubis/order/app/order/create", call -> {
            Accounts.Account account = accounts.require(call);
            // A refused order is not made: what it requires is read first.
            String customerName = call.require("customer_name");
            String customerTel = call.require("customer_tel");
            String customerAddress = call.require("customer_poi_address");
            Orders.Order order = orders.create(account.accountId);
            order.shipperName = call.param("shipper_name");
            order.shipperTel = call.param("shipper_tel");
            order.shipAddress = call.param("ship_poi_address");
            order.shipExtraAddress = call.param("ship_extra_address");
            order.shipLongitude = call.param("ship_address_longitude");
            order.shipLatitude = call.param("ship_address_latitude");
            order.customerName = customerName;
            order.customerTel = customerTel;
            order.customerExtTel = call.param("customer_ext_tel");
            order.customerAddress = customerAddress;
            order.customerExtraAddress = call.param("customer_extra_address");
            order.customerLongitude = call.param("customer_address_longitude");
            order.customerLatitude = call.param("customer_address_latitude");
            order.goodsCategory = call.param("goods_category");
            order.goodsWeight = parseInt(call.param("goods_weight"), 1);
            order.remark = call.param("order_remark");
            order.tipCent = Math.round(parseDouble(call.param("order_tip")) * 100);
            order.priceCent = priceCent(order.goodsWeight) + order.tipCent;
            feed(order, "订单已创建，待支付");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("order_no", order.orderNo);
            data.put("orderId", String.valueOf(order.orderNo));
            // The cashier bill the app pays next (PTCreateOrderModel.PayParam), paid from the
            // merchant's balance.
            data.put("pay_params", openBill(cashier, account, "delivery-" + order.orderNo, "跑腿订单", order.priceCent));
            return data;
        });

        // Paying sends the order out: it waits for a rider.
        server.route("anubis/order/app/order/paySuccess", call -> {
            Orders.Order order = order(orders, accounts.require(call), call);
            if ("waitpay".equals(order.statusType)) {
                order.statusType = "wait";
                feed(order, "支付成功，等待骑手接单");
            }
            return null;
        });

        server.route("anubis/order/app/order/list", call -> {
            Accounts.Account account = accounts.require(call);
            return page(filter(orders.of(account.accountId), call.param("type")), call);
        });

        server.route("anubis/order/app/order/myOrder", call -> {
            Accounts.Account account = accounts.require(call);
            long begin = parseLong(call.param("begin_time"), 0) * 1000;
            long end = parseLong(call.param("end_time"), Long.MAX_VALUE / 1000 - 1) * 1000 + 999;
            List<Orders.Order> list = new ArrayList<>();
            for (Orders.Order order : filter(orders.of(account.accountId), call.param("type"))) {
                if (order.createdAt >= begin && order.createdAt <= end) {
                    list.add(order);
                }
            }
            return page(list, call);
        });

        server.route("anubis/order/app/order/search", call -> {
            Accounts.Account account = accounts.require(call);
            String keyWord = call.require("key_word");
            List<Orders.Order> list = new ArrayList<>();
            for (Orders.Order order : orders.of(account.accountId)) {
                if (String.valueOf(order.orderNo).contains(keyWord) || contains(order.customerTel, keyWord)
                        || contains(order.customerName, keyWord) || contains(order.customerAddress, keyWord)) {
                    list.add(order);
                }
            }
            return page(list, call);
        });

        server.route("anubis/order/app/order/count", call -> {
            Accounts.Account account = accounts.require(call);
            Map<String, Object> counts = new LinkedHashMap<>();
            List<Orders.Order> all = orders.of(account.accountId);
            counts.put("wait", filter(all, "wait").size());
            counts.put("deliver", filter(all, "delivery").size());
            counts.put("finish", filter(all, "finish").size());
            counts.put("cancel", filter(all, "cancel").size());
            counts.put("all", all.size());
            return counts;
        });

        // The receiver's phone is checked before the order is entered: a mobile number (11 digits from 1)
        // or a landline with its area code.
        server.route("anubis/order/app/order/checkPhone", call -> {
            String phone = call.require("phone");
            if (!phone.matches("1\\d{10}|0\\d{2,3}-?\\d{7,8}")) {
                throw new ApiError(ApiError.BAD_PARAM, "收货人电话格式不正确");
            }
            Map<String, Object> check = new LinkedHashMap<>();
            check.put("checkResult", true);
            check.put("checkContent", "");
            return check;
        });

        // How many orders the merchant may still send today (SendOrderCheckModel): the orders made
        // since midnight, cancelled ones aside, count against the daily limit.
        server.route("anubis/product/app/getlimitRule", call -> {
            Accounts.Account account = accounts.require(call);
            java.util.Calendar midnight = java.util.Calendar.getInstance();
            midnight.set(java.util.Calendar.HOUR_OF_DAY, 0);
            midnight.set(java.util.Calendar.MINUTE, 0);
            midnight.set(java.util.Calendar.SECOND, 0);
            midnight.set(java.util.Calendar.MILLISECOND, 0);
            int today = 0;
            for (Orders.Order order : orders.of(account.accountId)) {
                if (order.createdAt >= midnight.getTimeInMillis() && !"cancel".equals(order.statusType)) {
                    today++;
                }
            }
            Map<String, Object> rule = new LinkedHashMap<>();
            rule.put("isOrderLimit", today >= DAILY_ORDER_LIMIT);
            rule.put("reachMessage", today >= DAILY_ORDER_LIMIT
                    ? "今日发单已达上限 " + DAILY_ORDER_LIMIT + " 单，请明天再发" : "");
            return rule;
        });

        // The cities the app delivers in (PTSelectCityModel), and the places that match what the
        // merchant types (PTPoiSugModel), nearest first.
        final Places places = server.state(Places.class);
        server.route("anubis/merchant/app/city/getAllCityInfo", call -> {
            List<Object> list = new ArrayList<>();
            for (Places.City city : places.cities) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("cityId", city.cityId);
                item.put("cityName", city.cityName);
                item.put("pinyin", city.pinyin);
                item.put("latitude", String.valueOf(city.latitude));
                item.put("longitude", String.valueOf(city.longitude));
                list.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return data;
        });
        server.route("anubis/merchant/app/city/getSuggestAddressByPoi", call -> {
            double latitude = parseOr(call.param("latitude"));
            double longitude = parseOr(call.param("longitude"));
            List<Object> list = new ArrayList<>();
            for (Places.Place place : places.search(call.require("keyword"), latitude, longitude)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("addressName", place.name);
                item.put("address", place.address);
                item.put("latitude", String.valueOf(place.latitude));
                item.put("longitude", String.valueOf(place.longitude));
                item.put("distance", String.valueOf(Math.round(Places.metres(place, latitude, longitude))));
                list.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("sugAddressList", list);
            return data;
        });

        // A receipt photo read into the receiver's fields (OcrInfoModel).
        final Receipts receipts = server.state(Receipts.class);
        server.route("anubis/order/app/orderapi/createOrderInfoByOCR", call -> {
            Accounts.Account account = accounts.require(call);
            call.require("file");
            call.require("retailer_new_id");
            Receipts.Receipt receipt = receipts.read(account.accountId);
            if (receipt == null) {
                throw new ApiError(ApiError.BAD_PARAM, "小票识别失败，请重新拍照");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("name", receipt.name);
            info.put("phone", receipt.phone);
            info.put("customer_ext_tel", receipt.extTel);
            info.put("address", receipt.address);
            info.put("detail_address", receipt.detailAddress);
            info.put("longitude", receipt.longitude);
            info.put("latitude", receipt.latitude);
            info.put("city_id", receipt.cityId);
            info.put("city_name", receipt.cityName);
            info.put("ocr_id", receipts.nextOcrId());
            info.put("is_integrated", "1");
            info.put("toast_text", "");
            return info;
        });

        // Self-delivery: the times a courier of the shop can bring the order (today: now, which the app
        // shows as "at once", then the next half hours; in seconds), and the self-delivery order made
        // for a platform order.
        server.xtop("xtop.anubis.predictDeliveryTimeApi.queryRequireReceiveTimeList", call -> {
            accounts.require(call);
            List<Long> times = new ArrayList<>();
            long halfHour = 30 * 60;
            long now = System.currentTimeMillis() / 1000;
            times.add(now);
            for (long t = (now / halfHour + 1) * halfHour; times.size() < 4; t += halfHour) {
                times.add(t);
            }
            Map<String, Object> today = new LinkedHashMap<>();
            today.put("dayShow", "今天");
            today.put("receiveTimeList", times);
            List<Object> days = new ArrayList<>();
            days.add(today);
            return result(200, days, "");
        });
        // A self-delivery order entered on the send-order form.
        server.xtop("xtop.anubis.order.cs.valviNixOrder.create", call -> {
            Accounts.Account account = accounts.require(call);
            String customerName = call.require("customer_name");
            String customerTel = call.require("customer_tel");
            String customerAddress = call.require("customer_poi_address");
            Orders.Order order = selfDelivery(orders, account, call);
            order.shipperName = call.param("shipper_name");
            order.shipperTel = call.param("shipper_tel");
            order.shipAddress = call.param("ship_poi_address");
            order.shipExtraAddress = call.param("ship_extra_address");
            order.shipLongitude = call.param("ship_address_longitude");
            order.shipLatitude = call.param("ship_address_latitude");
            order.customerName = customerName;
            order.customerTel = customerTel;
            order.customerExtTel = call.param("customer_ext_tel");
            order.customerAddress = customerAddress;
            order.customerExtraAddress = call.param("customer_extra_address");
            order.customerLongitude = call.param("customer_address_longitude");
            order.customerLatitude = call.param("customer_address_latitude");
            order.remark = call.param("order_remark");
            return result(200, created(order), "");
        });
        server.xtop("xtop.anubis.order.cs.valviNixOrder.createByOutOrder", call -> {
            Accounts.Account account = accounts.require(call);
            String outOrderId = call.require("out_order_id");
            if (orders.ofOutOrder(call.param("out_channel"), outOrderId) != null) {
                return result(ApiError.BAD_PARAM, null, "该订单已自配送");
            }
            Orders.Order order = selfDelivery(orders, account, call);
            order.outChannel = call.param("out_channel");
            order.outOrderId = outOrderId;
            return result(200, created(order), "");
        });

        server.xtop("xtop.anubis.order.cs.cuoheOrderQuery.orderDetail",
                call -> result(200, detail(order(orders, accounts.require(call), call)), ""));

        server.route("anubis/order/app/order/detailNotice", call -> {
            Orders.Order order = order(orders, accounts.require(call), call);
            Map<String, Object> notice = new LinkedHashMap<>();
            notice.put("notice_interval", "finish".equals(order.statusType) || "cancel".equals(order.statusType) ? 0 : 10);
            notice.put("all_refresh", !order.statusType.equals(call.param("order_status")));
            return notice;
        });

        server.route("anubis/order/app/orderapi/getorderfeedflow", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", order(orders, accounts.require(call), call).feed);
            return data;
        });

        server.route("anubis/order/app/order/beforecancelmsg", call -> {
            Orders.Order order = order(orders, accounts.require(call), call);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("message", cancellable(order) ? "确定要取消该订单吗？" : "订单已无法取消");
            return data;
        });

        server.xtop("xtop.anubis.order.cs.cuoheOrderTrade.checkOrderCancelCharge", call -> {
            order(orders, accounts.require(call), call);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("cancel_charge", 0);
            data.put("is_show_toast", 0);
            data.put("toast_message", "");
            data.put("bottom_message", "骑手接单前取消不收取费用");
            return result(200, data, "");
        });

        // Refused with the result code the app checks (CANNOT_CANCEL) once a rider has the order.
        server.xtop("xtop.anubis.order.cs.cuoheOrderTrade.cancelOrder", call -> {
            Orders.Order order = order(orders, accounts.require(call), call);
            if (!cancellable(order)) {
                return result(CANNOT_CANCEL, null, "订单已无法取消");
            }
            order.statusType = "cancel";
            String other = call.param("other_reason");
            order.cancelReason = call.param("cancel_reason")
                    + (other == null || other.isEmpty() ? "" : "：" + other);
            feed(order, "订单已取消");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("success", true);
            return result(200, data, "");
        });

        // The reasons the merchant picks from when cancelling (OrderCanceledDetailModel).
        server.route("anubis/order/app/order/getordercancelmessage", call -> {
            order(orders, accounts.require(call), call);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("reason_list", CANCEL_REASONS);
            data.put("bottom_message", "骑手接单前取消不收取费用");
            data.put("charge_message", "");
            data.put("cancel_charge", 0);
            return data;
        });

        // A tip (dispatch fee) raises what the order pays; amount is in cents.
        server.route("anubis/order/app/orderapi/addtip", call -> {
            Orders.Order order = order(orders, accounts.require(call), call);
            if (!cancellable(order)) {
                throw new ApiError(CANNOT_CANCEL, "订单当前状态不能加小费");
            }
            long amountCent = parseLong(call.require("amount"), 0);
            order.tipCent += amountCent;
            order.priceCent += amountCent;
            feed(order, "已加小费" + amountCent / 100.0 + "元");
            return null;
        });

        server.route("anubis/order/app/anonymous/bindnumber", call -> {
            Orders.Order order = order(orders, accounts.require(call), call);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("tel", "95000" + String.valueOf(order.orderNo % 10000));
            return data;
        });

        server.route("anubis/merchant/app/merchant/blockKnight", call -> {
            accounts.require(call);
            String name = call.param("knightName");
            orders.blockedKnights.put(call.require("knightId"), name == null ? "" : name);
            return null;
        });

        server.route("anubis/merchant/app/merchant/unBlockKnight", call -> {
            accounts.require(call);
            orders.blockedKnights.remove(call.require("knightId"));
            return null;
        });

        server.route("anubis/merchant/app/merchant/listBlockKnights", call -> {
            accounts.require(call);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, String> knight : orders.blockedKnights.entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("knightId", knight.getKey());
                item.put("knightName", knight.getValue());
                item.put("blackTime", "");
                list.add(item);
            }
            Map<String, Object> base = new LinkedHashMap<>();
            base.put("alreadyBlockCount", list.size());
            base.put("remainBlockCount", Math.max(0, Orders.MAX_BLOCKED - list.size()));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("baseInfo", base);
            data.put("blackKnightList", list);
            return data;
        });
    }

    /** A self-delivery order: the merchant's courier takes it at once, so it is out for delivery. */
    private static Orders.Order selfDelivery(Orders orders, Accounts.Account account, Call call) {
        String deliveryName = call.require("delivery_name");
        String deliveryMobile = call.require("delivery_mobile");
        Orders.Order order = orders.create(account.accountId);
        order.deliveryName = deliveryName;
        order.deliveryMobile = deliveryMobile;
        order.requireReceiveTime = call.param("require_receive_time");
        order.statusType = "delivery";
        feed(order, "商家自配送");
        return order;
    }

    private static Map<String, Object> created(Orders.Order order) {
        Map<String, Object> created = new LinkedHashMap<>();
        created.put("orderNo", String.valueOf(order.orderNo));
        created.put("createdAt", String.valueOf(order.createdAt));
        created.put("autoCreateFlag", false);
        return created;
    }

    private static double parseOr(String number) {
        try {
            return number == null ? 0 : Double.parseDouble(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The result of an xtop call as the app reads it (XTopResponseResult). */
    private static Map<String, Object> result(int code, Object data, String message) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("data", data);
        result.put("errmsg", message);
        return result;
    }

    public static long priceCent(int weightKg) {
        return BASE_PRICE_CENT + Math.max(0, weightKg - 1) * PER_KG_CENT;
    }

    private static Object price(Call call) {
        int weight = parseInt(call.param("goods_weight"), 1);
        long cent = priceCent(weight);
        Map<String, Object> price = new LinkedHashMap<>();
        price.put("weight", weight);
        price.put("city_id", call.param("city_id"));
        price.put("show_pay_price", String.valueOf(cent / 100.0));
        price.put("distance", 0);
        price.put("show_distance", "");
        price.put("canAddTip", true);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("total_price", String.valueOf(cent / 100.0));
        info.put("pay_price", String.valueOf(cent / 100.0));
        price.put("price_info", info);
        return price;
    }

    /** The send-order screen's quote: one delivery product with its price in yuan (XPTOrderPriceListModel). */
    private static Object priceList(Call call) {
        int weight = parseInt(call.param("weight"), 1);
        double yuan = priceCent(weight) / 100.0;
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("basicPrice", String.valueOf(yuan));
        info.put("payPrice", yuan);
        info.put("totalPrice", yuan);
        info.put("showPayPrice", String.valueOf(yuan));
        info.put("showTotalPrice", String.valueOf(yuan));
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("isValid", "1");
        product.put("chargeValid", 1);
        product.put("canAddTip", true);
        product.put("serviceGoodsId", "1");
        product.put("basicGoodsId", "1");
        product.put("serviceGoodsName", "专人直送");
        product.put("basicGoodsName", "跑腿");
        product.put("priceInfo", info);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("weight", weight);
        data.put("distance", 0);
        data.put("showDistance", "");
        data.put("productPriceList", java.util.Collections.singletonList(product));
        return data;
    }

    /** Opens the cashier bill and answers what the app opens the cashier with. */
    static Map<String, Object> openBill(Cashier cashier, Accounts.Account account, String bill, String name, long cent) {
        cashier.openBill("anubis", bill, name, cent);
        Map<String, Object> pay = new LinkedHashMap<>();
        pay.put("orderId", bill);
        pay.put("merchantId", String.valueOf(account.accountId));
        pay.put("partnerId", "anubis");
        pay.put("userId", account.merchant == null ? "account:" + account.accountId
                : PayModule.merchantKey(account.merchant.merchantId));
        pay.put("shardingKey", "1");
        return pay;
    }

    static boolean cancellable(Orders.Order order) {
        return "waitpay".equals(order.statusType) || "wait".equals(order.statusType) || "waitshop".equals(order.statusType);
    }

    static Orders.Order order(Orders orders, Accounts.Account account, Call call) {
        Orders.Order order = orders.find(parseLong(call.require("order_no"), -1));
        if (order == null || order.accountId != account.accountId) {
            throw new ApiError(NO_SUCH_ORDER, "订单不存在");
        }
        return order;
    }

    static void feed(Orders.Order order, String text) {
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("status_name", Orders.statusName(order.statusType));
        node.put("desc", text);
        node.put("time", order.feed.isEmpty() ? order.createdAt : System.currentTimeMillis());
        order.feed.add(node);
    }

    private static List<Orders.Order> filter(List<Orders.Order> all, String type) {
        if (type == null || type.isEmpty() || "all".equals(type) || "0".equals(type)) {
            return all;
        }
        List<Orders.Order> list = new ArrayList<>();
        for (Orders.Order order : all) {
            if (order.statusType.equals(type) || ("waitreceive".equals(type) && "wait".equals(order.statusType))) {
                list.add(order);
            }
        }
        return list;
    }

    private static Map<String, Object> page(List<Orders.Order> all, Call call) {
        int page = Math.max(1, parseInt(call.param("page"), 1));
        int perPage = Math.max(1, parseInt(call.param("perpage"), 20));
        int from = Math.min(all.size(), (page - 1) * perPage);
        int to = Math.min(all.size(), from + perPage);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Orders.Order order : all.subList(from, to)) {
            list.add(listItem(order));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("page", page);
        data.put("perpage", perPage);
        data.put("hasMore", to < all.size() ? 1 : 0);
        data.put("list", list);
        return data;
    }

    private static Map<String, Object> listItem(Orders.Order order) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("order_no", order.orderNo);
        item.put("order_status_type", order.statusType);
        item.put("order_status_name", Orders.statusName(order.statusType));
        item.put("customer_name", order.customerName);
        item.put("customer_tel", order.customerTel);
        item.put("customer_ext_tel", order.customerExtTel == null ? "" : order.customerExtTel);
        item.put("customer_poi_address", order.customerAddress);
        item.put("customer_extra_address", order.customerExtraAddress);
        item.put("ship_poi_address", order.shipAddress);
        item.put("ship_extra_address", order.shipExtraAddress);
        item.put("goods_weight", order.goodsWeight);
        item.put("goods_category", order.goodsCategory);
        item.put("final_price", String.valueOf(order.priceCent / 100.0));
        return item;
    }

    private static Map<String, Object> detail(Orders.Order order) {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("order_no", String.valueOf(order.orderNo));
        detail.put("order_status_type", order.statusType);
        // What the detail's poll sends back as order_status (detailNotice compares it).
        detail.put("order_status", order.statusType);
        detail.put("order_status_name", Orders.statusName(order.statusType));
        detail.put("order_status_tag", Orders.statusName(order.statusType));
        // Shown under the status: why a cancelled order was cancelled.
        detail.put("sub_extra_text", "cancel".equals(order.statusType) && order.cancelReason != null
                ? "取消原因：" + order.cancelReason : "");
        detail.put("can_cancel", cancellable(order) ? 1 : 0);
        // A paid order that is still on its way can be complained about.
        detail.put("is_show_complaint", "waitpay".equals(order.statusType) || "cancel".equals(order.statusType) ? 0 : 1);
        detail.put("shipper_name", order.shipperName);
        detail.put("shipper_tel", order.shipperTel);
        detail.put("ship_address", order.shipAddress);
        detail.put("ship_address_longitude", order.shipLongitude);
        detail.put("ship_address_latitude", order.shipLatitude);
        detail.put("customer_name", order.customerName);
        detail.put("customer_tel", order.customerTel);
        detail.put("customer_ext_tel", order.customerExtTel == null ? "" : order.customerExtTel);
        detail.put("customer_address", order.customerAddress);
        detail.put("customer_address_longitude", order.customerLongitude);
        detail.put("customer_address_latitude", order.customerLatitude);
        detail.put("goods_category", order.goodsCategory);
        detail.put("goods_weight", order.goodsWeight);
        detail.put("order_remark", order.remark == null ? "" : order.remark);
        detail.put("final_price_yuan", String.valueOf(order.priceCent / 100.0));
        detail.put("pay_type_list", new ArrayList<>());
        detail.put("final_price_list", new ArrayList<>());
        return detail;
    }

    static boolean contains(String value, String part) {
        return value != null && value.contains(part);
    }

    private static int parseInt(String value, int fallback) {
        try {
            return value == null ? fallback : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long parseLong(String value, long fallback) {
        try {
            return value == null ? fallback : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static double parseDouble(String value) {
        try {
            return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
