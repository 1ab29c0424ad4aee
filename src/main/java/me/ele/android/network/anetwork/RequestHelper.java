/*
 * Converts the app's Request model into the network SDK's HttpRequest2 and collects per-call
 * metrics. buildRequest copies the URL, headers, method, selected option keys and trace context,
 * and wraps the body as a BodyEntry that serializes only when written. addServerIpHeader uses
 * getSessionIp to find the live session for a URL and tags the request with that session's IP.
 * buildMetrics combines the request, response code, headers and statistics with the time elapsed
 * since startNs. It reads the shared host-to-strategy map returned by getConnStrategyCache to fill
 * in the server IP. Each method first offers its call to the static hook under its own key string.
 */
package me.ele.android.network.anetwork;

import android.os.Parcel;
import android.text.TextUtils;

import anet.channel.Config;
import anet.channel.Session;
import anet.channel.SessionCenter;
import anet.channel.entity.ENV;
import anet.channel.request.BodyEntry;
import anet.channel.strategy.IConnStrategy;
import anet.channel.strategy.utils.Utils;
import anet.channel.util.StringUtils;

import anetwork.channel.statist.StatisticData;

import app.compress.NetworkInfo2;

import http.HttpUrl2;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import me.ele.android.network.entity.HttpMetrics;
import me.ele.android.network.entity.Headers;
import me.ele.android.network.entity.MediaType;
import me.ele.android.network.entity.Request;
import me.ele.android.network.entity.RequestBody;

import net.eltaria.ClientConfig;

import okio.Buffer;

import config2.GlobalConfig;
import config2.RemoteConfigManager;

import request.HttpRequest2;

public class RequestHelper {
    /**
     * Null unless set from outside. When InstrumentAPI.support accepts it for a method's key, that
     * method returns the dispatch result instead of running its body. Static methods pass only
     * their arguments, with no receiver.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Maps a URL host to its connection strategies. Code in this class only reads it, taking the
     * first entry's IP in buildMetrics; entries are added through the map that
     * getConnStrategyCache hands out.
     */
    private static final ConcurrentHashMap<String, List<IConnStrategy>> connStrategyCache = new ConcurrentHashMap<String, List<IConnStrategy>>();

    public static void addServerIpHeader(HttpRequest2 request2) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{request2});
            return;
        }
        // The remote switch is checked before the null check and defaults to true when no value is
        // configured.
        boolean enable = RemoteConfigManager.getBooleanConfig("enable_server_ip", true);
        if (!enable) {
            return;
        }
        if (request2 == null) {
            return;
        }
        String urlString = request2.getUrlString();
        if (StringUtils.isNotBlank(urlString)) {
            String ip = getSessionIp(urlString);
            // getSessionIp returns "" when no session exists, so the header is added only for a
            // URL with a live session that reports a non-blank IP.
            if (StringUtils.isNotBlank(ip)) {
                request2.addHeader("x-server-ip", ip);
            }
        }
    }

    public static HttpRequest2 buildRequest(final Request request, ClientConfig config, Map<String, String> originalProps) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (HttpRequest2) surgeon.surgeon$dispatch("1", new Object[]{request, config, originalProps});
        }
        HttpRequest2 request2 = new HttpRequest2(request.url().toString());
        // The biz id comes from the client config, not from the request.
        request2.setBizId(config.getBizId());
        Headers headers = request.headers();
        if (headers != null) {
            // Headers are copied by index, so every name-value pair, including repeated names, is
            // passed to addHeader in order.
            for (int i = 0; i < headers.size(); ++i) {
                request2.addHeader(headers.name(i), headers.value(i));
            }
        }
        request2.setMethod(request.method());
        // Only four option keys are read. Any other entry in originalProps is ignored.
        if (originalProps != null && !originalProps.isEmpty()) {
            if (originalProps.containsKey("charset")) {
                request2.setCharset(originalProps.get("charset"));
            }

            if (originalProps.containsKey("retryTime")) {
                String retryTime = originalProps.get("retryTime");
                if (retryTime != null && !retryTime.isEmpty()) {
                    // A non-numeric retryTime, for example "two", makes Integer.parseInt throw
                    // NumberFormatException out of buildRequest. An empty value is skipped.
                    request2.setRetryTime(Integer.parseInt(retryTime));
                }
            }
            if (originalProps.containsKey("EnableCookie")) {
                request2.setExtProperty("EnableCookie", originalProps.get("EnableCookie"));
            }
            if (originalProps.containsKey("enableZstd")) {
                // The option name is changed here: the enableZstd option is stored under the ext
                // property key "zstd", while EnableCookie keeps its own name.
                request2.setExtProperty("zstd", originalProps.get("enableZstd"));
            }
        }
        Map<String, String> traceContext = request.getTraceContext();
        if (traceContext != null) {
            // Trace context entries are set after the option keys, each as an ext property under
            // its own key.
            for (String key : traceContext.keySet()) {
                request2.setExtProperty(key, traceContext.get(key));
            }
        }
        request2.setFollowRedirects(true);
        final RequestBody body = request.body();
        // A request without a body is returned with no BodyEntry attached.
        if (body == null) {
            return request2;
        }
        // The anonymous entry captures the final body reference, so serialization happens only
        // when the SDK calls writeTo, not while the request is being built.
        request2.setBodyEntry(new BodyEntry() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public String getContentType() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
                }
                // A body with no media type is labeled application/x-www-form-urlencoded.
                if (body.contentType() == null) {
                    return MediaType.parse("application/x-www-form-urlencoded").toString();
                }
                return body.contentType().toString();
            }

            @Override
            public int writeTo(OutputStream outputStream) throws IOException {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    return (Integer) surgeon.surgeon$dispatch("2", new Object[]{this, outputStream});
                }
                // The body is written fully into an in-memory okio Buffer, then copied to the
                // SDK's stream, so the whole payload is held in memory at once.
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                buffer.copyTo(outputStream);
                // The returned count is contentLength cast to int, not the number of bytes copied.
                // A body that reports -1 yields -1, and lengths above Integer.MAX_VALUE wrap when
                // cast.
                int length = (int) body.contentLength();
                buffer.clear();
                buffer.close();
                return length;
            }

            @Override
            public int describeContents() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
                }
                // No parcelable special contents are reported.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "4")) {
                    // Nothing is written to the parcel when the call is not diverted.
                    surgeon.surgeon$dispatch("4", new Object[]{this, parcel, i});
                }
            }
        });
        return request2;
    }

    public static String getSessionIp(String urlString) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{urlString});
        }
        // A Config is built on every call from the global app key and environment mode.
        // ENV.valueOf throws IllegalArgumentException if the mode name matches no ENV constant.
        Config config = new Config.Builder()
            .setAppkey(GlobalConfig.getAppKey())
            .setEnv(ENV.valueOf(GlobalConfig.getEnv().getEnvMode()))
            .build();
        if (config != null && StringUtils.isNotBlank(urlString)) {
            // Looks up the session for this URL in the SessionCenter instance for that config,
            // passing 0L as the second argument.
            Session session = SessionCenter.getInstance(config).get(urlString, 0L);
            if (session != null) {
                return session.getIp();
            }
        }
        // Blank input and a missing session both give "", which callers treat as "no IP".
        return "";
    }

    static HttpMetrics buildMetrics(ClientConfig config, Request request, StatisticData statisticData, Throwable throwable, long startNs, int responseCode, Map<String, List<String>> headers) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (HttpMetrics) surgeon.surgeon$dispatch("2", new Object[]{config, request, statisticData, throwable, startNs, responseCode, headers});
        }
        // All fields start from the HttpMetrics created with the client's metrics config, so any
        // field not set below keeps that object's default.
        HttpMetrics networkMetrics = new HttpMetrics(config.getMetricsConfig());

        Headers requestHeaders = request.headers();
        // The first "f-refer" request header value names the client. When it is absent or empty,
        // client falls back to "network".
        List<String> dataList = requestHeaders.values("f-refer");
        HttpUrl2 url = request.url();
        networkMetrics.host = url.host();
        networkMetrics.url = url.toString();
        networkMetrics.path = url.encodedPath();
        networkMetrics.requestId = request.header("X-Eleme-RequestID");
        networkMetrics.xShard = request.header("X-Shard");
        if (throwable != null) {
            networkMetrics.errorDomain = throwable.getMessage();
        } else {
            networkMetrics.errorDomain = "";
        }
        // Elapsed nanoseconds are truncated to milliseconds. For example, 250,900,000 ns since
        // startNs gives totalTime 250.
        networkMetrics.totalTime = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        networkMetrics.networkType = NetworkInfo2.getNetworkType();
        if (dataList != null && dataList.size() > 0) {
            networkMetrics.client = dataList.get(0);
        }

        if (TextUtils.isEmpty(networkMetrics.client)) {
            networkMetrics.client = "network";
        }
        if (StringUtils.isNotBlank(request.getApi())) {
            // apiName is replaced only when the request's API name is non-blank.
            networkMetrics.apiName = request.getApi();
        }

        try {
            // Any failure while building the header multimap leaves an empty map rather than null.
            networkMetrics.requestHeader = requestHeaders.toMultimap();
        } catch (Throwable throwable1) {
            networkMetrics.requestHeader = new HashMap<>();
        }
        if (headers != null && !headers.isEmpty()) {
            // Empty or null response headers leave responseHeader at its default.
            networkMetrics.responseHeader = headers;
        }
        String connectedIp = "";
        try {
            List<IConnStrategy> tmpList = getConnStrategyCache().get(url.host());
            if (tmpList != null) {
                // Only the first cached strategy for the host is used. A missing host leaves
                // connectedIp empty, and an empty list throws inside the try, which also leaves it
                // empty.
                connectedIp = tmpList.get(0).getIp();
            }
        } catch (Throwable throwable1) {
            // no-op
        }

        networkMetrics.serverIp = connectedIp;

        // The IP family is judged by the SDK's address checks on the cached IP. Anything neither
        // check accepts is reported as "unknown".
        if (Utils.isIPV4Address(connectedIp)) {
            networkMetrics.ipFamily = "IPv4";
        } else if (Utils.isIPV6Address(connectedIp)) {
            networkMetrics.ipFamily = "IPv6";
        } else {
            networkMetrics.ipFamily = "unknown";
        }

        networkMetrics.httpCode = responseCode;
        // status is 1 only for exactly 200, while netStatus below is wider. For example, 204 gives
        // status 0 and netStatus 1, 401 gives status 0 and netStatus 1, and 302 gives 0 for both.
        networkMetrics.status = (networkMetrics.httpCode == 200) ? 1 : 0;

        networkMetrics.netStatus = 0;
        // 2xx and 401 count as success
        if ((networkMetrics.httpCode >= 200 && networkMetrics.httpCode < 300) || (networkMetrics.httpCode == 401)) {
            networkMetrics.netStatus = 1;
        }

        // Without SDK statistics, protocol, response size and first-byte time keep their defaults.
        if (statisticData != null) {
            networkMetrics.protocol = statisticData.connectionType;
            networkMetrics.responseSize = statisticData.totalSize;
            networkMetrics.firstByteTime = statisticData.firstDataTime;
        }
        return networkMetrics;
    }

    @SuppressWarnings("unchecked")
    public static ConcurrentHashMap<String, List<IConnStrategy>> getConnStrategyCache() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (ConcurrentHashMap<String, List<IConnStrategy>>) surgeon.surgeon$dispatch("3", new Object[0]);
        }
        // Returns the shared static map itself, so changes made through it are seen by
        // buildMetrics.
        return connStrategyCache;
    }
}
