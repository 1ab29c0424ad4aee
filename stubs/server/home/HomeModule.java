// Part of the stand-in for the app's server: the home screen's start-up calls and the app's update check.
package server.home;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import server.AppServer;
import server.Module;
import server.account.Accounts;
import server.order.OrderModule;
import server.pay.Cashier;
import server.pay.PayModule;

public class HomeModule implements Module {

    @Override
    public void register(AppServer server) {
        final Releases releases = server.state(Releases.class);
        final Accounts accounts = server.state(Accounts.class);
        final Cashier cashier = server.state(Cashier.class);
        final Popups popups = server.state(Popups.class);

        // The newest published build as the "main" entry; no entry when nothing is published.
        server.mtop("mtop.alibaba.emas.publish.update.get", call -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            Releases.Release latest = releases.latest();
            if (latest != null) {
                Map<String, Object> main = new LinkedHashMap<>();
                latest.into(main);
                answer.put("main", main);
            }
            return answer;
        });

        // The home screen's activity popups: those running for the account.
        server.route("anubis/marketing/app/popupsapi/getPopupsList", call -> popups.running(accounts.require(call).phone));

        // The shop's gray flags: self-delivery is not open.
        server.xtop("xtop.anubis.order.cs.grayQuery.gray", call -> {
            Map<String, Object> flags = new LinkedHashMap<>();
            flags.put("canValviNix", false);
            return result(flags);
        });

        // The home tabs' promotion marks: none are placed.
        server.xtop("xtop.anubis.advertisementApp.getXtopAdvRetrieval", call -> result(new ArrayList<>()));

        // The store's balance warning: none while the merchant's balance covers one more delivery.
        server.xtop("xtop.anubis.storeCarrierChargeApi.carrierBalanceNotice", call -> {
            Accounts.Account account = accounts.require(call);
            long fen = account.merchant == null ? 0
                    : cashier.wallet(PayModule.merchantKey(account.merchant.merchantId)).balanceFen;
            Map<String, Object> notice = new LinkedHashMap<>();
            notice.put("content", account.merchant == null || fen >= OrderModule.priceCent(1) ? ""
                    : String.format("账户余额%.2f元，不足以支付下一单配送费，请及时充值", fen / 100.0));
            return result(notice);
        });

        // The app-store review prompt: not due; a shown prompt's outcome is taken.
        server.xtop("xtop.anubis.jhsAppReview.triggerJhsAppReview", call -> {
            Map<String, Object> trigger = new LinkedHashMap<>();
            trigger.put("result", false);
            return result(trigger);
        });
        server.xtop("xtop.anubis.jhsAppReview.saveTriggerRecord", call -> result("ok"));
    }

    /** The xtop result as the app reads it (XTopResponseResult): code 200 and the data. */
    private static Map<String, Object> result(Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", 200);
        result.put("data", data);
        return result;
    }
}
