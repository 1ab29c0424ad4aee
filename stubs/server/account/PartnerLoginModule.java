// Part of the stand-in for the app's server: logging in with a store account of a partner platform (Eleme, E-bai) and binding that store to a phone.
package server.account;

import java.util.LinkedHashMap;
import java.util.Map;

import server.AppServer;
import server.ApiError;
import server.Call;
import server.Module;

/**
 * A store the partner's sign-in page vouched for logs in as the account it is bound to; an unbound
 * one is refused with Partners.NOT_BOUND until a phone (checked by SMS code) is bound to it. The
 * first binding of a phone without a merchant makes the merchant and its store from the partner's
 * store (autoCreateResult).
 */
public class PartnerLoginModule implements Module {

    @Override
    public void register(AppServer server) {
        final Accounts accounts = server.state(Accounts.class);
        final Partners partners = server.state(Partners.class);

        // The partner's sign-in page; it returns to the app with "state=xyz&code=...".
        server.route("anubis/merchant/app/elemeAuthUrl", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("authUrl", server.url() + "/partner/eleme/authorize?response_type=code&state=xyz");
            return data;
        });

        server.route("anubis/merchant/app/getTokenByCode", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("access_token", partners.exchange(call.require("code")));
            return data;
        });

        server.route("anubis/merchant/app/elemeLogin", call -> login(call, accounts, partners));
        server.route("anubis/merchant/app/ebaiShopLogin", call -> login(call, accounts, partners));
        server.route("anubis/merchant/app/bindElemePhone", call -> bind(call, accounts, partners));
        server.route("anubis/merchant/app/bindEbaiPhone", call -> bind(call, accounts, partners));
    }

    private static Object login(Call call, Accounts accounts, Partners partners) {
        Partners.Shop shop = partners.shop(call.require("token"));
        if (shop.account == null) {
            throw new ApiError(Partners.NOT_BOUND, "请绑定手机号");
        }
        return AccountModule.loggedIn(call, accounts, shop.account, false);
    }

    private static Object bind(Call call, Accounts accounts, Partners partners) {
        String loginName = call.require("loginName");
        Partners.Shop shop = partners.shop(call.require("token"));
        accounts.useCode(loginName, call.require("code"));
        Accounts.Account account = accounts.find(loginName);
        if (account == null) {
            account = accounts.open(loginName);
        }
        boolean created = account.merchant == null;
        if (created) {
            accounts.openMerchant(account, shop.name, shop.name, shop.address);
        }
        shop.account = account;
        return AccountModule.loggedIn(call, accounts, account, created);
    }
}
