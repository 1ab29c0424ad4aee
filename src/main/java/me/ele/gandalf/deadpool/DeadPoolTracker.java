/*
 * Reports risk-control data as a real-time RISK event through Gandalf, posted as JSON to a
 * production or testing collection server picked by the environment. App version name, code and
 * package are merged into the event beside the caller's params. Selected values from the params'
 * extraMap become repeated X-Shard headers carrying location, order and shop keys.
 */
package me.ele.gandalf.deadpool;

import java.util.LinkedHashMap;
import java.util.Map;

import me.ele.foundation.Application;
import me.ele.foundation.EnvManager;
import me.ele.gandalf.Event;
import me.ele.gandalf.EventType;
import me.ele.gandalf.Gandalf;
import me.ele.gandalf.RequestBodyFactory;

import okhttp3.Headers;
import okhttp3.RequestBody;

public class DeadPoolTracker {

    private static final String KEY_SHARD = "X-Shard";

    static final String RELEASE_DEADPOOL_SERVER = "https://collect-api.example/collection/info";
    static final String TEST_DEADPOOL_SERVER = "http://collect.beta.example/collection/info";
    /**
     * Turns an event into a JSON request body built from its serialized string.
     */
    private static RequestBodyFactory<Event> factory = new RequestBodyFactory<Event>() {
        @Override
        public RequestBody createBody(Event t) {
            return RequestBodyFactory.JSON.createBody(t.serialize());
        }
    };

    private static Map<String, Object> getCustomRiskSdkParma() {
        // LinkedHashMap keeps the three keys in insertion order when they are merged into the
        // event.
        Map<String, Object> riskMap = new LinkedHashMap<>();
        riskMap.put("app_version_name", Application.getVersionName());
        riskMap.put("app_version_code", Application.getVersionCode());
        riskMap.put("app_package", Application.getPackageName());

        return riskMap;
    }

    /**
     * 风控sdk相关数据上报
     *
     * @param params 风控数据，"extraMap" 为自定义数据
     */
    public static void sendRiskTracker(Map<String, Object> params) {
        String url = EnvManager.isProduction()
                ? RELEASE_DEADPOOL_SERVER : TEST_DEADPOOL_SERVER;

        Object extraMap = params.get("extraMap"); // 为空时可能返回null
        Headers.Builder headerBuilder = new Headers.Builder();
        // A missing extraMap sends the event with no X-Shard headers; a value that is not a Map
        // fails the cast with ClassCastException.
        if (extraMap != null) {
            Map<String, Object> map = (Map<String, Object>) extraMap;

            //gps
            Object o = map.get("gps");
            if (o != null) {
                String res = String.valueOf(o);
                // Only one pair of enclosing parentheses is stripped: "(30.1,120.2)" becomes
                // "loc=30.1,120.2", while "()" becomes empty and adds no header.
                if (res.length() > 0 && res.charAt(0) == '(' && res.charAt(res.length() - 1) == ')') {
                    res = res.substring(1, res.length() - 1);
                }
                if (res.length() > 0) {
                    // Headers.Builder.add keeps earlier values of the same name, so up to three
                    // X-Shard headers can be sent.
                    headerBuilder.add(KEY_SHARD, "loc=" + res);
                }
            }

            //order_id
            o = map.get("order_id");
            if (o != null) {
                String res = String.valueOf(o);
                if (res.length() > 0) {
                    headerBuilder.add(KEY_SHARD, "eosid=" + res);
                }
            }

            //restaurant_id
            o = map.get("restaurant_id");
            if (o != null) {
                String res = String.valueOf(o);
                if (res.length() > 0) {
                    headerBuilder.add(KEY_SHARD, "shopid=" + res);
                }
            }
        }

        Gandalf.sendExternalEvent(Event.ofType(EventType.RISK)
                .putAll(getCustomRiskSdkParma())
                .withFactory(factory)
                .put("params", params)
                .setRealTime(true)
                .setServerUrl(url)
                .extraHeaders(headerBuilder.build())
        );
    }
}
