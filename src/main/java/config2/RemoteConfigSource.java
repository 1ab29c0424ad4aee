/*
 * Supplies remote configuration as string key-value pairs for RemoteConfigManager.
 */
package config2;

import java.util.Map;

public interface RemoteConfigSource {
    Map<String, String> getConfigMap();
}
