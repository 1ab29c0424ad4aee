/*
 * Process-wide registry that maps an app id to its Config. The single instance is created on first
 * getInstance, and adding an existing id replaces its Config.
 */
package me.ele.eriskconfig;

import java.util.HashMap;

public class ConfigManager {
    private static ConfigManager mConfigManager = null;
    private HashMap<String, Config> mapConfigs=new HashMap<>();

    private ConfigManager() {
    }
    //获取唯一的单例
    public static ConfigManager getInstance() {
        if (mConfigManager == null) {
            mConfigManager = new ConfigManager();
        }
        return mConfigManager;
    }

    public void addConfig(String appid, Config config) {
         mapConfigs.put(appid, config);
    }

    public Config getConfig(String appid) {
        return mapConfigs.get(appid);
    }

    /**
     * Reports whether a Config is registered for the app id.
     */
    public boolean hashConfig(String appid) {
        return mapConfigs.containsKey(appid);
    }

    public boolean isEmpty() {
        return mapConfigs.isEmpty();
    }
}
