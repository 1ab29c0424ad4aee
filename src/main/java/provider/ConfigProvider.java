package provider;

import java.util.Map;

/**
 * The online config the Weex engine reads, by group and name.
 */
public interface ConfigProvider {

    interface ConfigListener {
        void onConfigUpdate(String group, Map<String, String> configs);
    }

    String getConfig(String group, String name, String defaultValue);

    Map<String, String> getConfigs(String group);

    void registerListener(String group, ConfigListener listener);
}
