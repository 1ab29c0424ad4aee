/*
 * Holds the map from Plugin.createPlugins and looks plugins up by exact class, returning null for
 * a class that is not registered.
 */
package app.registry;

import java.util.Map;

public class PluginManager {
  private final Map<Class<? extends Plugin>, Plugin> plugins;

  public PluginManager() {
    this.plugins = Plugin.createPlugins();

  }

  public <T extends Plugin> T getPlugin(Class<T> type) {
    return (T) plugins.get(type);
  }

}
