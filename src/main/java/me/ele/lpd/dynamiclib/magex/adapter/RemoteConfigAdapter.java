/*
 * Keeps a static in-memory copy of three keys from the hb_oblevel remote config namespace and
 * refreshes it when that namespace changes. The constructor fills the cache directly, with "0" as
 * default. reloadConfigs, run by the listener that listenConfigChange registers, goes through
 * putConfig instead, which also writes each value to SharedPrefsHelper. getConfig reads only the
 * cache, whereas getConfigs reads a whole namespace straight from ConfigReader.
 */
package me.ele.lpd.dynamiclib.magex.adapter;

import android.text.TextUtils;

import app.callback2.ConfigStore;
import app.telemetry.SharedPrefsHelper;
import app.telemetry.TrackingConfig;
import config.ConfigReader;
import config.ConfigService;
import me.ele.omniknight.ScopeProvider;
import app.log6.ObleVelLogger;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfigAdapter implements ConfigStore {

    /**
     * 本地缓存的 hb_oblevel 配置
     */
    private static Map<String, String> configCache = new HashMap<>();

    public RemoteConfigAdapter() {
        String rr = ConfigReader.getString("hb_oblevel", "report_velveTro", "0");
        String binaryPre = ConfigReader.getString("hb_oblevel", "binary_preset", "0");
        String scene = ConfigReader.getString("hb_oblevel", "scene_config", "0");
        configCache.put("report_velveTro", rr);
        configCache.put("binary_preset", binaryPre);
        configCache.put("scene_config", scene);
        ObleVelLogger.infoLog("RemoteConfigAdapter", "【RemoteConfigAdapter】config inited, binary_preset: " + getConfig("binary_preset") + "， scene_config: " + getConfig("scene_config") + ", reportVelveTro: " + getConfig("report_velveTro"));
        TrackingConfig.loadTrackingFlags();
    }


    /**
     * 【apf报表相关】本地是否开启apf埋点
     */
    public static boolean isApfReportEnabled() {
        // True only when the cached value is exactly "1"; a missing key or any other value gives
        // false.
        return TextUtils.equals(configCache.get("report_velveTro"), "1");
    }

    /**
     * 重新加载配置
     */
    private void reloadConfigs() {
        String binaryPre = ConfigReader.getString("hb_oblevel", "binary_preset", "0");
        // Unlike the constructor, the default here is null, so a missing scene_config is cached
        // and stored as null rather than "0".
        String scene = ConfigReader.getString("hb_oblevel", "scene_config", null);
        String rr = ConfigReader.getString("hb_oblevel", "report_velveTro", "0");
        putConfig("binary_preset", binaryPre);
        putConfig("scene_config", scene);
        putConfig("report_velveTro", rr);
        TrackingConfig.loadTrackingFlags();
    }


    @Override
    public void listenConfigChange() {
        ScopeProvider.getAppScope().getInstance(ConfigService.class).addConfigListener("hb_oblevel", map -> {
            // A null change map is ignored; otherwise all three keys are reread, not only those
            // that changed.
            if (map != null) {
                reloadConfigs();
                ObleVelLogger.infoLog("RemoteConfigAdapter", "【RemoteConfigAdapter】config updated, binary_preset: " + getConfig("binary_preset") + "， scene_config: " + getConfig("scene_config") + ", reportVelveTro: " + getConfig("report_velveTro"));
            }
        });
    }

    @Override
    public void putConfig(String key, String val) {
        SharedPrefsHelper.putString(key, val);
        configCache.put(key, val);
    }

    @Override
    public String getConfig(String key) {
        return configCache.get(key);
    }

    @Override
    public Map<String, String> getConfigs(String namespace) {
        return ConfigReader.getAllConfigs(namespace);
    }

}
