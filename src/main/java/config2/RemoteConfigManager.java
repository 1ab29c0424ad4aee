/*
 * Reads the remote configuration map from the source registered in GlobalConfig. Any failure ends
 * in the default value or an empty map, never an exception.
 */
package config2;

import java.util.HashMap;
import java.util.Map;

import app.log8.Logger2;

/**
 * a obtainer of remote configs
 */
public class RemoteConfigManager {
    
    public static boolean getBooleanConfig(String key, boolean defaultValue) {
        //全局配置获取失败返回默认值
        boolean returnValue = defaultValue;
        try {
            Map<String, String> config = RemoteConfigManager.getConfigMap();
            if(config.containsKey(key)){
                // Boolean.parseBoolean is true only for "true" in any letter case: "TRUE" gives
                // true, "yes" or "1" gives false. A key that is absent keeps the default.
                returnValue = Boolean.parseBoolean(config.get(key));
            }
        } catch (Throwable e) {
            Logger2.error("RemoteConfigManager",e.getMessage());
        }
        return returnValue;
    }
    
    /**
     * 获取全部远程配置key-value对
     */
    public static Map<String, String> getConfigMap() {
        Map<String, String> config = null;
        try {
            // A null source makes this throw, and that is caught like any other failure.
            config = GlobalConfig.getConfigSource().getConfigMap();
        } catch (Throwable e) {
            Logger2.error("RemoteConfigManager",e.getMessage());
        }
        //全局配置获取失败返回空对象
        if (null == config) {
            // A new map is made on each call, so changes to it are not kept.
            config = new HashMap<>();
        }
        return config;
    }

}
