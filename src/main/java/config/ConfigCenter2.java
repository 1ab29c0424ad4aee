package config;

import com.taobao.orange.OrangeConfig;

/**
 * The app's remote switches, read from the config service by group and key.
 */
public class ConfigCenter2 {

    private static final ConfigCenter2 INSTANCE = new ConfigCenter2();

    public static ConfigCenter2 getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String group, String key, boolean defaultValue) {
        String value = OrangeConfig.getInstance().getConfig(group, key, null);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    /** The whole content of a config namespace, as text. */
    public String getConfigString(String name, String defaultValue) {
        return OrangeConfig.getInstance().getCustomConfig(name, defaultValue);
    }

    public String getConfigValue(String name, String defaultValue) {
        return getConfigString(name, defaultValue);
    }
}
