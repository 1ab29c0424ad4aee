/*
 * Interceptor that stamps the app key into params.extra.basic and the network type into
 * params.tags, then hands the event on to the rest of the chain.
 */
package app.analytics.interceptor;

import app.compress.NetworkInfo2;
import app.config4.AppInfo2;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds the app key to extra.basic and the network type to tags.
 */
public class AppKeyInterceptor implements Interceptor2 {
    @Override
    public Event intercept(Chain chain) {
        HashMap<String, Object> params = chain.getParams();
        Object extra = params.get("extra");

        // Both stamps happen only when extra and extra.basic are both maps; otherwise the event
        // goes on untouched, with no tags added.
        if (extra instanceof Map) {
            Object basic = ((Map) extra).get("basic");
            if (basic instanceof Map) {
                ((Map) basic).put("app_key", AppInfo2.getAppKey());

                Object tags = params.get("tags");
                if (tags instanceof Map) {
                    ((Map) tags).put("network", NetworkInfo2.getNetworkType());
                } else {
                    // A missing or non-map tags value is replaced by a new map that holds only the
                    // network entry.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("network", NetworkInfo2.getNetworkType());
                    params.put("tags", map);
                }
            }
        }

        return chain.proceed(chain.type(), chain.getParams());
    }
}
