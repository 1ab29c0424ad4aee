/*
 * Installs a JavaScript bridge into a WebView: it runs a forward script read from the app assets,
 * then for each registered bridge name calls WebViewJavascriptBridge.inject with the names of the
 * object's methods marked ELMJavascriptInterface, and finally calls
 * WebViewJavascriptBridge.injectEvent(). injectBridge is the only public entry and does nothing
 * unless the global hybrid config enables the JS bridge. The forward script and the per-class
 * method-name lists are static, shared by all instances and filled on first use.
 */
package me.ele.hb.hybird.helper;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import app.util.HybridLog;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.uc.webview.export.WebView;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config4.AppContext2;

import app.jsbridge.WebJsBridge;

import me.ele.hb.hybird.compatible.ELMJavascriptInterface;

import okio.Okio;

import app.hybird.router.HyBirdGlobalConfig;

import app.util10.IoUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class JsBridgeInjector {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Uses getMethods, so only public methods, inherited ones included, are scanned, and overloads
     * add the same name once each; results are cached per class in a plain HashMap without
     * locking.
     */
    @NonNull
    private List<String> getExposedMethods(Class<?> clazz) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (List) surgeon.surgeon$dispatch("5", new Object[]{this, clazz});
        }
        List<String> exposedMethods = methodCache.get(clazz);
        if (exposedMethods == null) {
            exposedMethods = new ArrayList<>();
            Method[] method = clazz.getMethods();

            for (Method m : method) {
                ELMJavascriptInterface annotation = m.getAnnotation(ELMJavascriptInterface.class);
                if (annotation != null) {
                    // Only the name is kept; the Method object itself is not stored in the cache.
                    m.setAccessible(true);
                    exposedMethods.add(m.getName());
                }
            }
            methodCache.put(clazz, exposedMethods);
        }
        return exposedMethods;
    }

    private void injectObject(WebView webView, String name, Object object) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, webView, name, object});
            return;
        }
        // Objects with no marked methods are skipped, which also keeps the trailing-comma trim
        // below from deleting the opening bracket.
        if (getExposedMethods(object.getClass()).isEmpty()) {
            return;
        }
        StringBuilder js = new StringBuilder();
        js.append("javascript:WebViewJavascriptBridge.inject(\"")
                .append(name)
                .append("\", [");
        // This second lookup is served from the cache filled by the check above.
        for (String methodName : getExposedMethods(object.getClass())) {
            js.append("\"")
                    .append(methodName)
                    .append("\",");
        }
        // Drops the comma after the last name; for methods a and b under LPDWallet the URL becomes
        // javascript:WebViewJavascriptBridge.inject("LPDWallet", ["a","b"]);
        js.deleteCharAt(js.length() - 1)
                .append("]);");
        webView.loadUrl(js.toString());
    }

    /**
     * Loaded by the first constructor call; a failed load stores an empty string, which is
     * non-null, so later instances do not retry.
     */
    private static String forwardJs;
    private final Map<String, Object> bridgeObjects;
    private static final Map<Class<?>, List<String>> methodCache = new HashMap<>();

    private static final String TAG = "g";

    /**
     * All six names map to the same WebJsBridge.instance, so its method list is computed once and
     * announced under each name.
     */
    public JsBridgeInjector() {
        if (forwardJs == null) {
            forwardJs = loadForwardScript();
        }
        bridgeObjects = new HashMap<>();
        bridgeObjects.put("LPDCrowdsourceCommon", WebJsBridge.instance);
        bridgeObjects.put("shareSDK", WebJsBridge.instance);
        bridgeObjects.put("LPDBridgeCenter", WebJsBridge.instance);
        bridgeObjects.put("LPDWebViewInterface", WebJsBridge.instance);
        bridgeObjects.put("LPDWallet", WebJsBridge.instance);
        bridgeObjects.put("LPDWoosInterface", WebJsBridge.instance);
    }

    /**
     * HashMap iteration order is unspecified, so the inject calls may come in any name order, but
     * the injectEvent call always follows all of them.
     */
    private void injectAllObjects(WebView webView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, webView});
            return;
        }
        if (bridgeObjects != null) {
            for (Map.Entry<String, Object> objectEntry : bridgeObjects.entrySet()) {
                injectObject(webView, objectEntry.getKey(), objectEntry.getValue());
            }
        }
        String eventUrl = "javascript:WebViewJavascriptBridge.injectEvent()";
        webView.loadUrl(eventUrl);
    }

    /**
     * Reads the whole asset as UTF-8; any exception is logged and yields an empty string, and the
     * stream is closed quietly whether or not reading succeeded.
     */
    private String loadForwardScript() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        String rawForwardJs = "";
        InputStream forwardScriptStream = null;
        try {
            forwardScriptStream = AppContext2.getContext().getAssets().open("forward.js");
            rawForwardJs = Okio.buffer(Okio.source(forwardScriptStream)).readUtf8();
        } catch (Exception e) {
            HybridLog.logThrowable(TAG, e);
        } finally {
            IoUtils.closeQuietly(forwardScriptStream);
        }
        return rawForwardJs;
    }

    public void injectBridge(WebView webView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, webView});
            return;
        }
        // The forward script is sent before the inject and event calls that target
        // WebViewJavascriptBridge; with an empty forward script the URL sent is just
        // "javascript:".
        if (HyBirdGlobalConfig.getGlobalConfig().isJsBridgeEnabled()) {
            String js = "javascript:" + forwardJs;
            webView.loadUrl(js);
            injectAllObjects(webView);
        }
    }
}
