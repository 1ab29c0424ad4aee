/*
 * Feeds the T2 scripts into a WVUCWebView, with both entry points gated by
 * OnlineConfig.isJsT2InjectEnabledForH5. preloadEarly injects early a startup-params script built
 * from an OnlineConfig JSON string, a preload script tag, and each script registered through
 * addScript. injectLoaderScript evaluates a self-contained loader that appends the remote T2
 * script to the page once. Registered scripts live in a static ConcurrentHashMap keyed by
 * caller-chosen names, so they reach every WebView preloaded after they are added and until they
 * are removed.
 */
package me.ele.hb.hybird.helper;

import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.util.OnlineConfig;

/**
 * t2 脚本注入支持
 */
public final class JsInjector {
    private static transient ISurgeon $surgeonFlag;
    /**
     * 核心逻辑是动态注入 t2 的远程 js
     */
    private static final String T2_LOADER =
            "(function(){" +
                    // 避免重复执行
                    "if(window.HASINJECTT2SCRIPT){" +
                    "console.log(\"has load inject_jst2: \"+window.HASINJECTT2SCRIPT);return}" +
                    "window.HASINJECTT2SCRIPT=false;" +
                    // 等候 dom ready
                    "function onDOMReady(callback){" +
                    "var readyRE=/complete|loaded|interactive/;" +
                    "if(readyRE.test(document.readyState)){" +
                    "setTimeout(function(){" +
                    "callback()" +
                    "},1)" +
                    "}else{" +
                    "document.defaultView.addEventListener(\"DOMContentLoaded\",function(){" +
                    "callback()" +
                    "},false)}}" +
                    "onDOMReady(function(){" +
                    // 只加载一次，防止重复加载
                    "if(!window.HASINJECTT2SCRIPT){" +
                    // 动态插入远程脚本
                    "var script,body=document.body||document.documentElement;" +
                    "script=document.createElement(\"script\");" +
                    "script.async=true;" +
                    "script.charset=\"UTF-8\";" +
                    "script.src=\"https://g.alipay.com/@ali/t2@dev-S29001103353/dist/alipay.min.js\";" +
                    // 标记 snapshot-delete
                    "script.setAttribute('snapshot-delete','1');" +
                    "body.appendChild(script);" +
                    "console.log(\"load inject_jst2 success\");" +
                    "window.HASINJECTT2SCRIPT=true" +
                    "}" +
                    "})" +
                    "})();";

    /**
     * 预加载脚本
     */
    private static final String PRELOAD = "<script type='text/javascript' snapshot-delete='1' charset='utf-8' src='https://g.alipay.com/@ali/t2@dev-S29001103353/dist/preload.min.js'></script>";

    /**
     * 执行 t2 加载脚本
     *
     * @param webView UC webview
     */
    public static void injectLoaderScript(WVUCWebView webView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{webView});
            return;
        }
        // Only forwards to runLoaderScript, where the online switch is checked.
        runLoaderScript(webView);
    }

    /**
     * 提早注入启动参数和预加载脚本
     *
     * @param webView UC webview
     */
    public static void preloadEarly(WVUCWebView webView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{webView});
            return;
        }
        injectEarlyScripts(webView);
    }

    /**
     * 执行加载脚本
     *
     * @param webView Uc webview
     */
    private static void runLoaderScript(WVUCWebView webView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{webView});
            return;
        }
        // The switch is read on every call rather than cached in this class.
        if (!OnlineConfig.isJsT2InjectEnabledForH5()) {
            return;
        }
        String loaderScript = getLoaderScript();
        if (!TextUtils.isEmpty(loaderScript)) {
            webView.evaluateJavascript(loaderScript);
        }
    }

    /**
     * 提前注入 js 代码：
     * {@link WVUCWebView#injectJsEarly(String)} 注入启动参数和已添加的脚本，
     * {@link WVUCWebView#injectNodeJsEarly(String)} 注入预加载的 script 标签。
     *
     * @param webView Uc webview
     */
    private static void injectEarlyScripts(WVUCWebView webView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{webView});
            return;
        }
        if (!OnlineConfig.isJsT2InjectEnabledForH5()) {
            return;
        }
        // Startup params are handed to the view before the preload tag and before the registered
        // scripts.
        String stringBuilder = getStartupParamsScript();
        if (!TextUtils.isEmpty(stringBuilder)) {
            webView.injectJsEarly(stringBuilder);
        }
        String preloadScript = getPreloadScriptTag();
        if (!TextUtils.isEmpty(preloadScript)) {
            webView.injectNodeJsEarly(preloadScript);
        }
        // Iterates a live ConcurrentHashMap view, so scripts added or removed during the loop may
        // or may not be seen, and the order among keys is unspecified.
        for (String script : injectedScripts.values()) {
            webView.injectJsEarly(script);
        }
    }

    /**
     * 构造启动参数，根据配置的 json 串生成
     *
     * @return 启动参数
     */
    public static String getStartupParamsScript() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{});
        }
        String attribute = OnlineConfig.getJsT2InjectParamH5();
        if (TextUtils.isEmpty(attribute)) {
            return "";
        }
        // Parsing then re-serializing normalizes the text, e.g. {"a": 1} becomes {"a":1};
        // malformed JSON makes fastjson throw, and the exception propagates to the caller.
        JSONObject paramsObject = JSON.parseObject(attribute);
        String paramsJson = paramsObject.toJSONString();
        if (TextUtils.isEmpty(paramsJson)) {
            return "";
        }
        // With config {"a":1} the script ends in
        // window.ALSCJST2.startupParams.h5_inject_jst2_param = {"a":1}; each run replaces
        // window.ALSCJST2 with a fresh object.
        return "window.ALSCJST2={}; \n" + "window.ALSCJST2.startupParams = {}; \n" + "window.ALSCJST2.startupParams.h5_inject_jst2_param = " + paramsJson;
    }

    /**
     * 获取 loader 脚本，该 js 用于加载远程的 t2 脚本
     *
     * @return loader js
     */
    @NonNull
    public static String getLoaderScript() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{});
        }
        // The loader is an immediately invoked function guarded by window.HASINJECTT2SCRIPT: a
        // first run sets the flag false and schedules a DOM-ready callback, which appends an async
        // UTF-8 script tag marked snapshot-delete and sets the flag true. A rerun after that
        // returns at once; a rerun before DOM ready adds a second callback, but it finds the flag
        // true and skips. If the document is already interactive, loaded or complete, the callback
        // runs on a 1 ms timeout instead of waiting for DOMContentLoaded.
        return T2_LOADER;
    }

    /**
     * 获取预加载的 script 标签，该 js 用于加载远程的预加载脚本
     *
     * @return 预加载脚本的 script 标签
     */
    @NonNull
    public static String getPreloadScriptTag() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{});
        }
        // The fixed script tag is markup, which is why injectEarlyScripts passes it to
        // injectNodeJsEarly instead of injectJsEarly.
        return PRELOAD;
    }

    /**
     * Static and concurrent, so scripts registered from any thread are shared by every WebView
     * preloaded afterwards.
     */
    private static final Map<String, String> injectedScripts = new ConcurrentHashMap<>();

    public static void addScript(@NonNull String key, @NonNull String script) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{key, script});
            return;
        }
        // A repeated key replaces the earlier script; ConcurrentHashMap rejects a null key or
        // value with NullPointerException.
        injectedScripts.put(key, script);
    }

    public static void removeScript(@NonNull String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{key});
            return;
        }
        // Removing an absent key does nothing; removal affects only later preloadEarly calls, not
        // views already preloaded.
        injectedScripts.remove(key);
    }
}
