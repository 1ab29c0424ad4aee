// Part of the stand-in for the app's server: the calls of the older (BD) screens and of the rider balance library (paths under fengniao/app/).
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
import server.Module;

public class BdModule implements Module {

    /** The feedback kinds the feedback screen offers. */
    private static final String[][] FEEDBACK_TYPES = {{"1", "功能建议"}, {"2", "配送问题"}, {"3", "其他"}};

    @Override
    public void register(AppServer server) {
        final Shops shops = server.state(Shops.class);

        // Sign-in by phone and password, or by phone and SMS code; both answer the session token.
        server.route("fengniao/app/user/login", call -> {
            Shops.Shop shop = shops.byPhone(call.require("account"));
            if (shop == null || shop.password == null || !shop.password.equals(call.require("password"))) {
                throw new ApiError(ApiError.BAD_PARAM, "账号或密码错误");
            }
            return token(shops.signIn(shop.phone));
        });
        server.route("fengniao/app/user/sendloginsms", call -> sent(shops, call.require("phone")));
        server.route("fengniao/app/user/smslogin", call -> {
            shops.checkCode(call.require("phone"), call.require("sms_code"));
            return token(shops.signIn(call.require("phone")));
        });

        // Registering opens the shop with its password and signs it in.
        server.route("fengniao/app/user/sendregistersms", call -> sent(shops, call.require("phone")));
        server.route("fengniao/app/user/checkregistersms", call -> {
            shops.checkCode(call.require("phone"), call.require("sms_code"));
            return result();
        });
        server.route("fengniao/app/user/register", call -> {
            String phone = call.require("phone");
            if (shops.byPhone(phone) != null) {
                throw new ApiError(ApiError.BAD_PARAM, "该手机号已注册");
            }
            shops.checkCode(phone, call.require("sms_code"));
            String token = shops.signIn(phone);
            shops.byPhone(phone).password = call.require("password");
            return token(token);
        });

        // A forgotten password is replaced after the SMS code is checked.
        server.route("fengniao/app/user/sendforgetsms", call -> sent(shops, call.require("phone")));
        server.route("fengniao/app/user/verifyforgetsms", call -> {
            shops.checkCode(call.require("phone"), call.require("sms_code"));
            return result();
        });
        server.route("fengniao/app/user/resetpassword", call -> {
            String phone = call.require("phone");
            shops.checkCode(phone, call.require("sms_code"));
            Shops.Shop shop = shops.byPhone(phone);
            if (shop == null) {
                throw new ApiError(ApiError.BAD_PARAM, "该手机号未注册");
            }
            shop.password = call.require("password");
            return token(shops.signIn(phone));
        });

        // The signed-in shop as AccountManager keeps it.
        server.route("fengniao/app/user/info", call -> {
            Shops.Shop shop = shops.of(call);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("user_id", shop.userId);
            info.put("shop_id", shop.shopId);
            info.put("phone", shop.phone);
            info.put("city_id", shop.cityId);
            info.put("city_name", shop.cityName);
            info.put("latitude", shop.latitude);
            info.put("longitude", shop.longitude);
            info.put("is_blacklist", 0);
            info.put("account_id", shop.userId);
            info.put("msg_switch", "1");
            return info;
        });

        // The balance in cents (the BD balance screen and the rider balance library).
        server.route("fengniao/app/balanceapi/balance", call -> {
            Map<String, Object> balance = new LinkedHashMap<>();
            balance.put("balance", shops.of(call).balanceCents);
            return balance;
        });

        // The trades of the shop, newest first, a page at a time ("page" from 1, "perpage").
        server.route("fengniao/app/balanceapi/tradelist", call -> {
            Shops.Shop shop = shops.of(call);
            int page = Math.max(1, parseInt(call.param("page"), 1));
            int perPage = Math.max(1, parseInt(call.param("perpage"), 20));
            List<Map<String, Object>> items = new ArrayList<>();
            for (int i = (page - 1) * perPage; i < Math.min(shop.trades.size(), page * perPage); i++) {
                Shops.Trade trade = shop.trades.get(i);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("title", trade.title);
                item.put("time", trade.time);
                item.put("amount", trade.amount);
                items.add(item);
            }
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("total", shop.trades.size());
            list.put("list", items);
            return list;
        });

        // Withdrawal: the amount that can be taken out (the whole balance) and the card it goes to.
        server.route("fengniao/app/withdraw/home", call -> {
            Shops.Shop shop = shops.of(call);
            Map<String, Object> home = new LinkedHashMap<>();
            home.put("balance", shop.balanceCents);
            home.put("bindStatus", 3);
            home.put("bindType", 1);
            home.put("cardEndNo", "0001");
            home.put("bankName", "招商银行");
            return home;
        });

        // The page a withdrawal goes on to: the status of the one in progress ("2"), else the form ("1").
        server.route("fengniao/app/withdraw/check", call -> {
            Shops.Shop shop = shops.of(call);
            Map<String, Object> check = new LinkedHashMap<>();
            check.put("canWithdraw", true);
            check.put("toPage", shop.withdrawals.isEmpty() ? "1" : "2");
            return check;
        });

        // A withdrawal takes the amount off the balance and is processing until the bank pays it.
        server.route("fengniao/app/withdraw/apply", call -> {
            Shops.Shop shop = shops.of(call);
            long amount = call.requireLong("amount");
            if (amount <= 0 || amount > shop.balanceCents) {
                throw new ApiError(800105, "可提现余额不足");
            }
            Shops.Withdrawal withdrawal = new Shops.Withdrawal();
            withdrawal.withdrawNo = "W" + shops.newId();
            withdrawal.amount = amount;
            withdrawal.reason = call.param("reason");
            withdrawal.createdAt = now();
            shop.withdrawals.add(0, withdrawal);
            shop.balanceCents -= amount;
            Shops.Trade trade = new Shops.Trade();
            trade.title = "提现";
            trade.time = now();
            trade.amount = -amount;
            shop.trades.add(0, trade);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("withdrawNo", withdrawal.withdrawNo);
            return answer;
        });

        // The withdrawal asked for, or the newest one when no number is given.
        server.route("fengniao/app/withdraw/status", call -> {
            Shops.Shop shop = shops.of(call);
            String number = call.param("withdraw_no");
            for (Shops.Withdrawal withdrawal : shop.withdrawals) {
                if (number == null || number.isEmpty() || number.equals(withdrawal.withdrawNo)) {
                    return withdrawal(withdrawal);
                }
            }
            throw new ApiError(ApiError.BAD_PARAM, "没有提现记录");
        });

        server.route("fengniao/app/withdraw/history", call -> {
            Shops.Shop shop = shops.of(call);
            int page = Math.max(1, parseInt(call.param("page"), 1));
            int size = Math.max(1, parseInt(call.param("page_size"), 20));
            List<Map<String, Object>> items = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(shop.withdrawals.size(), page * size); i++) {
                Shops.Withdrawal withdrawal = shop.withdrawals.get(i);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("withdrawNo", withdrawal.withdrawNo);
                item.put("amount", withdrawal.amount);
                item.put("status", 1);
                item.put("statusName", "处理中");
                item.put("createdAt", withdrawal.createdAt);
                items.add(item);
            }
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("total", shop.withdrawals.size());
            list.put("perPage", size);
            list.put("curPage", page);
            list.put("withdrawList", items);
            return list;
        });

        server.route("fengniao/app/feedback/types", call -> {
            shops.of(call);
            List<Map<String, Object>> types = new ArrayList<>();
            for (String[] type : FEEDBACK_TYPES) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("category_num", type[0]);
                item.put("category_name", type[1]);
                types.add(item);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("feedback_type_list", types);
            return answer;
        });

        server.route("fengniao/app/shop/updateinfo", call -> {
            Shops.Shop shop = shops.of(call);
            shop.shopName = call.require("shop_name");
            shop.shopPhone = call.require("shop_phone");
            shop.poiAddress = call.param("shop_poi_address");
            shop.detailAddress = call.param("shop_detail_address");
            if (call.param("shop_latitude") != null && call.param("shop_longitude") != null) {
                shop.latitude = call.param("shop_latitude");
                shop.longitude = call.param("shop_longitude");
            }
            return null;
        });

        server.route("fengniao/app/feedback/submit", call -> {
            shops.of(call).feedback.add(new String[]{call.require("type"), call.require("content")});
            return null;
        });
    }

    private static Map<String, Object> token(String token) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("token", token);
        return answer;
    }

    private static Map<String, Object> result() {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", "true");
        return answer;
    }

    private static Map<String, Object> sent(Shops shops, String phone) {
        shops.sendCode(phone);
        return result();
    }

    private static Map<String, Object> withdrawal(Shops.Withdrawal withdrawal) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("withdrawNo", withdrawal.withdrawNo);
        item.put("withdrawAmount", String.valueOf(withdrawal.amount));
        item.put("createdAt", withdrawal.createdAt);
        item.put("status", 1);
        item.put("statusName", "处理中");
        item.put("applyReason", withdrawal.reason);
        item.put("bankName", "招商银行");
        item.put("cardEndNo", "0001");
        return item;
    }

    private static int parseInt(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    }
}
