// Stand-in for WindVane's per-web-view plugin instances (Taobao WindVane SDK, not served).
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;

import webview.JsWebView;

/**
 * The plugin instances of one web view, made on first use and told of the screen's lifecycle.
 * The short-named methods are the shipped SDK's names.
 */
public class WVPluginEntryManager {

    private final Context context;
    private final JsWebView webView;
    private final Map<String, i_2> entries = new LinkedHashMap<>();

    public WVPluginEntryManager(Context context, JsWebView webView) {
        this.context = context;
        this.webView = webView;
    }

    public synchronized Object getEntry(String name) {
        i_2 plugin = entries.get(name);
        if (plugin == null) {
            Context current = webView != null && webView._getContext() != null ? webView._getContext() : context;
            plugin = WVPluginManager.createPlugin(name, current, webView);
            if (plugin != null) {
                entries.put(name, plugin);
            }
        }
        return plugin;
    }

    public synchronized void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (i_2 plugin : entries.values()) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    public synchronized void onPause() {
        for (i_2 plugin : entries.values()) {
            plugin.onPause();
        }
    }

    public synchronized void onResume() {
        for (i_2 plugin : entries.values()) {
            plugin.onResume();
        }
    }

    public synchronized void onDestroy() {
        for (i_2 plugin : entries.values()) {
            plugin.onDestroy();
        }
        entries.clear();
    }

    public Object b(String name) {
        return getEntry(name);
    }

    public void c(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    public void d() {
        onDestroy();
    }

    public void e() {
        onPause();
    }

    public void g() {
        onResume();
    }
}
