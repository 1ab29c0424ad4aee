/*
 * Serves string config values from a static in-memory cache shared by all instances and backed by
 * ConfigReader storage, and keeps that cache and a static tag blacklist in step with pushed
 * updates. A non-empty module name passed to the constructor registers a ConfigService listener;
 * each update writes every entry through putConfig, to storage and then the cache, and for the
 * hb_oblevel_ignore_real_time_log namespace rebuilds the blacklist that isBlacklisted reads.
 * getConfig tries the cache, then storage, and caches what it returns, the default included. Each
 * method first offers its call to the $surgeonFlag dispatcher.
 */
package app.telemetry;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

import app.config4.AppContext2;

import config.ConfigService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.util10.ConfigReader;

public class OrangeConfigHelper {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Built from the constructor's namespace; getConfig skips its timing log when the tag contains
     * OrangeHelper[LoggerAdapter].
     */
    private String tag;
    /**
     * Keyed by cacheKey(namespace, key) and static, so every instance sees the same values.
     */
    private static Map<String, String> configCache = new HashMap();
    /**
     * Replaced wholesale on each update of hb_oblevel_ignore_real_time_log.
     */
    private static Set<String> blacklistTags = new HashSet();

    /**
     * The namespace only names the log tag; moduleName is what gets a listener, and an empty one
     * leaves the instance without any.
     */
    public OrangeConfigHelper(String namespace, String moduleName) {
        this.tag = "OrangeHelper[" + namespace + "]";
        if (!TextUtils.isEmpty(moduleName)) {
            listenConfigChange(moduleName);
        }
    }

    private void applyBlacklist(String namespace, Map data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, namespace, data});
            return;
        }

        try {
            if ("hb_oblevel_ignore_real_time_log".equals(namespace)) {
                // Cleared before the key check, so an update without oblevel_black_tag_list
                // empties the blacklist.
                blacklistTags.clear();
                if (data.containsKey("oblevel_black_tag_list")) {
                    String tagList = (String) data.get("oblevel_black_tag_list");
                    if (!TextUtils.isEmpty(tagList)) {
                        // Tags are pipe-separated and empty pieces are dropped: a||b| yields {a,
                        // b}.
                        for (String tag : tagList.split("\\|")) {
                            if (!TextUtils.isEmpty(tag)) {
                                blacklistTags.add(tag);
                            }
                        }
                    }
                    KLog.d(this.tag, "black:" + tagList);
                }
            }
        } catch (Exception ex) {
            // Reached e.g. when the list value is not a String; tags added before the failure stay
            // in the set.
            KLog.e(this.tag, ex);
        }
    }

    private void applyConfigEntries(String namespace, Map data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, namespace, data});
            return;
        }

        // Null data or an empty namespace is ignored.
        if (data != null && !TextUtils.isEmpty(namespace)) {
            for (Object key : data.keySet()) {
                try {
                    // Values are stringified, so a null value is stored as the text null.
                    putConfig(namespace, (String) key, "" + data.get(key));
                } catch (Throwable ex) {
                    // A bad entry, such as a non-String key, is logged and skipped without
                    // stopping the rest.
                    KLog.i(this.tag, "【CommonRemoteConfigAdapter】config throwable " + namespace + " , " + ex);
                }
            }
        }
    }

    public String getConfig(String namespace, String key, String defaultValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this, namespace, key, defaultValue});
        }

        // An empty cached value counts as a miss, so such keys go back to storage on every call.
        if (!TextUtils.isEmpty((CharSequence) configCache.get(cacheKey(namespace, key)))) {
            return (String) configCache.get(cacheKey(namespace, key));
        }
        long startTime = System.currentTimeMillis();
        String result = ConfigReader.getString(AppContext2.getApplication(), namespace, key);
        if (!this.tag.contains("OrangeHelper[LoggerAdapter]")) {
            KLog.i(this.tag, Thread.currentThread() + " getConfig from sp " + key + " , " + result + " , time: " + (System.currentTimeMillis() - startTime));
        }
        if (!TextUtils.isEmpty(result)) {
            configCache.put(cacheKey(namespace, key), result);
            return result;
        }
        // A non-empty default is cached, so a later call with another default gets the first one
        // until an update overwrites the key.
        configCache.put(cacheKey(namespace, key), defaultValue);
        return defaultValue;
    }

    public void listenConfigChange(String namespace) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, namespace});
            return;
        }

        KLog.i(this.tag, "initForConfigChange " + namespace);
        if (TextUtils.isEmpty(namespace)) {
            return;
        }
        // On each update, entries go to storage and cache first, then the blacklist is rebuilt.
        me.ele.omniknight.f_2.e().m(ConfigService.class).addConfigListener(namespace, data -> {
            KLog.i(this.tag, "initForConfigChange config updated " + namespace + " , " + data);
            if (data != null) {
                applyConfigEntries(namespace, data);
                applyBlacklist(namespace, data);
            }
        });
    }

    public boolean isBlacklisted(String tag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Boolean) surgeon.surgeon$dispatch("7", new Object[]{this, tag});
        }

        try {
            // False for every tag until an update of the blacklist namespace arrives.
            return blacklistTags.contains(tag);
        } catch (Exception ex) {
            KLog.e(this.tag, ex);
            return false;
        }
    }

    public void putConfig(String namespace, String key, String value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, namespace, key, value});
            return;
        }

        // Storage first, then cache, so getConfig returns the new value at once.
        ConfigReader.putString(AppContext2.getApplication(), namespace, key, value);
        configCache.put(cacheKey(namespace, key), value);
    }

    private String cacheKey(String key, String sub) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this, key, sub});
        }
        // No escaping: namespace hb_oblevel with key trackClick gives hb_oblevel_trackClick, and
        // namespace a_b with key c shares an entry with namespace a and key b_c.
        return key + "_" + sub;
    }
}
