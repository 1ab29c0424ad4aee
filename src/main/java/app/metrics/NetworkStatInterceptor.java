/*
 * Collects statistics for requests whose host is on NetworkFlags' secondary list and whose f-refer
 * request header marks one of three sources. intercept wraps the chain's callback in a
 * StatCallback, which sets its start time and flags when it is built. It keeps the response
 * headers in onResponseCode, and in onFinish it builds a flat map of fields that
 * MetricsLogger.logMetrics reports. Each callback is also forwarded to the wrapped callback. Each
 * method defers to the ISurgeon in $surgeonFlag when that ISurgeon supports the method's id.
 */
package app.metrics;

import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import anet.channel.bytes.ByteArray;
import anet.channel.request.Request;
import anet.channel.statist.RequestStatistic;
import anet.channel.util.HttpUrl;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.interceptor.Interceptor;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.network.config.NetworkFlags;
import app.net.NetworkCallback;
import app.compress.NetworkInfo2;

/**
 * Interceptor for collecting network statistics
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class NetworkStatInterceptor implements Interceptor {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public Future intercept(final a_2 chain) {
        final ISurgeon $surgeon = $surgeonFlag;
        final boolean supported = InstrumentAPI.support($surgeon, "1");
        if (supported) {
            final Future future = (Future) $surgeon.surgeon$dispatch("1", new Object[]{this, chain});
            return future;
        }
        return chain.a(chain.request(), new StatCallback(chain));
    }

    public static class StatCallback implements NetworkCallback {
        private static transient ISurgeon $surgeonFlag;
        final a_2 chain;
        NetworkCallback callback;
        final Request request;
        Map<String, List<String>> responseHeaders;
        /**
         * Set in the constructor, which runs inside intercept, so the logged time spans from
         * interception to onFinish.
         */
        long startNanos;
        /**
         * True only when the request host is on NetworkFlags' secondary list; stays false if
         * reading the host throws.
         */
        boolean monitoredHost;
        boolean fromMtop;
        Map<String, String> requestHeaders;

        boolean fromZenlaRex;

        boolean fromDownloadMist;

        public StatCallback(final a_2 chain) {
            this.responseHeaders = new HashMap<>();
            this.chain = chain;
            this.startNanos = System.nanoTime();
            this.callback = this.chain.callback();
            this.request = this.chain.request();
            // f-refer holds a single value, so at most one of fromMtop, fromZenlaRex and
            // fromDownloadMist is true.
            this.fromMtop = (this.requestHeaders = this.request.getHeaders()).containsKey("f-refer") && "mtop".equals(this.requestHeaders.get("f-refer"));
            // The web view and the template download mark theirs with the f-refer that is then
            // logged as their http_client.
            this.fromZenlaRex = "wv_h5".equals(this.requestHeaders.get("f-refer"));
            this.fromDownloadMist = "download_mist".equals(this.requestHeaders.get("f-refer"));
            try {
                final String host = this.request.getHttpUrl().host();
                this.monitoredHost = NetworkFlags.getSecondaryList().contains(host);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        @Override
        public void onFinish(final DefaultFinishEvent event) {
            final ISurgeon $surgeon = $surgeonFlag;
            final boolean supported = InstrumentAPI.support($surgeon, "3");
            if (supported) {
                $surgeon.surgeon$dispatch("3", new Object[]{this, event});
                return;
            }
            // Module name for the error log; it changes only when the client branch below runs, so
            // a failure before that point is logged under "Mtop".
            String module = "Mtop";
            try {
                if (this.shouldRecord()) {
                    final RequestStatistic st =event.rs;
                    final int httpCode = event.getHttpCode();
                    final String protocol =st.protocolType;
                    final HashMap<String, Object> jsonObject = new HashMap<>();
                    final String url = st.url;
                    jsonObject.put("url", url);
                    if (this.fromMtop) {
                        try {
                            // For mtop calls, format is host plus path; if parsing throws, the raw
                            // url is stored instead.
                            final HttpUrl uri = HttpUrl.parse(url);
                            jsonObject.put("format", uri.host() + uri.path());
                        } catch (Throwable e) {
                            jsonObject.put("format", url);
                        }
                    }
                    jsonObject.put("http_code", httpCode);
                    // status is 1 only for exactly 200; for example, 204 or 304 give 0 and also go
                    // to the error branch below.
                    jsonObject.put("status", (httpCode == 200) ? 1 : 0);
                    // Stays "mtop" unless the wv_h5 or download_mist flag is set, which is the
                    // case where fromMtop let the request be recorded.
                    String httpClient = "mtop";
                    if (this.fromZenlaRex) {
                        httpClient = "wv_h5";
                        module = "ZenlaRex";
                    } else if (this.fromDownloadMist) {
                        httpClient = "download_mist";
                        module = "downloadMist";
                    }
                    jsonObject.put("http_client", httpClient);
                    try {
                        if (!this.requestHeaders.isEmpty() && this.requestHeaders.containsKey("x-page-name")) {
                            jsonObject.put("page_name", this.requestHeaders.get("x-page-name"));
                        }
                    } catch (Throwable t) {

                        MetricsLogger.logError("Network", "Mtop", "error", t);
                    }
                    try {
                        // Takes the first value of the header list; an empty or null list throws,
                        // and the placeholder text is stored instead.
                        if (this.responseHeaders.containsKey("x-eagleeye-id")) {
                            jsonObject.put("request_id", this.responseHeaders.get("x-eagleeye-id").get(0));
                        }
                    } catch (Throwable t) {
                        jsonObject.put("request_id", "cannot get eagleeyeId");
                    }

                    // Elapsed nanoseconds truncated to whole milliseconds; for example, 2,750,000
                    // ns gives 2.
                    jsonObject.put("time", TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - this.startNanos));
                    jsonObject.put("protocol", TextUtils.isEmpty(protocol) ? "empty" : protocol);
                    // responseHeaders is non-empty only after onResponseCode stored a non-empty
                    // map, so requests without headers omit response_header, ret and server_rt.
                    if (!this.responseHeaders.isEmpty()) {
                        jsonObject.put("response_header", this.responseHeaders);
                        if (this.fromMtop) {
                            try {
                                if (this.responseHeaders.containsKey("x-retcode")) {
                                    jsonObject.put("ret", this.responseHeaders.get("x-retcode").get(0));
                                } else {
                                    // For mtop requests with headers, ret always gets a value: the
                                    // retcode, this marker text, or the exception message.
                                    jsonObject.put("ret", "respHeader contains not x-retcode");
                                }
                            } catch (Throwable t) {
                                jsonObject.put("ret", t.getMessage());
                            }
                            try {
                                if (this.responseHeaders.containsKey("s-rt")) {
                                    jsonObject.put("server_rt", this.responseHeaders.get("s-rt").get(0));
                                }
                            } catch (Throwable t) {
                                jsonObject.put("server_rt", 0);
                            }
                        }
                    }
                    // Copied before the branch so the error-only fields stay out of jsonObject;
                    // exactly one of the two maps is logged.
                    final HashMap<String, Object> jsonException = new HashMap<>(jsonObject);
                    if (httpCode == 200) {
                        MetricsLogger.logMetrics(jsonObject);
                    } else {
                        jsonException.put("network_type", NetworkInfo2.getNetworkType());
                        jsonException.put("error_code", httpCode);
                        // Joins code and description; for example, code 404 with description D
                        // gives "404, D".
                        jsonException.put("error_domain", event.getHttpCode()+", "+event.getDesc());

                        MetricsLogger.logMetrics(jsonException);
                    }
                }
            } catch (Throwable t) {
                // A failure while building the map is logged rather than thrown, so the wrapped
                // callback below still gets onFinish.
                MetricsLogger.logError("Network", module, t.getMessage(), t);
            }
            // Runs whether or not the request was recorded.
            this.callback.onFinish(event);
        }
        @Override
        public void onResponseCode(final int code, final Map<String, List<String>> headers) {
            final ISurgeon $surgeon = $surgeonFlag;
            final boolean supported = InstrumentAPI.support($surgeon, "1");
            if (supported) {
                $surgeon.surgeon$dispatch("1", new Object[]{this, code, headers});
                return;
            }
            // Forwards first; headers are kept only for requests that will be recorded, otherwise
            // the empty map from the constructor stays.
            this.callback.onResponseCode(code, headers);
            if (this.shouldRecord()) {
                this.responseHeaders = headers;
            }
        }

        private boolean shouldRecord() {
            final ISurgeon $surgeon = $surgeonFlag;
            final boolean supported = InstrumentAPI.support($surgeon, "4");
            // Without dispatch, only monitored hosts whose f-refer marks them as mtop, wv_h5 or
            // download_mist are recorded.
            return supported
                    ? ((Boolean) $surgeon.surgeon$dispatch("4", new Object[]{this}))
                    : (this.monitoredHost && (this.fromMtop || this.fromZenlaRex || this.fromDownloadMist));
        }

        @Override
        public void onData(final int index, final int count, final ByteArray data) {
            final ISurgeon $surgeon = $surgeonFlag;
            final boolean supported = InstrumentAPI.support($surgeon, "2");
            if (supported) {
                $surgeon.surgeon$dispatch("2", new Object[]{this, index, count, data});
                return;
            }
            // Data chunks are passed through as they are; none is counted or stored.
            this.callback.onData(index, count, data);
        }
    }
}
