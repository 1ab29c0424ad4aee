// Stand-in for the Orange remote-config SDK (Taobao, not served by a registry): no remote config, so every key answers its default.
package com.taobao.orange;

public class OrangeConfig {

    private static final OrangeConfig INSTANCE = new OrangeConfig();

    public static OrangeConfig getInstance() {
        return INSTANCE;
    }

    /** No remote config arrives here, so listeners are kept but never called. */
    public void registerListener(String[] namespaces, OConfigListener listener, boolean append) {
    }

    public String getConfig(String group, String key, String defaultValue) {
        return defaultValue;
    }
}
