/*
 * Runs one request through OkHttp and converts between this package's Request and Response types
 * and OkHttp's. execute builds an okhttp3.Request and creates the Call under the instance lock. It
 * then runs the call synchronously, converts the result with toResponse, and adds monitoring data:
 * timing, plus the server address and timeouts from a NetworkInfoInterceptor. IOExceptions, and
 * non-2xx codes that are not retry codes, become NetworkExceptions that reportFailure fills in.
 * cancel and isCanceled share the canceled flag and rawCall with execute. Each method first defers
 * to the ISurgeon in $surgeonFlag when it supports that method's id.
 */
package app.net.okhttp;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;

import me.ele.android.network.entity.AppMonitorStat;
import me.ele.android.network.entity.Headers;
import me.ele.android.network.entity.HttpMetrics;
import me.ele.android.network.entity.MediaType;
import me.ele.android.network.entity.Request;
import me.ele.android.network.entity.Response;
import me.ele.android.network.entity.ResponseBody;
import me.ele.android.network.exception.NetworkException;
import me.ele.android.network.internal.BaseCall;

import net.eltaria.Call2;
import net.eltaria.ClientConfig;
import net.eltaria.Preconditions2;
import net.eltaria.ResponseConverter;

import app.util4.ArrayUtil;
import app.util4.IpUtil;
import app.compress.NetworkInfo2;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

import p.r.o.x.y.PrivacyApi;

import okhttp3.internal.http.HttpMethod;

/**
 * One-shot call: execute may run once per instance, and clone gives a fresh instance over the
 * same client, config, request and converter.
 */
public class OkHttpNetworkCall<T> extends BaseCall<T> {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Set only by execute and read by cancel and isCanceled; every access holds this instance's
     * lock.
     */
    @GuardedBy("this")
    private Call rawCall;
    /**
     * Becomes true at the start of the first execute, even when building the request then fails,
     * so a failed instance cannot run again; clone gives one that can.
     */
    @GuardedBy("this")
    private boolean executed;

    /**
     * The OkHttp client; the inherited client field holds the ClientConfig, as the arguments in
     * clone show.
     */
    private final OkHttpClient client2;
    /**
     * Volatile because cancel writes it without the lock and execute reads it outside the lock.
     */
    private volatile boolean canceled;
    /**
     * Response from the latest execute; the failure paths read its protocol from it, and use
     * HTTP/1.1 when it is null.
     */
    private okhttp3.Response lastResponse;
    /**
     * Taken right after the Call is created, so networkReqExecTime covers the whole synchronous
     * execute.
     */
    private long startNanos2;
    /**
     * Boolean tag copied onto the OkHttp request; it stays false unless the original request
     * supplies one.
     */
    private boolean tagFlag = false;

    public OkHttpNetworkCall(OkHttpClient client, ClientConfig clientConfig, Request originalRequest, ResponseConverter<Response, T> converter) {
        super(clientConfig, originalRequest, converter);
        this.client2 = client;
        this.tag = "okhttp";
    }

    /**
     * Converts headers and body with RequestAdaptHelper and copies the URL, method and Boolean
     * tag. For example, a POST with no body is sent with an empty one, and a GET with a body is
     * sent without it.
     */
    private okhttp3.Request buildRequest(Request originalRequest) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (okhttp3.Request) surgeon.surgeon$dispatch("2", new Object[]{this, originalRequest});
        }
        okhttp3.Request.Builder okRequestBuilder = new okhttp3.Request.Builder();
        okhttp3.Headers okHeaders = RequestAdaptHelper.convertHeaders(originalRequest.headers());
        RequestBody okRequestBody = RequestAdaptHelper.convertBody(originalRequest.body());
        // Methods rejected by permitsRequestBody never carry a body, even when the original request had one.
        if (!HttpMethod.permitsRequestBody(originalRequest.method())) {
            okRequestBody = null;
        }
        // Methods accepted by requiresRequestBody must carry a body, so a missing one becomes a zero-length
        // body.
        if (HttpMethod.requiresRequestBody(originalRequest.method()) && okRequestBody == null) {
            okRequestBody = RequestBody.create(null, new byte[0]);
        }
        try {
            // Any Throwable while reading the tag is swallowed, so tagFlag keeps its earlier
            // value, which is false on a fresh instance.
            tagFlag = originalRequest.tag(Boolean.class);
        } catch (Throwable t) {
        }
        return okRequestBuilder
                .url(originalRequest.url().toString())
                .headers(okHeaders)
                .tag(Boolean.class, tagFlag)
                .method(originalRequest.method(), okRequestBody)
                .build();
    }

    /**
     * Converts OkHttp's response into a Response. Headers are copied in order, with x-protocol,
     * x-request-time and x-response-time appended. For example, a 404 that is not a retry code
     * throws a NetworkException, a 200 reads the body into a string, and a 204 closes the body and
     * gives an empty string.
     */
    private Response toResponse(okhttp3.Response okResponse) throws IOException, NetworkException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Response) surgeon.surgeon$dispatch("3", new Object[]{this, okResponse});
        }
        okhttp3.ResponseBody respBody = okResponse.body();
        InputStream inputStream = respBody.byteStream();
        long contentLength = respBody.contentLength();
        okhttp3.MediaType contentTypeB = respBody.contentType();
        MediaType contentType = null;
        if (contentTypeB != null) {
            contentType = MediaType.parse(contentTypeB.toString());
        }
        ResponseBody responseBody = ResponseBody.create(contentLength, inputStream, contentType);
        Headers.Builder headersBuilder = new Headers.Builder();
        okhttp3.Headers okHeaders = okResponse.headers();
        for (int i = 0; i < okHeaders.size(); i++) {
            headersBuilder.add(okHeaders.name(i), okHeaders.value(i));
        }
        headersBuilder.add("x-protocol", String.valueOf(okResponse.protocol()));
        headersBuilder.add("x-request-time", String.valueOf(okResponse.sentRequestAtMillis()));
        headersBuilder.add("x-response-time", String.valueOf(okResponse.receivedResponseAtMillis()));
        Headers headers = headersBuilder.build();
        // The copy swaps in a FixedLengthBody that keeps the content type and length but refuses
        // reads; only its code, message and protocol are used below.
        okhttp3.Response currentResponse = okResponse.newBuilder().body(new FixedLengthBody(respBody.contentType(), contentLength)).build();
        int code = currentResponse.code();
        // Status codes listed by client.getRetryCodes() are handled like 2xx.
        boolean ignored = ArrayUtil.contains(client.getRetryCodes(), code);
        // Example: if the retry codes contain 503, a 503 builds a normal Response instead of
        // throwing, while a 500 not in the list throws.
        if ((code < 200 || code >= 300) && !ignored) {
            try {
                // Reads the whole body; the same bytes back both the error's body and its
                // responseBytes.
                String bodyString = new ErrorCapturingBody(respBody).string();
                byte[] bytes = bodyString.getBytes();
                NetworkException networkException = NetworkException.monitorStat(NetworkException.serviceError(bodyString, code, headers,
                        ResponseBody.wrap(new ByteArrayInputStream(bytes), contentType))
                        .responseBytes(bytes));
                String protocol = Protocol.HTTP_1_1.toString();
                // Falls back to HTTP/1.1 only when no response was kept; on this path execute has
                // already set lastResponse.
                okhttp3.Response currentResponse2 = lastResponse;
                if (currentResponse2 != null) {
                    protocol = currentResponse2.protocol().toString();
                }
                // reportFailure returns the exception after filling it in, so the result is thrown
                // right here.
                throw reportFailure(originalRequest, networkException, protocol);
            } catch (IOException e) {
                throw e;
            }
        }
        // 204 and 205 carry no content, so the body is closed instead of read.
        if (code != 204 && code != 205) {
            Response response = Response.create(new ErrorCapturingBody(respBody).string(), code);
            response.setResponseBody(responseBody);
            response.setHeaders(headers);
            response.setHeaderFields(headers.toMultimap());
            response.setMessage(currentResponse.message());
            response.setProtocol(currentResponse.protocol().toString());
            return response;
        }
        respBody.close();
        Response emptyResponse = Response.create("", code);
        emptyResponse.setBytes(null);
        emptyResponse.setResponseBody(responseBody);
        emptyResponse.setHeaders(headers);
        emptyResponse.setHeaderFields(headers.toMultimap());
        emptyResponse.setMessage(currentResponse.message());
        emptyResponse.setProtocol(currentResponse.protocol().toString());
        return emptyResponse;
    }

    /**
     * Fills the exception's AppMonitorStat with the request's API, URL parts, request id header,
     * method, protocol and HTTP code, plus the network type; status is always "0" on this path. It
     * attaches HttpMetrics holding the exception message and code, and returns the same exception
     * for the caller to throw.
     */
    private NetworkException reportFailure(Request originalRequest, NetworkException networkException, String protocol) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (NetworkException) surgeon.surgeon$dispatch("8", new Object[]{this, originalRequest, networkException, protocol});
        }
        AppMonitorStat appMonitorStat = networkException.getStat();
        appMonitorStat.apiName = originalRequest.getApi();
        appMonitorStat.client = "okhttp";
        appMonitorStat.url = originalRequest.url().toString();
        appMonitorStat.host = originalRequest.url().host();
        appMonitorStat.path = originalRequest.getPath();
        appMonitorStat.requestId = originalRequest.header("x-eleme-requestid");
        appMonitorStat.status = String.valueOf(0);
        appMonitorStat.method = originalRequest.method();
        appMonitorStat.protocol = protocol;
        appMonitorStat.httpCode = String.valueOf(networkException.getCode());
        appMonitorStat.networkType = NetworkInfo2.getNetworkType();
        // No headers or response exist on a failure path, so null is passed for both.
        HttpMetrics httpMetrics = buildMetrics(null, null);
        httpMetrics.errorDomain = networkException.getMessage();
        httpMetrics.httpCode = networkException.getCode();
        return networkException
                .monitorStat(appMonitorStat)
                .metrics(httpMetrics);
    }

    @Override
    public Response execute(Request originalRequest) throws NetworkException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Response) surgeon.surgeon$dispatch("1", new Object[]{this, originalRequest});
        }
        Throwable failure = null;
        Call currentCall;
        // Checking and setting executed under the lock means that of two racing execute calls
        // exactly one proceeds; the other gets IllegalStateException.
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already executed.");
            }
            executed = true;
            // rawCall is only ever assigned below, so on a fresh instance it is null and the Call
            // is created here.
            currentCall = rawCall;
            if (currentCall == null) {
                try {
                    okhttp3.Request okRequest = buildRequest(originalRequest);
                    currentCall = client2.newCall(okRequest);
                    rawCall = currentCall;
                    startNanos2 = System.nanoTime();
                } catch (Throwable t) {
                    failure = t;
                    Preconditions2.throwIfFatal(t);
                }
            }
        }
        // A failure while building the request or creating the Call is wrapped as a netError,
        // after the lock has been released.
        if (failure != null) {
            throw NetworkException.netError(failure);
        }
        // A cancel that ran before rawCall was published only set the flag; cancelling the Call
        // here makes OkHttp's execute fail with an IOException, which the catch below reports.
        if (this.canceled) {
            currentCall.cancel();
        }
        int statusCode = 0;
        try {
            lastResponse = currentCall.execute();
            statusCode = lastResponse.code();
            // Example: a call created at 1,000,000,000 ns that returns at 1,250,000,000 ns gives
            // 250 ms. The time is taken before toResponse reads the body, so body reading is not
            // included.
            long nowNetX = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos2);
            AppMonitorStat appMonitorStat = (this.response = toResponse(lastResponse)).getStat();
            okhttp3.Response h0Response = lastResponse;
            if (h0Response != null) {
                try {
                    // Server IP and timeouts are filled only when the first entry of client2.networkInterceptors()
                    // is a NetworkInfoInterceptor. Its fields reflect the latest call through it,
                    // not necessarily this one.
                    Interceptor interceptor = client2.networkInterceptors().get(0);
                    if (interceptor instanceof NetworkInfoInterceptor) {
                        NetworkInfoInterceptor networkInterceptor = (NetworkInfoInterceptor) interceptor;
                        String serverIp = PrivacyApi.getHostAddress(networkInterceptor.getRemoteAddress());
                        appMonitorStat.serverIp = serverIp;
                        // IPv6 is checked first; an address that passes neither check is recorded
                        // as unknown.
                        if (IpUtil.isIpv6(serverIp)) {
                            appMonitorStat.ipFamily = "IPv6";
                        } else if (IpUtil.isIpv4(serverIp)) {
                            appMonitorStat.ipFamily = "IPv4";
                        } else {
                            appMonitorStat.ipFamily = "unknown";
                        }
                        appMonitorStat.connectTimeoutMillis = networkInterceptor.getConnectTimeoutMillis();
                        appMonitorStat.readTimeoutMillis = networkInterceptor.getReadTimeoutMillis();
                        appMonitorStat.writeTimeoutMillis = networkInterceptor.getWriteTimeoutMillis();
                    }
                } catch (Throwable t) {
                    appMonitorStat.serverIp = "0.0.0.0";
                    appMonitorStat.ipFamily = "unknown";
                }
            }
            appMonitorStat.networkReqExecTime = nowNetX;
            this.response.setStat(appMonitorStat);
            // Metrics are built from the final response and its headers converted to a multimap.
            this.response.setMetrics(buildMetrics(this.response.getHeaders().toMultimap(), this.response));
            return this.response;
        } catch (IOException ex) {
            // Map network failures to pseudo HTTP status codes; otherwise keep the code already received.
            if (ex instanceof SocketTimeoutException) {
                // A timeout therefore reports 408 even if a code had already been read, while an
                // IOException of another type thrown by currentCall.execute keeps 0.
                statusCode = 408;
            } else if (ex instanceof NoRouteToHostException || ex instanceof UnknownHostException) {
                statusCode = 406;
            } else if (ex instanceof ConnectException) {
                statusCode = 416;
            } else if (ex instanceof SSLException) {
                statusCode = 417;
            }
            NetworkException netExcept = NetworkException.monitorStat(NetworkException.netError(ex.toString(), statusCode, ex));
            String protocol = Protocol.HTTP_1_1.toString();
            okhttp3.Response h0Response = lastResponse;
            if (h0Response != null) {
                protocol = h0Response.protocol().toString();
            }
            throw reportFailure(originalRequest, netExcept, protocol);
        }
    }

    @Override
    public void finishResponse(Response response, long duration) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, response, duration});
        }
    }

    @Override
    public void cancel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        // The flag is set first so that execute, which checks it after publishing rawCall, cannot
        // miss the cancel.
        canceled = true;
        Call currentCall = null;
        // The lock only guards the read of rawCall; OkHttp's cancel runs outside it.
        synchronized (this) {
            if (rawCall != null) {
                currentCall = rawCall;
            }
        }
        if (currentCall != null) {
            currentCall.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Boolean) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        // The flag is checked first without the lock; otherwise the answer comes from the Call
        // itself, which also reflects a cancel made directly on that Call.
        if (canceled) {
            return true;
        }
        synchronized (this) {
            if (rawCall == null || !rawCall.isCanceled()) {
                return false;
            }
            return true;
        }
    }

    @Override
    public Call2<T> clone() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Call2) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        // The copy starts with executed and canceled both false and no rawCall, so the clone of a
        // cancelled or already executed call can still run.
        return new OkHttpNetworkCall<>(client2, client, originalRequest, converter);
    }

    /**
     * Takes the place of a body that has already been consumed by conversion: it reports the
     * original content type and length, but its source cannot be read.
     */
    public static final class FixedLengthBody extends okhttp3.ResponseBody {
        private static transient ISurgeon $surgeonFlag;
        @Nullable
        private final okhttp3.MediaType contentType;
        private final long contentLength;

        FixedLengthBody(@Nullable okhttp3.MediaType contentType, long contentLength) {
            this.contentType = contentType;
            this.contentLength = contentLength;
        }

        @Override
        public okhttp3.MediaType contentType() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (okhttp3.MediaType) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return contentType;
        }

        @Override
        public long contentLength() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (Long) surgeon.surgeon$dispatch("2", new Object[]{this});
            }
            return contentLength;
        }

        @Override
        public BufferedSource source() {
            ISurgeon surgeon = $surgeonFlag;
            // The check is inverted compared with the other methods: without a supporting hook,
            // source always throws.
            if (!InstrumentAPI.support(surgeon, "3")) {
                throw new IllegalStateException(
                        "Cannot read raw response body of a converted body.");
            }
            return (BufferedSource) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
    }

    /**
     * Delegating body whose source stores each IOException thrown by a read in readException and
     * then rethrows it unchanged; a later failure overwrites an earlier one.
     */
    public static final class ErrorCapturingBody extends okhttp3.ResponseBody {
        private static transient ISurgeon $surgeonFlag;
        private final okhttp3.ResponseBody delegate;
        @Nullable
        IOException readException;
        private final BufferedSource bufferedSource;

        ErrorCapturingBody(okhttp3.ResponseBody delegate) {
            this.delegate = delegate;
            // The delegate's source is taken once, in the constructor, and every source() call
            // returns this same buffered wrapper.
            this.bufferedSource = Okio.buffer(
                    new ForwardingSource(delegate.source()) {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public long read(Buffer sink, long byteCount) throws IOException {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                return (Long) surgeon.surgeon$dispatch("1", new Object[]{this, sink, byteCount});
                            }
                            try {
                                return super.read(sink, byteCount);
                            } catch (IOException e) {
                                readException = e;
                                throw e;
                            }
                        }
                    });
        }

        @Override
        public okhttp3.MediaType contentType() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (okhttp3.MediaType) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return delegate.contentType();
        }

        @Override
        public long contentLength() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (Long) surgeon.surgeon$dispatch("2", new Object[]{this});
            }
            return delegate.contentLength();
        }

        @Override
        public BufferedSource source() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (BufferedSource) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return bufferedSource;
        }

        @Override
        public void close() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this});
            } else {
                // Closing closes the delegate; the buffered wrapper is not closed separately here.
                delegate.close();
            }
        }
    }
}
