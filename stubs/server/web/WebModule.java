// Part of the stand-in for the app's server: the calls of the web container (hosts whose pages may use the app's bridges).
package server.web;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.AppServer;
import server.Module;

/**
 * The answers keep the envelope the app reads (HBCommonResponse: errno, errmsg, data).
 */
public class WebModule implements Module {

    @Override
    public void register(final AppServer server) {
        // The carrier pages are served by this server, so its own address is the one listed (the
        // app allows the pages whose address starts with a listed one).
        server.xtop("xtop.anubis.storeCarrierAuthApi.queryCarrierDomainList", call -> {
            List<String> domains = new ArrayList<>();
            domains.add(server.url());
            Map<String, Object> answer = new java.util.LinkedHashMap<>();
            answer.put("errno", 0);
            answer.put("errmsg", "success");
            answer.put("data", domains);
            return answer;
        });
    }
}
