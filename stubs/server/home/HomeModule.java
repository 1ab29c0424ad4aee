// Part of the stand-in for the app's server: the home screen's start-up calls and the app's update check.
package server.home;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import server.AppServer;
import server.Module;
import server.account.Accounts;

public class HomeModule implements Module {

    @Override
    public void register(AppServer server) {
        final Releases releases = server.state(Releases.class);
        final Accounts accounts = server.state(Accounts.class);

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

        // The home screen's activity popups: none are running.
        server.route("anubis/marketing/app/popupsapi/getPopupsList", call -> new ArrayList<>());

        // The shop's gray flags: self-delivery is not open.
        server.xtop("xtop.anubis.order.cs.grayQuery.gray", call -> {
            Map<String, Object> flags = new LinkedHashMap<>();
            flags.put("canValviNix", false);
            return flags;
        });

        // The home tabs' promotion marks: none are placed.
        server.xtop("xtop.anubis.advertisementApp.getXtopAdvRetrieval", call -> new ArrayList<>());

        // The store's balance warning: none while the balance covers its orders.
        server.xtop("xtop.anubis.storeCarrierChargeApi.carrierBalanceNotice", call -> {
            Map<String, Object> notice = new LinkedHashMap<>();
            notice.put("content", "");
            return notice;
        });

        // The app-store review prompt: not due; a shown prompt's outcome is taken.
        server.xtop("xtop.anubis.jhsAppReview.triggerJhsAppReview", call -> {
            Map<String, Object> trigger = new LinkedHashMap<>();
            trigger.put("result", false);
            return trigger;
        });
        server.xtop("xtop.anubis.jhsAppReview.saveTriggerRecord", call -> "ok");
    }
}
