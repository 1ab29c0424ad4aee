/*
 * Interceptor that replaces values needing encoding, as KeyUtil decides, with an encoded key and
 * value before the event moves on. Router events get their scheme encoded, click events their
 * gokey, and every other type has each entry of a HashMap extra checked. Network types, a disabled
 * KeyUtil or null params skip all of this.
 */
package app.analytics.interceptor;

import app.compress.KeyUtil;
import app.compress.JsonUtils2;

import velvetro.core.AnswersManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Encodes values that need encoding; network events pass unchanged.
 */
public class KeyEncodingInterceptor implements Interceptor2 {
    /**
     * Iterates a shallow clone of params into a new map; an entry whose JSON form needs encoding
     * goes in under the encoded key with the encoded JSON string, and any other entry keeps its
     * key and value.
     */
    private HashMap<String, Object> encodeMap(HashMap<String, Object> params) {
        HashMap<String, Object> data = new HashMap<>();
        try {

            HashMap<String, Object> map = (HashMap<String, Object>) params.clone();
            Iterator<Map.Entry<String, Object>> keys = map.entrySet().iterator();
            while (keys.hasNext()) {
                Map.Entry<String, Object> entry = keys.next();
                String key = entry.getKey();
                Object value = entry.getValue();
                String jsonStr = JsonUtils2.toJsonString(value);
                if (KeyUtil.needsEncoding(jsonStr)) {
                    data.put(KeyUtil.encodeKey(key), KeyUtil.encodeValue(jsonStr));

                } else {
                    data.put(key, value);
                }
            }
        } catch (Exception e) {
            // On any exception the error is reported and the entries copied so far are returned.
            AnswersManager.getInstance().reportInternalError("ERROR_COLLECTION_ITERATOR", "Map iterator exception.");
        }

        return data;
    }

    @Override
    public Event intercept(Chain chain) {

        if (!KeyUtil.isEnabled()) {
            return chain.proceed(chain.type(), chain.getParams());
        }

        if ("network".equals(chain.type()) || "network_business".equals(chain.type())) {
            return chain.proceed(chain.type(), chain.getParams());
        }

        HashMap<String, Object> valueMap = chain.getParams();
        if (valueMap == null) {
            return chain.proceed(chain.type(), chain.getParams());
        }

        // For router events a non-empty scheme that needs encoding is moved to the encoded key
        // with an encoded value; click events do the same for gokey.
        if ("router".equals(chain.type())) {
            String shceme = (String) valueMap.get("scheme");
            if (shceme != null && !shceme.isEmpty() && KeyUtil.needsEncoding(shceme)) {
                valueMap.put(KeyUtil.encodeKey("scheme"), KeyUtil.encodeValue(shceme));
                valueMap.remove("scheme");
            }
        }

        if ("click".equals(chain.type())) {
            String gokey = (String) valueMap.get("gokey");
            if (gokey != null && !gokey.isEmpty() && KeyUtil.needsEncoding(gokey)) {
                valueMap.put(KeyUtil.encodeKey("gokey"), KeyUtil.encodeValue(gokey));
                valueMap.remove("gokey");
            }
        } else {
            Object extraV = valueMap.get("extra");

            if (extraV instanceof HashMap) {
                valueMap.put("extra", encodeMap((HashMap<String, Object>) extraV));
            }
        }

        return chain.proceed(chain.type(), chain.getParams());
    }
}
