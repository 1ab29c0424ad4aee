// Part of the stand-in for the app's server: the delivery-service plans a merchant or store signs (quality delivery, the alliance service).
package server.account;

import java.util.LinkedHashMap;
import java.util.Map;

import server.AppServer;
import server.ApiError;
import server.Call;
import server.Module;

/**
 * A plan is offered (isCanUpgrade) until it is signed; signing it once more is refused. The
 * quality delivery plan is the merchant's, the alliance plan a store's.
 */
public class DeliveryServiceModule implements Module {

    public static final int ALREADY_SIGNED = 1003001;

    @Override
    public void register(AppServer server) {
        final Accounts accounts = server.state(Accounts.class);

        server.route("anubis/merchant/app/service/update", call -> {
            Accounts.Merchant merchant = merchant(accounts, call);
            return offer(merchant.pinzdSigned);
        });

        server.route("anubis/merchant/app/service/sign", call -> {
            Accounts.Merchant merchant = merchant(accounts, call);
            if (merchant.pinzdSigned) {
                throw new ApiError(ALREADY_SIGNED, "已开通品质达配送服务");
            }
            merchant.pinzdSigned = true;
            return signed("开通成功", "品质达配送服务已开通");
        });

        server.route("anubis/product/app/merchant/merchantCanUpgradeV2",
                call -> offer(store(accounts, call, "chainStoreId").unionSigned));

        server.route("anubis/product/app/chainstore/signService", call -> {
            Accounts.Store store = store(accounts, call, "chainstoreId");
            if (store.unionSigned) {
                throw new ApiError(ALREADY_SIGNED, "已开通联盟服务");
            }
            store.unionSigned = true;
            return signed("开通成功", "联盟服务已开通");
        });
    }

    private static Accounts.Merchant merchant(Accounts accounts, Call call) {
        Accounts.Account account = accounts.require(call);
        if (account.merchant == null) {
            throw new ApiError(AccountModule.NO_SUCH_STORE, "请先完成商户认证");
        }
        return account.merchant;
    }

    private static Accounts.Store store(Accounts accounts, Call call, String idField) {
        Accounts.Store store = merchant(accounts, call).stores.get(call.requireLong(idField));
        if (store == null) {
            throw new ApiError(AccountModule.NO_SUCH_STORE, "门店不存在");
        }
        return store;
    }

    private static Map<String, Object> offer(boolean signed) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isCanUpgrade", !signed);
        data.put("isSigned", signed);
        data.put("isStorePurchase", false);
        return data;
    }

    private static Map<String, Object> signed(String title, String content) {
        Map<String, Object> tip = new LinkedHashMap<>();
        tip.put("title", title);
        tip.put("content", content);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isAllow", true);
        data.put("isSignSuccess", true);
        data.put("isStorePurchase", false);
        data.put("tip", tip);
        return data;
    }
}
