/*
 * Base plugin type. createPlugins builds a new map on each call, registering DefaultPlugin's
 * shared instance under DefaultPlugin.class.
 */
package app.registry;

import java.util.HashMap;
import java.util.Map;

public class Plugin {

  public static Map<Class<? extends Plugin>, Plugin> createPlugins() {
    Map<Class<? extends Plugin>, Plugin> map = new HashMap<>();
    map.put(DefaultPlugin.class, DefaultPlugin.getInstance());
    return map;
  }

}
