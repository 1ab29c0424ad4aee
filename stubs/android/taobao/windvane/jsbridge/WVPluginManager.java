// Stand-in for WindVane's JS bridge plugin registry (Taobao WindVane SDK, not served): plugins by name.
package android.taobao.windvane.jsbridge;

import java.util.HashMap;
import java.util.Map;

public class WVPluginManager {

    private static final Map<String, Class<? extends WVApiPlugin>> plugins = new HashMap<>();

    public static synchronized void registerPlugin(String name, Class<? extends WVApiPlugin> plugin) {
        plugins.put(name, plugin);
    }

    public static synchronized Class<? extends WVApiPlugin> getPlugin(String name) {
        return plugins.get(name);
    }
}
