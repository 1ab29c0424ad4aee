package bridge;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The card-script actions a page can call, by name. A later registration under the same name
 * replaces the earlier one.
 */
public class ApiCenter {

    private final Map<String, BridgePlugin> actions = new ConcurrentHashMap<>();

    public void register(BridgePlugin plugin) {
        if (plugin != null && plugin.getName() != null) {
            actions.put(plugin.getName(), plugin);
        }
    }

    public void registerApi(BridgePlugin plugin) {
        register(plugin);
    }

    public void registerAdapter(BridgePlugin plugin) {
        register(plugin);
    }

    /** Null for an unknown name. */
    public BridgePlugin getAction(String name) {
        return name == null ? null : actions.get(name);
    }

    public Iterator<String> getActionNames() {
        return actions.keySet().iterator();
    }
}
