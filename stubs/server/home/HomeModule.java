// Part of the stand-in for the app's server: the home screen's start-up calls and the app's update check.
package server.home;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import server.AppServer;
import server.Module;

public class HomeModule implements Module {

    @Override
    public void register(AppServer server) {
        final Releases releases = server.state(Releases.class);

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
    }
}
