/*
 * Contract of the config service that ConfigReader looks up: setup with ConfigOptions, key
 * registration, an asynchronous fetch that reports through ResultCallback, and synchronous reads
 * of single values, whole namespaces and custom configs.
 */
package config;

import android.content.Context;

import java.util.Map;

public interface ConfigService {
    void initialize(final Context context, final ConfigOptions options);

    void registerKeys(final Context context, final String[] requiredKeys);

    void fetchConfigAsync(final String param, final ResultCallback<Map> callback);

    String getConfig(final String namespace, final String key, final String defaultValue);

    Map<String, String> getConfigs(final String key);

    String getCustomConfig(final String namespace, final String defaultValue);

    /** Tells the listener each time the namespace's configs change. */
    void addConfigListener(final String namespace, final ResultCallback<Map> listener);
}
