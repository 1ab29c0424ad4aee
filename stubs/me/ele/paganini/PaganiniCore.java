// Stand-in for the Paganini device-risk SDK core (Ele.me, native, not served): collects and reports nothing.
package me.ele.paganini;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class PaganiniCore {

    private static PaganiniCore instance;

    public static synchronized PaganiniCore getInstance(Context context) {
        if (instance == null) {
            instance = new PaganiniCore();
        }
        return instance;
    }

    public void collect(String appKey, Map extra) {
    }

    public String getValue(String key, String data) {
        return null;
    }

    public Map<String, String> getExtraMap(String key) {
        return Collections.emptyMap();
    }

    public Map<String, String> getInfoMap(String key) {
        return Collections.emptyMap();
    }

    public void recordObject(String url, String method, String body, Object request, String id) {
    }

    public void recordEvent(String url, String method, String body, String response, int code, String id, Object extra) {
    }

    public void setUserId(String userId) {
    }

    public int sendMap(LinkedHashMap map) {
        return 0;
    }

    public void setEnabled(boolean enabled) {
    }

    public Map<String, String> getStatusMap() {
        return Collections.emptyMap();
    }
}
