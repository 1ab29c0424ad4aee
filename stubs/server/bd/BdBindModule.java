// Part of the stand-in for the app's server: binding the BD shop's accounts on the takeaway platforms (the one-click bind screen).
package server.bd;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import server.ApiError;
import server.AppServer;
import server.Module;

public class BdBindModule implements Module {

    /** The platform accounts each shop (by user id) has bound: platform to account name. */
    public static class Bindings {
        public final Map<String, Map<String, String>> byShop = new HashMap<>();
    }

    @Override
    public void register(AppServer server) {
        final Shops shops = server.state(Shops.class);
        final Bindings bindings = server.state(Bindings.class);

        // Bind type "1": an account and its password (in the login password form); "2": a phone
        // and the SMS code sent to it.
        server.route("fengniao/app/platform/bind", call -> {
            Shops.Shop shop = shops.of(call);
            String platform = call.require("platform");
            String account = call.require("account");
            if ("2".equals(call.require("bind_type"))) {
                shops.checkCode(account, call.param("sms_code"));
            } else if (call.param("password") == null || call.param("password").isEmpty()) {
                throw new ApiError(ApiError.BAD_PARAM, "账号或密码错误");
            }
            synchronized (bindings) {
                bindings.byShop.computeIfAbsent(shop.userId, k -> new LinkedHashMap<>()).put(platform, account);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            if ("meituan".equals(platform)) {
                answer.put("mtAcctName", account);
                answer.put("accessToken", "{\"access_token\":\"mt-" + shop.userId + "\",\"login\":\"" + account + "\"}");
            } else {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("uname", account);
                answer.put("wmstoken", "wm-" + shop.userId);
                answer.put("wmuss", "uss-" + shop.userId);
                answer.put("info", info);
            }
            return answer;
        });
    }
}
