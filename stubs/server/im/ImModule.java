// Part of the stand-in for the app's server: the IM sign-in calls (the chat's user id and its IM token).
package server.im;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import server.AppServer;
import server.Module;

/** The answers keep the result the app reads (XTopResponseResult: code, data). */
public class ImModule implements Module {

    private static Map<String, Object> result(Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", 200);
        result.put("data", data);
        return result;
    }

    @Override
    public void register(AppServer server) {
        // The IM user of a shop (type, entityId): one id per entity; the shop's own store only.
        server.xtop("xtop.anubis.jhsImUserApi.getImLoginInfo", call -> {
            String entityId = call.require("entityId");
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("realUserId", entityId);
            info.put("imLoginUserId", entityId);
            info.put("storeId", entityId);
            ArrayList<String> stores = new ArrayList<>();
            stores.add(entityId);
            info.put("allowStoreList", stores);
            return result(info);
        });

        // The IM PaaS token of the signed-in entity.
        server.xtop("xtop.anubis.jhsImUserApi.getImpaasToken", call -> {
            String entityId = call.require("entityId");
            Map<String, Object> token = new LinkedHashMap<>();
            token.put("result", true);
            token.put("code", "SUCCESS");
            token.put("imPaaS2LoginToken", "im-access-" + entityId);
            token.put("imPaaS2LoginRefreshToken", "im-refresh-" + entityId);
            return result(token);
        });
    }
}
