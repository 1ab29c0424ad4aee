// Part of the stand-in for the app's server: merchant accounts, the SMS codes sent and the session tokens, kept in memory.
package server.account;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import server.ApiError;
import server.Call;

/**
 * Accounts by phone. A code login of an unknown phone opens an account for it; a merchant and its
 * stores are added to an account later (the seeded demo account has one of each).
 */
public class Accounts {

    /** A store (chain store) of a merchant. */
    public static class Store {
        public long chainstoreId;
        public long merchantId;
        public String name;
        public String address;
        public String extraAddress = "";
        public String contactPhone;
        public int cityId;
        public String cityName;
        public double longitude;
        public double latitude;
        public String status = "VERIFIED";
        /** The store signed the alliance (aggregate) delivery service. */
        public boolean unionSigned;
        /** The fields of the store's verification as sent (shopInfoVerify); empty for a seeded store. */
        public final Map<String, String> verifyInfo = new LinkedHashMap<>();
    }

    public static class Merchant {
        public long merchantId;
        public String name;
        public long cityId;
        public double longitude;
        public double latitude;
        public String verifyStatus = "VERIFIED";
        /** The merchant's verification with ID and licence photos (the app's MerchantVerifyStatus keys). */
        public String caStatus = "NOT_VERIFY";
        /** The fields of the last verification sent (VerifyMerchantInfoRequest). */
        public final Map<String, String> caInfo = new LinkedHashMap<>();
        /** The fields the merchant was opened with (merchant/settle); empty for the seeded one. */
        public final Map<String, String> settleInfo = new LinkedHashMap<>();
        /** The merchant signed the quality delivery service (Pinzd). */
        public boolean pinzdSigned;
        public final Map<Long, Store> stores = new LinkedHashMap<>();
        /** The store orders are sent from by default. */
        public long defaultChainstoreId;
        /** Its stores settle by period (to a settlement account) instead of at once. */
        public boolean periodSettlement;
    }

    public static class Account {
        public long accountId;
        public String phone;
        /** The login name (the phone or mail the account logs in with), as the app reads it. */
        public String name;
        /** The password as the app sends it; null until one is set. */
        public String password;
        public Merchant merchant;
        /** The store the account acts for; 0 when none is chosen. */
        public long chainstoreId;
    }

    /** The photos uploaded: address to hash (a verification names them by both). */
    public final Map<String, String> photos = new LinkedHashMap<>();

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> byPhone = new HashMap<>();
    private final Map<String, String> sentCodes = new HashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    private long nextId = 1000;

    public Accounts() {
        Account demo = open("13800138000");
        openMerchant(demo, "示例商户", "示例门店", "上海市黄浦区人民大道1号");
    }

    /** Gives the account a merchant with one store, the store it acts for and sends from. */
    public Merchant openMerchant(Account account, String merchantName, String storeName, String address) {
        Merchant merchant = new Merchant();
        merchant.merchantId = ++nextId;
        merchant.name = merchantName;
        merchant.cityId = 1;
        merchant.longitude = 121.47;
        merchant.latitude = 31.23;
        Store store = new Store();
        store.chainstoreId = ++nextId;
        store.merchantId = merchant.merchantId;
        store.name = storeName;
        store.address = address;
        store.contactPhone = account.phone;
        store.cityId = 1;
        store.cityName = "上海";
        store.longitude = merchant.longitude;
        store.latitude = merchant.latitude;
        merchant.stores.put(store.chainstoreId, store);
        merchant.defaultChainstoreId = store.chainstoreId;
        account.merchant = merchant;
        account.chainstoreId = store.chainstoreId;
        return merchant;
    }

    /** A new id for a merchant or store. */
    public synchronized long nextId() {
        return ++nextId;
    }

    public Account find(String phone) {
        return byPhone.get(phone);
    }

    public Account open(String phone) {
        Account account = new Account();
        account.accountId = ++nextId;
        account.phone = phone;
        account.name = phone;
        byPhone.put(phone, account);
        return account;
    }

    /** The account logs in with the new name (a phone) from now on. */
    public void rename(Account account, String name) {
        byPhone.remove(account.name);
        account.name = name;
        account.phone = name;
        byPhone.put(name, account);
    }

    /** A deactivated account is gone, and so are its sessions. */
    public void close(Account account) {
        byPhone.remove(account.name);
        byToken.values().removeIf(a -> a == account);
    }

    /** Sends a new six-digit code to the phone (printed, as the SMS stand-in) and keeps it. */
    public String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        sentCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    /** The code last sent to the phone, or null. */
    public String sentCode(String phone) {
        return sentCodes.get(phone);
    }

    /** The code must be the one last sent to the phone; checking keeps it for the call that uses it. */
    public void checkCode(String phone, String code) {
        String sent = sentCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            throw new ApiError(AccountModule.WRONG_CODE, "验证码错误");
        }
    }

    /** A used code is gone. */
    public void useCode(String phone, String code) {
        checkCode(phone, code);
        sentCodes.remove(phone);
    }

    public String newToken(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(token, account);
        return token;
    }

    public void endSession(String token) {
        byToken.remove(token);
    }

    /** The account of the call's merchant_token cookie; refuses the call without one. */
    public Account require(Call call) {
        String token = call.cookie("merchant_token");
        Account account = token == null ? null : byToken.get(token);
        if (account == null) {
            throw new ApiError(ApiError.NOT_LOGGED_IN, "登录已失效，请重新登录");
        }
        return account;
    }
}
