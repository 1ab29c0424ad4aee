// Part of the stand-in for the app's server: the account calls of the login jobs (SMS code, code and password login, password, user and shop info).
package server.account;

import java.util.LinkedHashMap;
import java.util.Map;

import server.ApiError;
import server.AppServer;
import server.Call;
import server.Module;

/**
 * The field names are the ones the app's models read (PTLoginResultModel, UserInfoModel and its
 * AccountInfoCsDto / MerchantInfoCsDto / ChainstoreInfoCsDto).
 */
public class AccountModule implements Module {

    public static final int WRONG_CODE = 1001001;
    public static final int WRONG_PASSWORD = 1001002;
    public static final int NO_SUCH_STORE = 1001003;
    public static final int ACCOUNT_EXISTS = 1001004;

    /** The store statuses by the numbers the app's ChainstoreStatus gives them. */
    static final Map<String, Integer> STORE_STATUS = new LinkedHashMap<>();

    static {
        STORE_STATUS.put("WAITING_AUDIT", 10);
        STORE_STATUS.put("VERIFIED", 20);
        STORE_STATUS.put("AUDIT_REJECT", 30);
        STORE_STATUS.put("FREEZE", 40);
        STORE_STATUS.put("DELETE", 50);
    }

    @Override
    public void register(AppServer server) {
        final Accounts accounts = server.state(Accounts.class);

        server.route("anubis/merchant/app/account/sendCode", call -> {
            accounts.sendCode(call.require("loginName"));
            return null;
        });

        // Code login (a "code" field) opens an account for a new phone; password login needs the
        // password the account set.
        server.route("anubis/merchant/app/login", call -> {
            String loginName = call.require("loginName");
            Accounts.Account account = accounts.find(loginName);
            boolean created = false;
            if (call.param("code") != null) {
                accounts.useCode(loginName, call.param("code"));
                if (account == null) {
                    account = accounts.open(loginName);
                    created = true;
                }
            } else {
                String password = call.require("password");
                if (account == null || account.password == null || !account.password.equals(password)) {
                    throw new ApiError(WRONG_PASSWORD, "账号或密码错误");
                }
            }
            return loggedIn(call, accounts, account, created);
        });

        // The code screen of a password reset checks the code; the new password is sent with it.
        server.route("anubis/merchant/app/account/checkCode", call -> {
            accounts.checkCode(call.require("loginName"), call.require("code"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("msg", "验证成功");
            return data;
        });

        server.route("anubis/merchant/app/account/setPassword", call -> {
            Accounts.Account account = accounts.require(call);
            account.password = samePassword(call);
            return null;
        });

        server.route("anubis/merchant/app/account/resetPassword", call -> {
            Accounts.Account account = accounts.require(call);
            accounts.useCode(call.require("loginName"), call.require("code"));
            account.password = samePassword(call);
            return null;
        });

        server.route("anubis/merchant/app/forgetPassword", call -> {
            String loginName = call.require("loginName");
            Accounts.Account account = accounts.find(loginName);
            accounts.useCode(loginName, call.require("code"));
            if (account == null) {
                throw new ApiError(WRONG_PASSWORD, "账号不存在");
            }
            account.password = call.require("password");
            return null;
        });

        server.route("anubis/merchant/app/account/logout", call -> {
            accounts.require(call);
            accounts.endSession(call.cookie("merchant_token"));
            accounts.endSession(call.cookie("merchant_refresh_token"));
            return null;
        });

        server.route("anubis/merchant/app/account/isExist", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("result", accounts.find(call.require("loginName")) != null);
            return data;
        });

        // The account moves to a new login name: the code checked for the old name and the code
        // sent to the new one are both used.
        server.route("anubis/merchant/app/account/changeAccount", call -> {
            Accounts.Account account = accounts.require(call);
            String newName = call.require("newLonginName");
            if (accounts.find(newName) != null) {
                throw new ApiError(ACCOUNT_EXISTS, "此帐号已存在");
            }
            accounts.useCode(account.name, call.require("code"));
            accounts.useCode(newName, call.require("newCode"));
            accounts.rename(account, newName);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("msg", "更换成功，请重新登录");
            return data;
        });

        // Deactivation: the check answers status 0 (nothing stands in the way); the deactivation
        // uses the code checked for the account and ends it with its sessions.
        server.route("anubis/merchant/app/disableAccountVerify", call -> {
            accounts.require(call);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("verifyCode", 0);
            data.put("showTitle", "");
            data.put("showContent", "");
            return data;
        });

        server.route("anubis/merchant/app/disableAccount", call -> {
            Accounts.Account account = accounts.require(call);
            accounts.useCode(account.name, call.require("verifyCode"));
            accounts.close(account);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("verifyCode", 0);
            return data;
        });

        server.route("anubis/merchant/app/account/getAccountAndMerchantAndChainStoreInfo", call -> {
            Map<String, Object> info = userInfo(accounts.require(call));
            // The customer-service page that the personal centre's help and feedback open.
            info.put("serviceUrl", server.url() + "/static/fnsj/customerService");
            return info;
        });

        server.route("anubis/merchant/app/chainstore/infoSimple", call -> {
            Accounts.Account account = accounts.require(call);
            long id = call.requireLong("chainstoreId");
            Accounts.Store store = account.merchant == null ? null : account.merchant.stores.get(id);
            if (store == null) {
                throw new ApiError(NO_SUCH_STORE, "门店不存在");
            }
            return store(store);
        });

        // The merchant's stores, a page at a time (ChainstoreListModel); the status is the app's
        // numeric store status.
        server.route("anubis/merchant/app/chainstore/list", call -> {
            Accounts.Account account = accounts.require(call);
            int page = Math.max(1, (int) call.requireLong("pageNo"));
            int size = Math.max(1, (int) call.requireLong("pageSize"));
            java.util.List<Map<String, Object>> items = new java.util.ArrayList<>();
            if (account.merchant != null) {
                for (Accounts.Store store : account.merchant.stores.values()) {
                    Map<String, Object> info = store(store);
                    info.put("status", STORE_STATUS.get(store.status));
                    info.put("modifyStatus", 0);
                    // The owner named when the store or its merchant was verified, else the account's name.
                    info.put("ownerName", store.verifyInfo.getOrDefault("ownerName",
                            account.merchant.settleInfo.getOrDefault("ownerName", account.name)));
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("appChainstoreInfo", info);
                    item.put("isDefault", store.chainstoreId == account.merchant.defaultChainstoreId ? 1 : 0);
                    items.add(item);
                }
            }
            int from = Math.min(items.size(), (page - 1) * size);
            int to = Math.min(items.size(), from + size);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", items.subList(from, to));
            data.put("hasMore", to < items.size() ? 1 : 0);
            return data;
        });

        server.route("anubis/merchant/app/chainstore/setDefault", call -> {
            Accounts.Account account = accounts.require(call);
            long id = call.requireLong("chainstoreId");
            if (account.merchant == null || !account.merchant.stores.containsKey(id)) {
                throw new ApiError(NO_SUCH_STORE, "门店不存在");
            }
            account.merchant.defaultChainstoreId = id;
            account.chainstoreId = id;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("result", true);
            return data;
        });

        // The merchant's level (UserLevelModel); every merchant here is at the first level.
        server.route("anubis/merchant/app/merchant/getLevelInfo", call -> {
            accounts.require(call);
            Map<String, Object> level = new LinkedHashMap<>();
            level.put("curl_level", 1);
            level.put("curl_level_name", "普通商户");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("user_info", level);
            return data;
        });

        // The delivery services a store list is filtered by (ServiceListModel).
        server.route("anubis/merchant/app/service/list", call -> {
            Map<String, Object> service = new LinkedHashMap<>();
            service.put("goodsName", "即时配送");
            service.put("serviceGoodsId", 1);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("serviceGoodsList", java.util.Collections.singletonList(service));
            return data;
        });

        // The provinces, cities and districts a merchant's address is picked from (TreeCityInfoModel).
        server.route("anubis/merchant/app/city/getTreeCityInfo", call -> {
            Map<String, Object> tree = new LinkedHashMap<>();
            tree.put("list", java.util.Collections.singletonList(
                    city("310000", "上海市", city("310100", "上海市", city("310101", "黄浦区"), city("310104", "徐汇区")))));
            return tree;
        });
    }

    /** The answer of a login (PTLoginResultModel): the session's tokens, also set as its cookies. */
    static Map<String, Object> loggedIn(Call call, Accounts accounts, Accounts.Account account, boolean created) {
        String token = accounts.newToken(account);
        String refreshToken = accounts.newToken(account);
        call.setCookie("merchant_token", token);
        call.setCookie("merchant_refresh_token", refreshToken);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        data.put("refreshToken", refreshToken);
        data.put("autoCreateResult", created);
        return data;
    }

    private static Map<String, Object> city(String id, String name, Object... children) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("cityId", id);
        info.put("cityName", name);
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("cityInfo", info);
        node.put("children", java.util.Arrays.asList(children));
        return node;
    }

    private static String samePassword(Call call) {
        String password = call.require("password");
        if (!password.equals(call.require("rePassword"))) {
            throw new ApiError(WRONG_PASSWORD, "两次输入的密码不一致");
        }
        return password;
    }

    static Map<String, Object> userInfo(Accounts.Account account) {
        Map<String, Object> info = new LinkedHashMap<>();
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("accountId", account.accountId);
        a.put("merchantId", account.merchant == null ? 0 : account.merchant.merchantId);
        a.put("chainstoreId", account.chainstoreId);
        a.put("name", account.name);
        a.put("phone", account.phone);
        a.put("maskPhone", account.phone.length() == 11
                ? account.phone.substring(0, 3) + "****" + account.phone.substring(7) : account.phone);
        a.put("status", 1);
        a.put("loginType", 1);
        // The account's type as the settings read it (none or "0" hides the blocked riders).
        a.put("currentAccountType", "1");
        info.put("accountInfoCsDto", a);
        if (account.merchant != null) {
            Accounts.Merchant m = account.merchant;
            Map<String, Object> merchant = new LinkedHashMap<>();
            merchant.put("merchantId", m.merchantId);
            merchant.put("shopNum", m.stores.size());
            merchant.put("cityId", m.cityId);
            merchant.put("latitude", m.latitude);
            merchant.put("longitude", m.longitude);
            merchant.put("verifyStatus", m.verifyStatus);
            info.put("merchantInfoCsDto", merchant);
            Accounts.Store store = m.stores.get(account.chainstoreId);
            if (store != null) {
                info.put("chainstoreInfoCsDto", store(store));
                // The stores whose orders and pushes the account follows: the one it acts for.
                Map<String, Object> selected = new LinkedHashMap<>();
                selected.put("chainstoreShowName", store.name);
                selected.put("merchantId", m.merchantId);
                selected.put("selectedAll", 0);
                selected.put("selectedStoreList", java.util.List.of(store.chainstoreId));
                info.put("selectedStoreDTO", selected);
            }
        }
        Map<String, Object> coupons = new LinkedHashMap<>();
        coupons.put("couponNum", 0);
        info.put("couponCsDto", coupons);
        return info;
    }

    static Map<String, Object> store(Accounts.Store s) {
        Map<String, Object> store = new LinkedHashMap<>();
        store.put("chainstoreId", s.chainstoreId);
        store.put("merchantId", s.merchantId);
        store.put("name", s.name);
        store.put("address", s.address);
        store.put("extraAddress", s.extraAddress);
        store.put("contactPhone", s.contactPhone);
        store.put("cityId", s.cityId);
        store.put("cityName", s.cityName);
        store.put("longitude", s.longitude);
        store.put("latitude", s.latitude);
        store.put("status", s.status);
        return store;
    }
}
