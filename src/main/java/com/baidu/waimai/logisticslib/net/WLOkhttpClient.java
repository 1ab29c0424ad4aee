/*
 * Wraps one OkHttpClient to send asynchronous HTTP requests, optionally resolving hosts through
 * WMDNS and always limited to HTTP/1.1. The public sendRequest overloads turn RequestParams into a
 * RequestBody and a query string. They then build a Request tagged with the caller's tag,
 * optionally adding headers, an upload progress listener and a CacheControl, and enqueue it with
 * the given Callback. When isAddToHandlingCalls is true, each send first cancels queued or running
 * calls with the same tag and records the new call in a static map shared by all instances, so a
 * new tracked request replaces any earlier one with that tag.
 */
package com.baidu.waimai.logisticslib.net;

import app.env.AppConfig;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

public class WLOkhttpClient {
    /**
     * 正在处理的请求，按tag保存
     */
    private static final ConcurrentHashMap<Object, Call> mHandlingCalls = new ConcurrentHashMap<Object, Call>();

    private OkHttpClient mHttpClient;

    /**
     * Returns the live shared map itself, so callers see and can act on the current tracked calls.
     */
    public static ConcurrentHashMap<Object, Call> getHandlingCalls() {
        return mHandlingCalls;
    }

    /**
     * The shorter constructors fill in defaults: a fresh builder, WMDNS enabled and a dns timeout
     * of 600.
     */
    public WLOkhttpClient(Context context) {
        this(context, null);
    }

    public WLOkhttpClient(Context context, OkHttpClient.Builder builder) {
        this(context, builder, true);
    }

    public WLOkhttpClient(Context context, OkHttpClient.Builder builder, boolean useLibDns) {
        this(context, builder, useLibDns, 600L);
    }

    public WLOkhttpClient(Context context, OkHttpClient.Builder builder, boolean useLibDns, long dnsTimeout) {
        if (builder == null) {
            builder = new OkHttpClient.Builder();
        }
        // WMDNS is installed only when requested and neither http.proxyHost nor https.proxyHost is
        // set; otherwise the builder keeps whatever resolver it already has.
        if (useLibDns && !hasProxy()) {
            builder.dns(new WMDNS(context, dnsTimeout));
        }
        // 强制使用HTTP/1.1协议
        builder.protocols(Util.immutableList(Protocol.HTTP_1_1));
        // A builder passed in by the caller is changed in place (dns and protocols) before it is
        // built.
        mHttpClient = builder.build();
        // Clears the shared map for every instance without cancelling the calls in it, so calls
        // tracked by an earlier client are no longer replaced by tag through the map.
        mHandlingCalls.clear();
    }

    /**
     * Untracked send: no tag, and nothing is cancelled or recorded.
     */
    public Call sendRequest(String url, RequestParams urlParams, RequestParams bodyParams, Callback callback) {
        return sendRequest(url, urlParams, bodyParams, callback, null, false);
    }

    public Call sendRequest(String url, RequestParams urlParams, RequestParams bodyParams, Callback callback, String tag, boolean isAddToHandlingCalls) {
        // The null is cast so the overload taking a progress listener is chosen rather than the
        // CacheControl one.
        return sendRequest(url, urlParams, bodyParams, callback, tag, isAddToHandlingCalls, (UIProgressRequestListener) null);
    }

    /**
     * bodyParams decides the method: with a body the request is a POST, with null it stays a GET.
     */
    public Call sendRequest(String url, RequestParams urlParams, RequestParams bodyParams, Callback callback, String tag, boolean isAddToHandlingCalls, CacheControl cacheControl) {
        RequestBody body = null;
        if (bodyParams != null) {
            body = bodyParams.buildRequestBody();
        }

        return sendRequestBody(url, urlParams, body, callback, tag, isAddToHandlingCalls, null, cacheControl);
    }

    public Call sendRequest(String url, RequestParams urlParams, RequestParams bodyParams, Callback callback, String tag, boolean isAddToHandlingCalls, UIProgressRequestListener progressRequestlistener) {
        RequestBody body = null;
        if (bodyParams != null) {
            body = bodyParams.buildRequestBody();
        }

        return sendRequestBody(url, urlParams, body, callback, tag, isAddToHandlingCalls, progressRequestlistener, null);
    }

    /**
     * headers must not be null, since the overload it calls iterates over it directly.
     */
    public Call sendRequest(String url, HashMap headers, RequestParams urlParams, RequestParams bodyParams, Callback callback, String tag, boolean isAddToHandlingCalls, UIProgressRequestListener progressRequestlistener) {
        RequestBody body = null;
        if (bodyParams != null) {
            body = bodyParams.buildRequestBody();
        }

        return sendRequest(url, headers, urlParams, body, callback, tag, isAddToHandlingCalls, progressRequestlistener, null);
    }


    /**
     * Sends a caller-built request; the builder's tag is set to tag before building, and the same
     * tracking rules as in the private overload apply.
     */
    public Call sendRequestBody(Request.Builder builder, Callback callback, String tag, boolean isAddToHandlingCalls) {
        Request request = builder.tag(tag).build();
        Call call = mHttpClient.newCall(request);
        // tag must be non-null on this path, since ConcurrentHashMap rejects null keys.
        if (isAddToHandlingCalls) {
            // cancelCall only searches this client's dispatcher; the map lookup below also cancels
            // a tracked call with this tag that another instance sent.
            cancelCall(tag);
            if (mHandlingCalls.containsKey(tag)) {
                Call handlingCall = mHandlingCalls.get(tag);
                Log.e("jsonCallback", "cancel the Call " + handlingCall.request().tag() + "---" + handlingCall);
                handlingCall.cancel();
            }
            mHandlingCalls.put(tag, call);
            Log.e("jsonCallback", "putting the Call " + tag + "---" + call);
        }
        // Enqueued only after the map update, so a tracked call is already recorded when it
        // starts.
        call.enqueue(callback);

        return call;
    }

    /**
     * Shared path for the RequestParams overloads: builds the query URL, wraps the body for
     * progress reporting when a listener is given, and applies cacheControl only when it is
     * non-null.
     */
    private Call sendRequestBody(String url, RequestParams urlParams, RequestBody body, Callback callback, String tag, boolean isAddToHandlingCalls, ProgressRequestListener progressRequestlistener, CacheControl cacheControl) {
        String queryUrl = getQueryUrl(url, urlParams);
        Request.Builder builder = new Request.Builder();
        builder.url(queryUrl);
        if (body != null) {
            if (progressRequestlistener != null) {
                builder.post(ProgressHelper.addProgressRequestListener(body, progressRequestlistener));
            } else {
                builder.post(body);
            }
        }
        Request request;
        if (cacheControl == null) {
            request = builder.tag(tag).build();
        } else {
            request = builder.tag(tag).cacheControl(cacheControl).build();
        }
        Call call = mHttpClient.newCall(request);
        if (isAddToHandlingCalls) {
            cancelCall(tag);
            if (mHandlingCalls.containsKey(tag)) {
                Call handlingCall = mHandlingCalls.get(tag);
                Log.e("jsonCallback", "cancel the Call " + handlingCall.request().tag() + "---" + handlingCall);
                handlingCall.cancel();
            }
            mHandlingCalls.put(tag, call);
            Log.e("jsonCallback", "putting the Call " + tag + "---" + call);
        }
        call.enqueue(callback);

        return call;
    }

    /**
     * Same steps as the private sendRequestBody, plus each header whose value is non-null is
     * added; entries with null values are skipped.
     */
    public Call sendRequest(String url, HashMap<String, String> headers, RequestParams urlParams, RequestBody body, Callback callback, String tag, boolean isAddToHandlingCalls, ProgressRequestListener progressRequestlistener, CacheControl cacheControl) {
        String queryUrl = getQueryUrl(url, urlParams);
        Request.Builder builder = new Request.Builder();
        builder.url(queryUrl);

        Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entra = iterator.next();
            if (entra.getValue() != null) {
                builder.addHeader(entra.getKey(), entra.getValue());
            }
        }
        if (body != null) {
            if (progressRequestlistener != null) {
                builder.post(ProgressHelper.addProgressRequestListener(body, progressRequestlistener));
            } else {
                builder.post(body);
            }
        }
        Request request;
        if (cacheControl == null) {
            request = builder.tag(tag).build();
        } else {
            request = builder.tag(tag).cacheControl(cacheControl).build();
        }
        Call call = mHttpClient.newCall(request);
        if (isAddToHandlingCalls) {
            cancelCall(tag);
            if (mHandlingCalls.containsKey(tag)) {
                Call handlingCall = mHandlingCalls.get(tag);
                Log.e("jsonCallback", "cancel the Call " + handlingCall.request().tag() + "---" + handlingCall);
                handlingCall.cancel();
            }
            mHandlingCalls.put(tag, call);
            Log.e("jsonCallback", "putting the Call " + tag + "---" + call);
        }
        call.enqueue(callback);

        return call;
    }

    /**
     * Cancels every queued and running call of this client regardless of tag; the shared map keeps
     * its entries.
     */
    public void cancelAll() {
        mHttpClient.dispatcher().cancelAll();
    }

    /**
     * Reads JVM system properties, checking https.proxyHost only when http.proxyHost is empty or
     * unset.
     */
    private boolean hasProxy() {
        String host = System.getProperty("http.proxyHost");
        if (TextUtils.isEmpty(host)) {
            host = System.getProperty("https.proxyHost");
        }

        return !TextUtils.isEmpty(host);
    }

    /**
     * Each pair is appended as '&', encoded key, '=', encoded value after the rehosted URL, and no
     * '?' is added. Example: if rehost returns 'h/p?a=1' and the params hold key 'q' with value 'a
     * b&c', the result is 'h/p?a=1&q=a+b%26c'. Pair order follows HashMap iteration, not
     * insertion.
     */
    private String getQueryUrl(String url, RequestParams param) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(AppConfig.getInstance().rehost(url));
        if (param != null) {
            HashMap<String, String> paraHashtable = param.getUrlParams();
            if (paraHashtable != null && paraHashtable.size() > 0) {
                Iterator<Map.Entry<String, String>> iterator = paraHashtable.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entra = iterator.next();
                    String key = entra.getKey();
                    String value = entra.getValue();
                    // An encoding exception is printed and the loop moves on to the next pair.
                    try {
                        stringBuilder.append("&");
                        stringBuilder.append(URLEncoder.encode(key, "UTF-8"));
                        stringBuilder.append("=");
                        stringBuilder.append(URLEncoder.encode(value, "UTF-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Matches by equals on the request tag; a null tag cancels nothing.
     */
    private void cancelCall(String tag) {
        if (tag != null) {
            for (Call call : mHttpClient.dispatcher().queuedCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
            for (Call call : mHttpClient.dispatcher().runningCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }
}
