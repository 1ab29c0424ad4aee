/*
 * Implements ISdk2Core mostly as a thin dispatcher: most calls are handed on to a process-wide
 * backend rather than handled here. WPK statistics calls go to WPKStatsUtil or to
 * org.chromium.base.wpkbridge.h_2. HTTP cache, web storage and DNS work is posted as a zero-delay
 * task on org.chromium.base.task.z_2.g. Most rendering, script and cache calls go to the statics
 * of the provider returned by WebViewProviderLocator. Delegates and listeners are stored in shared
 * holders such as NetworkDelegateHost, NetworkHolder, LocationManagerProxy and ServiceMonitor, and
 * offlineResourceClient is the only instance state.
 */
package com.uc.sdk_glue.extension;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.ContainerView;
import com.uc.aosp.android.webkit.ExtImageDecoderLocator;
import com.uc.aosp.android.webkit.PasswordManagerLocator;
import com.uc.aosp.android.webkit.WebViewProviderLocator;
import com.uc.media.MediaPlayerFactoryManager;
import com.uc.media.glue.GlueMediaPlayerFactory;
import com.uc.proc.ServiceMonitor;
import com.uc.sdk_glue.LocationManagerProxy;
import com.uc.sdk_glue.webkit.WebViewAdapter2;
import com.uc.webkit.impl.WebViewChromiumFactoryProvider;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.extension.ExtImageDecoder;
import com.uc.webview.export.extension.ILocationManager;
import com.uc.webview.export.extension.IMultiProcessStatus;
import com.uc.webview.export.extension.INetworkDelegate;
import com.uc.webview.export.extension.INetworkHostingService;
import com.uc.webview.export.extension.IOfflineResourceClient;
import com.uc.webview.export.media.MediaPlayerFactory;
import com.uc.webview.internal.interfaces.ILoginDelegate;
import com.uc.webview.internal.interfaces.ISdk2Core;
import com.uc.webview.internal.interfaces.IStatisticListener;
import com.uc.webview.internal.stats.StatsManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.chromium.android_webview.AwNetworkHostingService;
import org.chromium.base.ThreadWatchdog;
import org.chromium.base.TraceEvent;
import org.chromium.base.task.PostTask;
import org.chromium.base.wpkbridge.WPKStatsUtil;
import org.json.JSONObject;

public final class Sdk2CoreHostImpl implements ISdk2Core {
    public static final int DEFAULT_MODE = 0;

    /**
     * Written in this class only by setOfflineResourceClient, just before an
     * OfflineResourceCallback holding this instance is handed to the provider statics; it is
     * package-private.
     */
    IOfflineResourceClient offlineResourceClient;

    /**
     * The int argument is ignored. This constructor exists only to reach the private one, so
     * ExtensionHelper.registerNativeListener() runs for every instance.
     */
    Sdk2CoreHostImpl(int i) {
        this();
    }

    private Sdk2CoreHostImpl() {
        ExtensionHelper.registerNativeListener();
    }

//    WPK相关
    @Override
    public final void initWpk(Map maps) {
        // Any Exception thrown inside the try, including one from the WPK bridge, is logged under
        // the WPKDebugLog tag and not rethrown, so the caller gets no failure signal.
        try {
            TraceEvent.begin("Sdk2CoreHostImpl.initWpk", null);
            org.chromium.base.wpkbridge.h_2.a(maps);
            TraceEvent.end("Sdk2CoreHostImpl.initWpk", null);
        } catch (Exception e) {
            Log.e("WPKDebugLog","initWpk exception:" + e.toString());
        }

    }

    @Override
    public final void setWpkCustomData(String key, String value, Map maps) {
        WPKStatsUtil.setCustomData(key, value, maps);
    }


    @Override
    public final boolean wpkShouldSample(String name, String category, double sampleRate) {
        return WPKStatsUtil.shouldSample(name, category, sampleRate);
    }

    @Override
    public final void commitWpkFile(String name, Map fields, String value1, String value2, String value3, String value4) {
        WPKStatsUtil.commitFile(name, fields, value1, value2, value3, value4);
    }

    @Override
    public final void commitWpkRecord(String name, Map fields, String value1, String value2) {
        WPKStatsUtil.commitRecord(name, fields, value1, value2);
    }

    @Override
    public final JSONObject getWpkConfigs() {
        return WPKStatsUtil.getJSONConfig();
    }
    @Override
    public final void setWpkConfigs(JSONObject configs) {
        try {
            // This is the same h_2.a entry point that setWpkCommonCustomFields uses, picked here
            // by the leading int 1 with a JSONObject argument; exceptions are only logged.
            org.chromium.base.wpkbridge.h_2.a(1, configs);
        } catch (Exception e) {
            Log.e("WPKDebugLog","setWpkConfigs exception:" + e.toString());
        }

    }

    @Override
    public final void setWpkCommonCustomFields(Map fields) {
        try {
            // This passes the leading int 0 with a Map, while setWpkConfigs passes 1 with a
            // JSONObject; exceptions are logged and swallowed.
            org.chromium.base.wpkbridge.h_2.a(0, fields);
        } catch (Exception e) {
            Log.e("WPKDebugLog","setWpkCommonCustomFields exception:" + e.toString());
        }

    }

    @Override
    public final void setWpkCallback(Map map) {
        // Translates caller-facing callback names into the int codes the WPK bridge takes; these
        // four keys are the only ones accepted.
        HashMap callbackTypes = new HashMap();
        callbackTypes.put("local_encode", 2);
        callbackTypes.put("local_decode", 3);
        callbackTypes.put("upload_encode", 0);
        callbackTypes.put("log_upload_callback", 9);
        try {
            // A null map, or any cast that fails, throws inside the try and ends the loop, so
            // entries after it are not registered. The value is cast to ValueCallback before the
            // key is checked, so even an unknown key holding a non-callback value stops the loop.
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                ValueCallback cb = (ValueCallback) entry.getValue();
                String key = (String) entry.getKey();
                // Unknown keys are logged and skipped, and the loop goes on. For example,
                // {"local_decode": cb, "other": cb2} registers cb under code 3 and logs
                // "setWpkCallback no key:other".
                if (callbackTypes.containsKey(entry.getKey())) {
                    org.chromium.base.wpkbridge.h_2.a(((Integer) callbackTypes.get(key)).intValue(), cb);
                } else {
                    Log.e("WPKDebugLog","setWpkCallback no key:" + key);
                }
            }
        } catch (Exception e) {
            Log.e("WPKDebugLog","setWpkCallback exception:" + e.toString());
        }
    }

    @Override
    public final void setLoginDelegate(ILoginDelegate delegate) {
    }

    @Override
    public final void setHttpCacheMaxSize(int maxSize, ValueCallback callback) {
        // The task is posted with zero delay, so this method returns before the cache work runs.
        // The cache, storage and DNS methods below follow the same pattern, each wrapping its
        // arguments in its own task object.
        PostTask.postDelayedTask(org.chromium.base.task.z_2.g, new DefaultValueProvider(maxSize, callback), 0L);
    }

    @Override
    public final void clearHttpCache(Runnable callback) {
        PostTask.postDelayedTask(org.chromium.base.task.z_2.g, new ClearHttpCacheTask(callback), 0L);
    }

    @Override
    public final void removeResourcesFromHttpCache(String[] urls, Runnable callback) {
        PostTask.postDelayedTask(org.chromium.base.task.z_2.g, new ObjectResolver(urls, callback), 0L);
    }

    @Override
    public final void getResourceFromHttpCache(String url, ValueCallback callback) {
        PostTask.postDelayedTask(org.chromium.base.task.z_2.g, new Assignable(this, url, callback), 0L);
    }

    @Override
    public final void computeHttpCacheSize(ValueCallback callback) {
        PostTask.postDelayedTask(org.chromium.base.task.z_2.g, new ComputeCacheSizeTask(callback), 0L);
    }

    @Override
    public final void deleteWebStorageData(String origin, Runnable callback) {
        PostTask.postDelayedTask(org.chromium.base.task.z_2.g, new DoubleParser(origin, callback), 0L);
    }

    @Override
    public final void updateDnsCache(String[] hosts) {
        // Null or empty input posts nothing. The hosts are joined into one space-separated string
        // with a trailing space: for example, {"a.com", "b.com"} becomes "a.com b.com ". A null
        // element is appended as the text null.
        if (hosts != null && hosts.length != 0) {
            StringBuilder builder = new StringBuilder();
            String[] items = hosts;
            int count = hosts.length;
            for (int index = 0; index < count; ++index) {
                String it = items[index];
                builder.append(it).append(" ");
            }
            final String string = builder.toString();
            PostTask.postDelayedTask(org.chromium.base.task.z_2.g, new ProviderStringRunnable(string), 0L);
        }
    }

    @Override
    public final void clearDnsCache(String host) {
        PostTask.postDelayedTask(org.chromium.base.task.z_2.g, new ClearDnsCacheRunnable(host), 0L);
    }

    /**
     * This and the other statics calls cast WebViewProviderLocator.getProvider() to
     * WebViewChromiumFactoryProvider, so any other provider type throws ClassCastException.
     */
    @Override
    public final void setCodeCache(String[] urls, ValueCallback callback) {
        ((WebViewChromiumFactoryProvider) WebViewProviderLocator.getProvider()).getStatics().setCodeCache(urls, callback);
    }

    @Override
    public final void enableJSCoverageInfo(ValueCallback callback) {
        ((WebViewChromiumFactoryProvider) WebViewProviderLocator.getProvider()).getStatics().enableJSCoverageInfo(callback);
    }

    @Override
    public final void generateCodeCache(Map resources, ValueCallback callback) {
        ((WebViewChromiumFactoryProvider) WebViewProviderLocator.getProvider()).getStatics().generateCodeCache(resources, callback);
    }


    @Override
    public final void preloadResource(String url, int type, int flags, Map headers, ValueCallback callback) {
    }

    @Override
    public final void requestExtImageDecoderResult() {
        ((WebViewChromiumFactoryProvider) WebViewProviderLocator.getProvider()).getStatics().requestExtImageDecoderResult();
    }

    @Override
    public final void setExtImageDecoder(ExtImageDecoder.ExtImageDecoderParam extImageDecoderParam, ValueCallback valueCallback, ValueCallback valueCallback2) {
        // The decoder is registered only when org.chromium.base.global_settings.e_2.u() returns
        // true. It is then recorded in two places with the same parameters: in
        // ExtImageDecoderLocator, which also receives both callbacks, and in the provider statics.
        if (org.chromium.base.global_settings.e_2.u()) {
            ExtImageDecoderLocator.getInstance().setDecoder(extImageDecoderParam.format, extImageDecoderParam.version, extImageDecoderParam.decoderPath, extImageDecoderParam.dependedPath, extImageDecoderParam.filenameExtension, extImageDecoderParam.headerLength, extImageDecoderParam.progressiveDecode, extImageDecoderParam.mime, extImageDecoderParam.sniffOffset, valueCallback, valueCallback2);
            ((WebViewChromiumFactoryProvider) WebViewProviderLocator.getProvider()).getStatics().setExtImageDecoder(extImageDecoderParam.format, extImageDecoderParam.version, extImageDecoderParam.decoderPath, extImageDecoderParam.dependedPath, extImageDecoderParam.filenameExtension, extImageDecoderParam.headerLength, extImageDecoderParam.progressiveDecode, extImageDecoderParam.mime, extImageDecoderParam.sniffOffset);
        } else if (valueCallback != null) {
            // When registration is skipped, only the first callback is told, with the Integer 3,
            // and the second callback is not called. If the first callback is null, the skip is
            // silent.
            valueCallback.onReceiveValue(Integer.valueOf(3));
        }
    }


    @Override
    public final Object createJSInterface(Object target) {
        // Each call returns a new JSInterfaceImpl.
        return new JSInterfaceImpl();
    }

    /**
     * jsInterface is cast to JSInterfaceImpl, so it must be an object from createJSInterface;
     * anything else throws ClassCastException. The same holds for getUrlFromJSInterface.
     */
    @Override
    public final Object getJSRoute(Object jsInterface) {
        return ((JSInterfaceImpl) jsInterface).getRoute();
    }

    @Override
    public final String getUrlFromJSInterface(Object jsInterface) {
        return ((JSInterfaceImpl) jsInterface).getUrl();
    }

    /**
     * sender must be a RouteMessageSender, as id 1 in invoke also expects.
     */
    @Override
    public final void sendMessageToJS(Object sender, Object[] args, ValueCallback callback) {
        ((RouteMessageSender) sender).sendRouteMessage(args, callback);
    }

    /**
     * Dispatches on id to a fixed set of operations, and an unknown id returns null. Id 7 returns
     * Boolean.TRUE, id 4 returns queryState(), id 1 returns a route ID, and every other handled id
     * forwards to the provider statics and returns null. For ids that check their arguments, a
     * null args array or a wrong length returns null without forwarding.
     */
    @Override
    public final Object invoke(int id, Object[] args) {
        Arrays.toString(args);
        if (id == 7) {
            return Boolean.TRUE;
        }
        // Id 1 needs a non-empty args array: a RouteMessageSender in args[0] yields its route ID
        // and anything else yields null. An empty array throws ArrayIndexOutOfBoundsException.
        if (id == 1) {
            if (args == null) return null;
            if (args[0] instanceof RouteMessageSender) {
                return ((RouteMessageSender) args[0]).getRouteId();
            }
            return null;
        }
        if (id == 2) {
            // Id 2 requires exactly two arguments: a List, then a ValueCallback.
            if (args == null || args.length != 2) return null;
            ((WebViewChromiumFactoryProvider) WebViewProviderLocator.getProvider()).getStatics().queryList((List) args[0], (ValueCallback) args[1]);
            return null;
        }
        if (id == 3) {
            // Id 3 requires exactly three arguments: a String, a byte array and a ValueCallback.
            if (args == null || args.length != 3) return null;
            ((WebViewChromiumFactoryProvider) WebViewProviderLocator.getProvider()).getStatics().sendData((String) args[0], (byte[]) args[1], (ValueCallback) args[2]);
            return null;
        }
        // Id 4 ignores args entirely and returns the result of the statics' queryState() directly.
        if (id == 4) return ((WebViewChromiumFactoryProvider) WebViewProviderLocator.getProvider()).getStatics().queryState();
        if (id == 5) {
            // Id 5 requires three arguments: two Strings and an Integer. The Integer is unboxed,
            // so a null third argument throws NullPointerException.
            if (args == null || args.length != 3) return null;
            ((WebViewChromiumFactoryProvider) WebViewProviderLocator.getProvider()).getStatics().setParam((String) args[0], (String) args[1], ((Integer) args[2]).intValue());
            return null;
        }
        // Every id other than 6 is settled in this block. Each of the two negative ids requires
        // exactly one argument: a Map for updateConfig, or a String array for updateArgs.
        if (id != 6) {
            if (id == -125353134) {
                if (args == null || args.length != 1) return null;
                ((WebViewChromiumFactoryProvider) WebViewProviderLocator.getProvider()).getStatics().updateConfig((Map) args[0]);
                return null;
            }
            if (id == -1922762136) {
                if (args == null || args.length != 1) return null;
                ((WebViewChromiumFactoryProvider) WebViewProviderLocator.getProvider()).getStatics().updateArgs((String[]) args[0]);
                return null;
            }
            return null;
        }
        // Only id 6 gets here. It requires exactly one argument, a ValueCallback, which is passed
        // to requestState.
        if (args == null) return null;
        if (args.length != 1) return null;
        ((WebViewChromiumFactoryProvider) WebViewProviderLocator.getProvider()).getStatics().requestState((ValueCallback) args[0]);
        return null;
    }

    @Override
    public final void precacheResources(Map maps, Map maps1) {
        // A null or empty first map does nothing, and in that case the second map is not forwarded
        // either.
        if (maps != null && !maps.isEmpty()) {
            HashMap responses = new HashMap();
            Iterator iterator = maps.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String url = (String) entry.getKey();
                WebResourceResponse response = (WebResourceResponse) entry.getValue();
                // Entries with a null response or an empty URL are dropped one by one, without
                // failing the rest of the batch.
                if (response == null) continue;
                if (TextUtils.isEmpty((CharSequence) ( url ))) continue;
                // Each export-package response is rebuilt as the aosp-package type from only its
                // mime type, encoding and data. The second map is passed to the statics unchanged.
                responses.put(url, new com.uc.aosp.android.webkit.WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getData()));
            }
            ((WebViewChromiumFactoryProvider) WebViewProviderLocator.getProvider()).getStatics().precacheResources((Map) responses, (Map) maps1);
        }

    }
    @Override
    public final void reloadFonts() {
        // Tracks whether any earlier WebView in the loop had a URL, and null adapters are skipped.
        // Each adapter receives the flag as it stood before its own URL is checked. For example,
        // with adapters A (no URL), B (URL) and C, A and B get true, C gets false, and the global
        // reload below is skipped.
        boolean noPageLoaded = true;
        for (Iterator it = ExtensionManagerHolder.instance.getWebViews().iterator(); it.hasNext();) {
            WebViewAdapter2 adapter2 = (WebViewAdapter2) it.next();
            if (adapter2 != null) {
                adapter2.getWebViewImpl().reloadFonts(noPageLoaded);
                if (adapter2.getUrl() != null) {
                    noPageLoaded = false;
                }
            }
        }

        // Fonts are also reloaded through the provider statics only when no WebView had a URL,
        // which includes the case of no WebViews at all.
        if (noPageLoaded) {
            WebViewChromiumFactoryProvider factoryProvider = (WebViewChromiumFactoryProvider) WebViewProviderLocator.getProvider();
            factoryProvider.getStatics().reloadFonts();
        }
    }

    @Override
    public final void startRemoteDebugging(String address) {
        ((WebViewChromiumFactoryProvider) WebViewProviderLocator.getProvider()).getStatics().startRemoteDebugging(address);
    }

    @Override
    public final void setGpuContextEventCallback(ValueCallback valueCallback) {
        ((WebViewChromiumFactoryProvider) WebViewProviderLocator.getProvider()).getStatics().setGpuContextEventCallback(valueCallback);
    }

    @Override
    public final void clearPrecacheResources(String[] urls) {
        ((WebViewChromiumFactoryProvider) WebViewProviderLocator.getProvider()).getStatics().clearPrecacheResources(urls);
    }

    @Override
    public final void setThreadNotRespondingCallback(ValueCallback outerCallback) {
        ThreadWatchdog.setCallback(outerCallback);
    }

    @Override
    public final void updateUserScript(String name, HashMap args) {
        WebViewChromiumFactoryProvider factoryProvider = (WebViewChromiumFactoryProvider) WebViewProviderLocator.getProvider();
        factoryProvider.getStatics().updateUserScript(name, args);
    }

    @Override
    public final void removeUserScript(String name) {
        ((WebViewChromiumFactoryProvider) WebViewProviderLocator.getProvider()).getStatics().removeUserScript(name);
    }
    @Override
    public final void setMultiProcessStatusCallback(IMultiProcessStatus statusCallback) {
        // A null callback returns early, so ServiceMonitor's health listener is not touched;
        // otherwise the callback is wrapped in a MultiProcessStatusAdapter.
        if (statusCallback == null) return;

        ServiceMonitor.setHealthListener(new MultiProcessStatusAdapter(statusCallback));
    }

    @Override
    public final void setStatisticListener(IStatisticListener listener) {
        ExtensionHelper.setStatisticListener(listener);
    }

    @Override
    public final void setNetworkDelegate(int wh, INetworkDelegate iNetworkDelegate) {
        NetworkDelegateHost.setDelegate(wh,iNetworkDelegate);
    }

    @Override
    public final void setLocationManager(ILocationManager iLocationManager) {
        LocationManagerProxy.getInstance().setLocationManager(iLocationManager);
    }

    @Override
    public final void clearClientCertPreferences(Runnable callback) {
        // Any exception, including a failure to get or cast the provider, is caught and dropped.
        // The callback is then never handed to the provider.
        try {
            // Touch ContainerView so its static state is initialised first.
            int unused = ContainerView.sInitState;
            ((WebViewChromiumFactoryProvider) WebViewProviderLocator.getProvider()).getStatics().clearClientCertPreferences(callback);
        } catch (Exception e) {
            e.toString();
        }

    }

    @Override
    public final void setWebContentsDebuggingEnabled(boolean enabled) {
        // Any exception is caught and ignored, so the setting can fail to apply without the caller
        // knowing.
        try {
            // Touch ContainerView so its static state is initialised first.
            int unused = ContainerView.sInitState;
            ((WebViewChromiumFactoryProvider) WebViewProviderLocator.getProvider()).getStatics().setWebContentsDebuggingEnabled(enabled);
        } catch (Exception e) {
            e.toString();
        }

    }

    @Override
    public final String getDefaultUserAgent(Context context) {
        // On any exception this returns the empty string instead of a user agent, so callers
        // should treat "" as unavailable.
        try {
            return ((WebViewChromiumFactoryProvider) WebViewProviderLocator.getProvider()).getStatics().getDefaultUserAgent();
        } catch (Exception e) {
            e.toString();
            return "";
        }
    }

    @Override
    public final void getAllUsernamePassword(Context context, ValueCallback valueCallback) {
        PasswordManagerLocator.getInstance(context).getAllUsernamePassword(valueCallback);
    }

    @Override
    public final void timeToCommitCoreStats() {
        StatsManager.timeToCommit();
    }

    @Override
    public final void setNetworkHostingService(INetworkHostingService iNetworkHostingService) {
        // NetworkHolder.network is one shared provider. The service is stored on it before
        // registration, so the provider already holds the service when AwNetworkHostingService
        // receives it. Passing null clears the stored service and registers null.
        NetworkHostingProvider provider = NetworkHolder.network;
        provider.hostingService = iNetworkHostingService;
        if (iNetworkHostingService != null) {
            AwNetworkHostingService.setHostingService(provider);
        } else {
            AwNetworkHostingService.setHostingService(null);
        }
    }

    @Override
    public final void setOfflineResourceClient(IOfflineResourceClient client) {
        // The client is stored before the OfflineResourceCallback wrapping this instance is
        // registered, so the field is already set when the provider receives the callback.
        offlineResourceClient = client;
        ((WebViewChromiumFactoryProvider) WebViewProviderLocator.getProvider()).getStatics().setOfflineResourceClient(new OfflineResourceCallback(this));
    }

    @Override
    public final void setMediaPlayerFactory(MediaPlayerFactory factory) {
        MediaPlayerFactoryManager.setFactory(new GlueMediaPlayerFactory(factory));
    }

}
