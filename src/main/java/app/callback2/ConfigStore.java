/*
 * Key-based string config store: read one value or a map, write one value, and start listening for
 * changes.
 */
package app.callback2;

import java.util.Map;

public interface ConfigStore extends BaseCallback {
    String getConfig(String key);

    Map<String, String> getConfigs(String key);

    void putConfig(String key, String value);

    void listenConfigChange();
}
