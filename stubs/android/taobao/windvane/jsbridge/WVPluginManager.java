// Stand-in for WindVane's JS bridge plugin registry (Taobao WindVane SDK, not served): plugins and aliases by name.
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import webview.JsWebView;

/**
 * The plugins pages can call, by name, and the aliases that send a "name.method" pair to another
 * plugin's method. The short-named statics are the shipped SDK's names for the same calls.
 */
public class WVPluginManager {

    private static final Map<String, Class<? extends i_2>> plugins = new HashMap<>();
    private static final Map<String, Map<String, String>> aliases = new HashMap<>();

    public static synchronized void registerPlugin(String name, Class<? extends i_2> plugin) {
        if (name != null && plugin != null) {
            plugins.put(name, plugin);
        }
    }

    public static synchronized void unregisterPlugin(String name) {
        plugins.remove(name);
    }

    /** The registered class, or null when no plugin has this name. */
    public static synchronized Class<? extends i_2> getPluginInfo(String name) {
        return plugins.get(name);
    }

    public static synchronized Class<? extends i_2> getPlugin(String name) {
        return plugins.get(name);
    }

    /** Sends calls of aliasName.aliasMethod to name.method. */
    public static synchronized void registerAlias(String aliasName, String aliasMethod, String name, String method) {
        Map<String, String> target = new HashMap<>();
        target.put("name", name);
        target.put("method", method);
        aliases.put(aliasName + "::" + aliasMethod, target);
    }

    /** The plugin name and method an alias stands for ("name", "method"), or null for no alias. */
    public static synchronized Map<String, String> getOriginalPlugin(String aliasName, String aliasMethod) {
        Map<String, String> target = aliases.get(aliasName + "::" + aliasMethod);
        return target == null ? null : new HashMap<>(target);
    }

    /** A new instance of the named plugin for one web view, or null when none is registered. */
    public static i_2 createPlugin(String name, Context context, JsWebView webView) {
        Class<? extends i_2> type = getPluginInfo(name);
        if (type == null) {
            return null;
        }
        try {
            i_2 plugin = type.getDeclaredConstructor().newInstance();
            plugin.initialize(context, webView);
            return plugin;
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.e("WVPluginManager", "create plugin " + name + " failed", e);
            return null;
        }
    }

    // The shipped SDK's short names.

    public static void g(String name, Class<? extends i_2> plugin) {
        registerPlugin(name, plugin);
    }

    public static void k(String name) {
        unregisterPlugin(name);
    }

    public static Class<? extends i_2> d(String name) {
        return getPluginInfo(name);
    }

    public static void f(String aliasName, String aliasMethod, String name, String method) {
        registerAlias(aliasName, aliasMethod, name, method);
    }

    public static Map<String, String> c(String aliasName, String aliasMethod) {
        return getOriginalPlugin(aliasName, aliasMethod);
    }
}
