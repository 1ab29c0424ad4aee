// Part of the stand-in for the app's server: the shops of the older (BD) screens, their sessions, balances, withdrawals and send addresses, kept in memory.
package server.bd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import server.ApiError;
import server.Call;

/**
 * Shops by session token. A shop is opened with a phone (signIn); its balance is kept in cents, and
 * its trades list each top-up and withdrawal, newest first.
 */
public class Shops {

    public static class Trade {
        public String title;
        public String time;
        public long amount;
    }

    public static class Withdrawal {
        public String withdrawNo;
        public long amount;
        public String reason;
        public String createdAt;
    }

    public static class Address {
        public String id;
        public String name;
        public String phone;
        public String address;
        public String detailAddress;
        public String longitude;
        public String latitude;
        public boolean isDefault;
    }

    public static class Shop {
        /** The password as the app sends it; null for a shop opened without one. */
        public String password;
        public String userId;
        public String shopId;
        public String phone;
        public String cityId = "1";
        public String cityName = "上海";
        public String latitude = "31.23";
        public String longitude = "121.47";
        /** The merchant details the shop set on the merchant info screen. */
        public String shopName;
        public String shopPhone;
        public String poiAddress;
        public String detailAddress;
        public long balanceCents;
        public final List<Trade> trades = new ArrayList<>();
        public final List<Withdrawal> withdrawals = new ArrayList<>();
        /** The order messages the order screen reported as received. */
        public final List<String> orderMessages = new ArrayList<>();
        public final Map<String, Address> addresses = new LinkedHashMap<>();
        public final List<String[]> feedback = new ArrayList<>();
    }

    private final Map<String, Shop> byToken = new HashMap<>();
    private final Map<String, Shop> byPhone = new HashMap<>();
    private final Map<String, String> sentCodes = new HashMap<>();
    private int nextId = 1000;

    /** Opens a session for the phone's shop (opening the shop on first use) and returns its token. */
    public String signIn(String phone) {
        Shop shop = byPhone.get(phone);
        if (shop == null) {
            shop = new Shop();
            shop.userId = String.valueOf(nextId++);
            shop.shopId = String.valueOf(nextId++);
            shop.phone = phone;
            byPhone.put(phone, shop);
        }
        String token = UUID.randomUUID().toString();
        byToken.put(token, shop);
        return token;
    }

    public Shop byPhone(String phone) {
        return byPhone.get(phone);
    }

    /** Sends an SMS code to the phone (kept here, as the phone would show it). */
    public String sendCode(String phone) {
        String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        sentCodes.put(phone, code);
        return code;
    }

    public String sentCode(String phone) {
        return sentCodes.get(phone);
    }

    /** The code last sent to the phone; a wrong or missing code refuses the call. */
    public void checkCode(String phone, String code) {
        if (code == null || !code.equals(sentCodes.get(phone))) {
            throw new ApiError(ApiError.BAD_PARAM, "验证码错误");
        }
    }

    public Shop byToken(String token) {
        return byToken.get(token);
    }

    /** The shop the call's session token (field or cookie "user_token") belongs to. */
    public Shop of(Call call) {
        String token = call.param("user_token");
        if (token == null || token.isEmpty()) {
            token = call.cookie("user_token");
        }
        Shop shop = token == null ? null : byToken.get(token);
        if (shop == null) {
            throw new ApiError(ApiError.NOT_LOGGED_IN, "请重新登录");
        }
        return shop;
    }

    public String newId() {
        return String.valueOf(nextId++);
    }
}
