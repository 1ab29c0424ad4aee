/*
 * Keeps two parsed SDK configs, global and per-parameter, each loaded lazily from Cache and
 * replaced when new data arrives. It also keeps a registry of SDK names and versions that goes out
 * with each request. Lookups return the section stored under an SDK's name.
 */
package me.ele.configmanager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import me.ele.common.Debuger;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkConfigManager {
    private static final String TAG = "SdkConfigManager";

    /**
     * Filled by register and exposed read-only through getRegedit.
     */
    private final Map<String, String> regedit;
    private final Cache cache;

    private OnlineConfig globalSdkConfig;
    private OnlineConfig sdkConfig;

    public SdkConfigManager(Cache cache) {
        regedit = new HashMap<String, String>();
        this.cache = cache;
    }

    private static OnlineConfig fromJsonString(String jsonString) {
        JSONObject object = null;
        if (jsonString != null) {
            try {
                object = new JSONObject(jsonString);
            } catch (JSONException e) {
                Debuger.debug(TAG, "got malformed json", e);
            }
        }
        return object == null ? OnlineConfig.EMPTY : new OnlineConfig(object);
    }

    /**
     * Synchronized with newConfig so the lazy load and a replacement do not interleave. An EMPTY
     * result is kept too, so the cache is read only on the first lookup of each kind.
     */
    public synchronized OnlineConfig configByName(String name, boolean isGlobal) {
        if (!isGlobal) {
            if (sdkConfig == null) {
                sdkConfig = fromJsonString(cache.getSdkConfig(false));
            }
            return sdkConfig.getConfig(name);
        }
        if (globalSdkConfig == null) {
            globalSdkConfig = fromJsonString(cache.getSdkConfig(true));
        }
        return globalSdkConfig.getConfig(name);
    }

    public Map<String, String> getRegedit() {
        // The view wraps the live map, so it reflects later register and unregister calls.
        return Collections.unmodifiableMap(regedit);
    }

    public synchronized void newConfig(String sdkParam, boolean isGlobal) {
        if (!isGlobal) {
            // Parsing comes before persisting. Malformed input becomes EMPTY in memory but is
            // stored as the raw string, and null input stores null.
            sdkConfig = fromJsonString(sdkParam);
        } else {
            globalSdkConfig = fromJsonString(sdkParam);
        }
        cache.updateSdkConfig(sdkParam, isGlobal);
    }

    public void register(String name, String version) {
        regedit.put(name, version);
    }

    public void unregister(String name) {
        regedit.remove(name);
    }
}
