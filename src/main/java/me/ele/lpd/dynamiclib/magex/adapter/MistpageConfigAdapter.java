/*
 * Keeps key-value config for the page loader in a persistent store fronted by a static in-memory
 * cache, and answers whether a scene uses the larger load strategy. listenConfigChange fetches a
 * config group asynchronously and writes every entry through setConfig, which updates the store
 * and the cache together. getConfig serves the cache first, falls back to the store, and caches
 * only non-empty reads. isEnabled reads three keys of hb_oblevel_common_config through getConfig
 * and, when not all scenes are allowed, matches the scene against a comma-separated list.
 */
package me.ele.lpd.dynamiclib.magex.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.callback2.FeatureCheck;
import app.config4.AppContext2;
import app.util10.ConfigReader;
import config.ConfigService;

import me.ele.omniknight.ScopeProvider;

public class MistpageConfigAdapter implements FeatureCheck {
    private static String TAG = "HBMistpageConfigAdapter";

    /**
     * Keys are group + "_" + key, so group "a_b" with key "c" and group "a" with key "b_c" share
     * the entry "a_b_c"; shared by all instances and never cleared.
     */
    private static Map<String, String> configCache = new HashMap<>();



    public void initCommonConfig() {
        listenConfigChange("hb_oblevel_common_config");
    }

    public void listenConfigChange(final String configGroup) {

        KLog.d(TAG, "listenConfigChange " + configGroup);
        if (TextUtils.isEmpty(configGroup)) {
            return;
        }

        ScopeProvider.getAppScope()
            .getInstance(ConfigService.class)
            .fetchConfigAsync(configGroup, map -> {
                KLog.d(TAG, "config updated " + configGroup + " , " + map);
                // A null map from the service is ignored; any other map is applied entry by entry.
                if (map != null) {
                    applyConfigMap(configGroup, map);
                }
            });
    }

    private void applyConfigMap(String configGroup, Map map) {
        if (map != null && !TextUtils.isEmpty(configGroup)) {
            //应用配置
            Iterator iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                // Values are stringified, so a null value is stored as the text "null"; a
                // non-String key throws ClassCastException, which is logged and skips only that
                // entry.
                try {
                    String key = (String) iterator.next();
                    String value = "" + map.get(key);
                    setConfig(configGroup, key, value);
                } catch (Throwable e) {
                    KLog.d(TAG, "config throwable " + configGroup + " , " + e);
                }
            }
        }
    }

    @Override
    public boolean isEnabled(String sceneName) {

        try {
            StringBuilder sb = new StringBuilder("isUseStrategyLarger sceneName:" + sceneName + " ....start");
            if (!TextUtils.isEmpty(sceneName)) {
                // Both strategy switches default to "1", so with no config every non-empty scene
                // name is enabled; an empty name always yields false.
                String STRATEGY_LARGER = getConfig("hb_oblevel_common_config", "is_mistpage_load_strategy_larger", "1");
                sb.append("STRATEGY_LARGER value:" + STRATEGY_LARGER);
                if ("1".equals(STRATEGY_LARGER)) {
                    String IS_ALL_WHITE_SCENENAME = getConfig("hb_oblevel_common_config", "is_all_mistpage_load_strategy_larger_white_scenename", "1");
                    sb.append("IS_ALL_WHITE_SCENENAME value:" + IS_ALL_WHITE_SCENENAME);
                    if ("1".equals(IS_ALL_WHITE_SCENENAME)) {
                        return true;
                    } else {
                        // Only reached when the all-scenes switch is not "1"; an empty list then
                        // rejects every scene.
                        String WHITE_SCENENAMES = getConfig("hb_oblevel_common_config", "mistpage_load_strategy_larger_white_scenenames", "");
                        sb.append("WHITE_SCENENAMES value:" + WHITE_SCENENAMES);
                        KLog.d(TAG, sb.toString());
                        return isSceneInWhiteList(sceneName, WHITE_SCENENAMES);
                    }
                }
            }

            KLog.d(TAG, sb.toString());
            return false;
        } catch (Throwable e) {
            KLog.d(TAG, " pageLoadStrategySceneName throwable " + e);
            return false;
        }

    }

    /**
     * Matches sceneName as a whole comma-separated entry with no trimming: the whole string, the
     * first, the last or a middle entry. Example: list "a,b,c" with "b" finds ",b," at index 1 and
     * returns true, while "bb" or " b" does not match. A list starting with a comma, such as
     * ",b,c", finds ",b," at index 0, which the >= 1 test rejects.
     */
    private boolean isSceneInWhiteList(String sceneName, String WHITE_SCENENAMES) {
        if (TextUtils.isEmpty(WHITE_SCENENAMES)) {
            return false;
        }
        if (TextUtils.isEmpty(sceneName)) {
            return false;
        }
        if (TextUtils.equals(sceneName, WHITE_SCENENAMES)) {
            return true;
        }

        if (WHITE_SCENENAMES.startsWith(sceneName + ",")) {
            return true;
        }
        if (WHITE_SCENENAMES.endsWith("," + sceneName)) {
            return true;
        }
        if (WHITE_SCENENAMES.indexOf("," + sceneName + ",") >= 1) {
            return true;
        }
        return false;
    }

    /**
     * A stored empty string is neither cached nor returned, so the default is used and the store
     * is read again on every call for that key.
     */
    public String getConfig(String configGroup, String key, String defaultValue) {
        if (!TextUtils.isEmpty(configCache.get(buildCacheKey(configGroup, key)))) {
            return configCache.get(buildCacheKey(configGroup, key));
        }
        long start = System.currentTimeMillis();
        Context context = AppContext2.getApplication();
        String value = ConfigReader.getString(context, configGroup, key);
        KLog.d(TAG, Thread.currentThread() + " getConfig from sp " + key + " , " + value + " , time: " + (System.currentTimeMillis() - start));
        if (!TextUtils.isEmpty(value)) {
            configCache.put(buildCacheKey(configGroup, key), value);
            return value;
        }
        return defaultValue;
    }

    /**
     * The cache is updated even for an empty value, but getConfig treats an empty cached value as
     * absent.
     */
    public void setConfig(String configGroup, String key, String value) {
        Context context = AppContext2.getApplication();
        ConfigReader.putString(context, configGroup, key, value);
        configCache.put(buildCacheKey(configGroup, key), value);
    }

    private String buildCacheKey(String configGroup, String key) {
        return configGroup + "_" + key;
    }

}
