// Stand-in for the Orange config SDK's entry (com.taobao.orange.OrangeConfig): namespaces kept in memory; no config server pushes any.
package com.taobao.orange;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrangeConfig {

    private static final OrangeConfig INSTANCE = new OrangeConfig();

    public static OrangeConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context, OConfig config) {
        ConfigCenter.getInstance().onInit();
    }

    /** The namespace's values, or null when it was never received. */
    public Map<String, String> getConfigs(String namespace) {
        return ConfigCenter.getInstance().configs.get(namespace);
    }

    public String getConfig(String namespace, String key, String defaultValue) {
        Map<String, String> values = getConfigs(namespace);
        String value = values == null ? null : values.get(key);
        return value == null ? defaultValue : value;
    }

    /** A namespace whose whole content is one text. */
    public String getCustomConfig(String namespace, String defaultValue) {
        return getConfig(namespace, "content", defaultValue);
    }

    public void registerListener(String[] namespaces, OConfigListener listener, boolean notifyWithCache) {
        for (String namespace : namespaces) {
            List<OConfigListener> list = ConfigCenter.getInstance().listeners.get(namespace);
            if (list == null) {
                list = new ArrayList<>();
                ConfigCenter.getInstance().listeners.put(namespace, list);
            }
            list.add(listener);
        }
    }

}
