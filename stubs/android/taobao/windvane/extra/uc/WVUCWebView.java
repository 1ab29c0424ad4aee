// Stand-in for WindVane's web view (Taobao WindVane SDK, not served): pages in it call the registered JS bridge plugins.
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginEntryManager;
import android.taobao.windvane.webview.WVUIModel;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import webview.JsWebView;

/**
 * A UC web view whose pages reach the plugins: window.WindVane.call(name, method, params, ok, fail)
 * goes through the "__windvane__" interface to the plugin registered under that name, and the
 * answer comes back to the page's callbacks.
 */
public class WVUCWebView extends com.uc.webview.export.WebView implements JsWebView {

    static final String BRIDGE_NAME = "__windvane__";

    static final String BRIDGE_SCRIPT = "(function(){if(window.WindVane&&window.WindVane.__native)return;"
            + "var c={},n=0,p=function(r){try{return JSON.parse(r);}catch(e){return r;}};"
            + "window.WindVane={__native:true,call:function(o,m,a,s,f){var t=String(++n);c[t]=[s,f];"
            + "__windvane__.call(o,m,typeof a==='string'?a:JSON.stringify(a||{}),t);},"
            + "onSuccess:function(t,r){var x=c[t];delete c[t];if(x&&x[0])x[0](p(r));},"
            + "onFailure:function(t,r){var x=c[t];delete c[t];if(x&&x[1])x[1](p(r));}};})()";

    private static boolean useSystemWebView;
    private static boolean useTaobaoNetwork = true;

    protected final WVH5PPManager wvh5PPManager = new WVH5PPManager();

    private final WVPluginEntryManager entryManager;
    private final WVUIModel wvUIModel;
    private final Map<String, Object> jsObjects = new HashMap<>();
    private final List<String> earlyScripts = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String currentUrl;
    private String dataOnActive;
    /** The context the view was made with. */
    protected Context context;

    public WVUCWebView(Context context) {
        this(context, null);
    }

    public WVUCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        entryManager = new WVPluginEntryManager(context, this);
        wvUIModel = new WVUIModel(this);
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        android.taobao.windvane.standardmodal.WVStandardEventCenter.register(this);
        setWebViewClient(new h0_2(context));
        setWebChromeClient(new g0_2());
    }

    public static void setUseSystemWebView(boolean use) {
        useSystemWebView = use;
    }

    public static boolean getUseSystemWebView() {
        return useSystemWebView;
    }

    public static void setUseTaobaoNetwork(boolean use) {
        useTaobaoNetwork = use;
    }

    public WVPluginEntryManager getEntryManager() {
        return entryManager;
    }

    public WVUIModel getWvUIModel() {
        return wvUIModel;
    }

    public String getCurrentUrl() {
        return currentUrl != null ? currentUrl : getUrl();
    }

    @Override
    public void loadUrl(String url) {
        currentUrl = url;
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        currentUrl = url;
        super.loadUrl(url, additionalHttpHeaders);
    }

    /** A script run at the start of every page. */
    public void injectJsEarly(String script) {
        earlyScripts.add(script);
    }

    /** Markup (such as a script tag) added to the head at the start of every page. */
    public void injectNodeJsEarly(String node) {
        earlyScripts.add("document.head&&document.head.insertAdjacentHTML('beforeend'," + JSONObject.quote(node) + ")");
    }

    void onPageStartedInternal() {
        for (String script : earlyScripts) {
            evaluateJavascript(script, null);
        }
    }

    void onPageFinishedInternal() {
        evaluateJavascript(BRIDGE_SCRIPT, null);
    }

    public void fireEvent(String event) {
        fireEvent(event, "{}");
    }

    @Override
    public void fireEvent(String event, String data) {
        String detail = data == null || data.isEmpty() ? "{}" : data;
        evaluateJavascript("(function(){var d;try{d=JSON.parse(" + JSONObject.quote(detail) + ");}catch(e){d="
                + JSONObject.quote(detail) + ";}document.dispatchEvent(new CustomEvent(" + JSONObject.quote(event)
                + ",{detail:d}));})()", null);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        entryManager.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        entryManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        entryManager.onResume();
    }

    @Override
    public void destroy() {
        entryManager.onDestroy();
        android.taobao.windvane.standardmodal.WVStandardEventCenter.unregister(this);
        super.destroy();
    }

    /** The screen the view is on (a view made ahead is bound to its screen later). */
    @Override
    public Context _getContext() {
        Context context = getContext();
        return context instanceof android.content.MutableContextWrapper
                ? ((android.content.MutableContextWrapper) context).getBaseContext() : context;
    }

    @Override
    public boolean _post(Runnable action) {
        return post(action);
    }

    @Override
    public void addJsObject(String name, Object object) {
        jsObjects.put(name, object);
    }

    @Override
    public Object getJsObject(String name) {
        return jsObjects.get(name);
    }

    @Override
    public boolean back() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    @Override
    public void clearCache() {
        clearCache(true);
    }

    @Override
    public void evaluateJavascript(String script) {
        evaluateJavascript(script, null);
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        if (script != null && script.startsWith("javascript:")) {
            script = script.substring("javascript:".length());
        }
        super.evaluateJavascript(script, callback);
    }

    @Override
    public String getDataOnActive() {
        return dataOnActive;
    }

    @Override
    public void setDataOnActive(String data) {
        dataOnActive = data;
    }

    @Override
    public String getUserAgentString() {
        return getSettings().getUserAgentString();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void hideLoadingView() {
    }

    @Override
    public void showLoadingView() {
    }

    @Override
    public void refresh() {
        reload();
    }

    /** What the page's script calls. */
    final class Bridge {
        @JavascriptInterface
        public void call(final String name, final String method, final String params, final String token) {
            mainHandler.post(() -> WVJsBridge.getInstance().call(entryManager, WVUCWebView.this, name, method, params, token));
        }
    }
}
