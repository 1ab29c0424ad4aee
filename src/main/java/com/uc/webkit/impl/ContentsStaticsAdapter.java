/*
 * Implements ContentsStatics operations that are not tied to one view, by forwarding each call to
 * static methods of N, to AwContentsStatics or to the WebContentsDebugging provider. Before a call
 * into N, Java-side values are reshaped: ValueCallbacks pass through ResultConverter.toCallback,
 * maps are flattened into two parallel String arrays, and a null URL array becomes an empty one.
 * Each call into N is repeated once if it throws UnsatisfiedLinkError. The only state is the
 * provider reference set by the constructor, so the methods have no required call order.
 */
package com.uc.webkit.impl;

import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.ContentsStatics;
import com.uc.core.rename.com.google.devtools.build.android.desugar.runtime.g_2;
import com.uc.core.stat.StatEvent;
import com.uc.webview.J.N;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.chromium.android_webview.AwContentsStatics;
import org.chromium.android_webview.AwSettings;
import org.chromium.base.BuildInfo;
import org.chromium.base.Callback;
import org.chromium.base.TraceEvent;
import org.chromium.base.task.PostTask;

final class ContentsStaticsAdapter implements ContentsStatics {
    /**
     * Set only by the constructor; setWebContentsDebuggingEnabled and startRemoteDebugging call
     * into it, and three other methods only call getClass() on it.
     */
    final WebContentsDebugging provider;

    @Override
    public final String getNativeVersion() {
        String version;
        // If this call throws UnsatisfiedLinkError the identical call is made once more; a second
        // UnsatisfiedLinkError is not caught and reaches the caller, and every other N call in
        // this class follows the same pattern.
        try {
            version = N.MakZH510();
        } catch (UnsatisfiedLinkError e) {
            version = N.MakZH510();
        }
        return version;
    }

    @Override
    public final String getDefaultUserAgent() {
        // getClass() is called only so that a null provider throws NullPointerException here; the
        // user agent itself comes from AwSettings and does not depend on the provider.
        provider.getClass();
        return AwSettings.getDefaultUserAgent();
    }

    @Override
    public final void warmUp() {
        provider.getClass();
        try {
            N.MEXcUU70();
        } catch (UnsatisfiedLinkError e) {
            N.MEXcUU70();
        }
    }

    @Override
    public final void clearClientCertPreferences(Runnable runnable) {
        provider.getClass();
        // The caller's runnable is wrapped in UiThreadRunnable and handed to PostTask instead of
        // being run on the calling thread, so this method can return before it runs.
        PostTask.b(org.chromium.content_public.browser.w_2.a, new UiThreadRunnable(runnable));
    }

    @Override
    public final void clearPrecacheResources(String[] urls) {
        Object resources;
        // A null array is replaced by an empty one, so the trace label and both N calls always
        // receive a non-null array; null gives a count of 0.
        if (urls != null)
            resources = urls;
        else
            resources = new String[0];

        // The label carries the array length, so three URLs give "count:3".
        TraceEvent.a("AwContentStatics.clearPrecacheResources", "count:" + ((String[])resources).length);

        // Both N calls get the same array, one after the other, and each has its own single retry.
        try {
            N.MerXZrVM((String[])resources);
        } catch (UnsatisfiedLinkError e) {
            N.MerXZrVM((String[])resources);
        }

        try {
            N.MuisSbui((String[])resources);
        } catch (UnsatisfiedLinkError e) {
            N.MuisSbui((String[])resources);
        }

        TraceEvent.b("AwContentStatics.clearPrecacheResources", null);
    }

    @Override
    public final void generateCodeCache(Map map, ValueCallback callback) {
        Callback callback2 = ResultConverter.toCallback(callback);
        // Both arrays are sized from map.size(), and the loop fills one slot per entry, so every
        // slot is filled and index i pairs a URL with its filename.
        int count = map.size();
        String[] urls = new String[count];
        String[] filenames = new String[count];

        int i = 0;
        for(Object item : map.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            String url = (String) entry.getKey();
            String filename = (String) entry.getValue();
            // Nulls become empty strings instead of being skipped, which keeps the two arrays
            // aligned; for example {"a.js" -> null} gives urls ["a.js"] and filenames [""].
            if(url == null)
                url = "";
            if(filename == null)
                filename = "";
            urls[i] = url;
            filenames[i++] = filename;
        }

        try {
            N.MBMPkDxO(urls, filenames, callback2);
        } catch (UnsatisfiedLinkError e) {
            N.MBMPkDxO(urls, filenames, callback2);
        }
    }

    @Override
    public final void setCodeCache(String[] cache, ValueCallback callback) {
        Callback callback2 = ResultConverter.toCallback(callback);

        try {
            N.MSbaV64z(cache, callback2);
        } catch (UnsatisfiedLinkError e) {
            N.MSbaV64z(cache, callback2);
        }
    }

    @Override
    public final void setWebContentsDebuggingEnabled(boolean enabled) {
        WebContentsDebugging webContentsDebugging = provider;
        webContentsDebugging.getClass();
        // When BuildInfo.e() returns true the request is dropped without any error, so a caller
        // cannot tell from this method whether the setting took effect.
        if (!BuildInfo.e())
            webContentsDebugging.setWebContentsDebuggingEnabled(enabled);
    }

    @Override
    public final void updateUserScript(String filename, HashMap map) {
        // The caller's map is changed in place: the String under "script" is replaced by its byte
        // array; if there is no "script" entry, getBytes throws NullPointerException before N is
        // called.
        String script = (String) map.get("script");
        // The native side receives the script as UTF-8 bytes.
        try {
            map.put("script", script.getBytes("UTF-8"));
        } catch (IOException ioe) {
            // If the encoding fails, the exception goes to g_2.a and the map keeps the original
            // String, which is then still passed to N.
            g_2.a(ioe);
        }
        try {
            N.MefDm5Iq(filename, map);
        } catch (UnsatisfiedLinkError e) {
            N.MefDm5Iq(filename, map);
        }
    }

    @Override
    public final void startPrefetch(String[] urls) {
        try {
            N.Me2g3Koz(urls);
        } catch (UnsatisfiedLinkError e) {
            N.Me2g3Koz(urls);
        }
    }

    @Override
    public final String getResourceString(int id) {
        String string;
        try {
            string = N.Mnvx_rQN(id);
        } catch (UnsatisfiedLinkError e) {
            string = N.Mnvx_rQN(id);
        }
        return string;
    }

    @Override
    public final void getTraceData(ValueCallback callback) {
        AwContentsStatics.c(ResultConverter.toCallback(callback));
    }

    @Override
    public final void sendNativeRequest(String url, String header, String body, String[] extraHeader, String contentType, int timeout, boolean b, String cacheKey, int sw) {
        try {
            N.Mz7cRlde(url, header, body, extraHeader, contentType, timeout, b, cacheKey, sw);
        } catch (UnsatisfiedLinkError e) {
            N.Mz7cRlde(url, header, body, extraHeader, contentType, timeout, b, cacheKey, sw);
        }
    }

    @Override
    public final void recordEvent(String category, String cacheId, int id) {
        // cacheId goes only into the StatEvent as its action, while the N call below receives just
        // the category and id.
        StatEvent event = new StatEvent();
        event.category = category;
        event.action = cacheId;
        event.count = id;
        event.send();
        try {
            N.M5fJeT_I(category, id);
        } catch (UnsatisfiedLinkError e) {
            N.M5fJeT_I(category, id);
        }
        return;
    }

    @Override
    public final void setExtraHeaders(Map map) {
        int count = map.size();
        String[] keys = new String[count];
        String[] values = new String[count];
        int i = 0;
        for(Object item : map.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            // Entries with a null key or value are skipped without compacting, so the arrays keep
            // map.size() slots with nulls at the end; for example {"A":"1","B":null} gives keys
            // ["A", null] and values ["1", null].
            if(key != null && value != null) {
                keys[i] = key;
                values[i++] = value;
            }
        }
        try {
            N.MHzv4rC0(keys, values);
        } catch (UnsatisfiedLinkError e) {
            N.MHzv4rC0(keys, values);
        }
    }

    @Override
    public final void setPackageOverrides(HashMap map, Map map2) {
        AwContentsStatics.a(map, map2);
    }

    @Override
    public final void getCacheStatus(ValueCallback callback) {
        AwContentsStatics.b(ResultConverter.toCallback(callback));
    }

    @Override
    public final void preloadResources(List list, ValueCallback callback) {
        Callback callback2 = ResultConverter.toCallback(callback);
        // An element that is not a String makes toArray throw ArrayStoreException before N is
        // called.
        String[] urls = (String[])list.toArray(new String[list.size()]);
        try {
            N.Mskkzyrz(urls, callback2);
        } catch (UnsatisfiedLinkError e) {
            N.Mskkzyrz(urls, callback2);
        }
    }

    @Override
    public final void storeBlob(String url, byte[] part, ValueCallback callback) {
        Callback callback2 = ResultConverter.toCallback(callback);
        try {
            N.Mwvm2tor(url, part, callback2);
        } catch (UnsatisfiedLinkError e) {
            N.Mwvm2tor(url, part, callback2);
        }
    }

    @Override
    public final void invokeNative(int type, int id, int sw, Object[] objects, ValueCallback callback) {
        Callback callback2 = ResultConverter.toCallback(callback);
        try {
            N.Ml33UnCs(type, id, sw, objects, callback2);
        } catch (UnsatisfiedLinkError e) {
            N.Ml33UnCs(type, id, sw, objects, callback2);
        }
    }

    /**
     * The provider is stored as given and is not checked here; a null provider only fails later,
     * in the methods that use it.
     */
    ContentsStaticsAdapter(WebContentsDebugging webContentsDebugging) {
        provider = webContentsDebugging;
    }

    @Override
    public final void enableJSCoverageInfo(ValueCallback callback) {
        AwContentsStatics.a(ResultConverter.toCallback(callback));
    }

    @Override
    public final void removeUserScript(String filename) {
        try {
            N.Mfj1443u(filename);
        } catch (UnsatisfiedLinkError e) {
            N.Mfj1443u(filename);
        }
    }

    @Override
    public final void requestExtImageDecoderResult(){
        try {
            N.Mvc5hIWZ();
        } catch (UnsatisfiedLinkError e) {
            N.Mvc5hIWZ();
        }
    }

    @Override
    public final void setGpuContextEventCallback(ValueCallback callback) {
        // Unlike the other callback methods, this one passes the ValueCallback to
        // AwContentsStatics without converting it through ResultConverter.
        AwContentsStatics.a(callback);
    }

    @Override
    public final void startRemoteDebugging(String socketName) {
        // The socket name is passed unchanged to the provider as its debug process name.
        provider.setDebugProcessName(socketName);
    }
}
