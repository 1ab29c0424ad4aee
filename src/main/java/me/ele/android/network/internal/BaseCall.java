/*
 * Runs a request through an interceptor chain, attaches monitoring stats and metrics to the
 * response, converts it to T, and delivers it either synchronously through execute or on the
 * client's dispatcher through enqueue. Both paths go through performRequest, which runs
 * proceedChain and then attachStat. Next comes stream handling for event-stream bodies or
 * convertResponse, and finally commitStat. enqueue links its callback to matching CallRegistry
 * records; the asynchronous task and convertResponse later remove them. Subclasses supply
 * finishResponse and the RequestHandler behaviour that the last interceptor uses.
 */
package me.ele.android.network.internal;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import network.call.AsyncCall;
import network.call.Dispatcher;

import eventsource.EventSource;
import eventsource.EventStreams;
import eventsource.HandlerContext;
import eventsource.StreamEventSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.log8.Logger2;

import me.ele.android.network.entity.AppMonitorStat;
import me.ele.android.network.entity.CallRecord;
import me.ele.android.network.entity.HttpMetrics;
import me.ele.android.network.entity.Request;
import me.ele.android.network.entity.RequestBody;
import me.ele.android.network.entity.Response;
import me.ele.android.network.exception.ErrorType;
import me.ele.android.network.exception.NetworkException;

import net.eltaria.CallRegistry;
import net.eltaria.Callback2;
import net.eltaria.CallbackDelegate;
import net.eltaria.ClientConfig;
import net.eltaria.CookieStore;
import net.eltaria.Interceptor2;
import net.eltaria.Preconditions2;
import net.eltaria.RealInterceptorChain;
import net.eltaria.ResponseConverter;

import http.HttpUrl2;

import app.util4.IdGenerator;
import app.util4.MainThread;
import app.util4.StringUtil;
import app.compress.NetworkInfo2;

public abstract class BaseCall<T> extends AbstractCall<T>
{
    private static transient ISurgeon $surgeonFlag;
    protected Response response;
    /**
     * Assigned only when an asynchronous call receives an event-stream response, so cancel() has
     * nothing to stop before then.
     */
    @Nullable
    protected EventSource canceler;
    /**
     * Copied into HttpMetrics.client by buildMetrics; the constructor sets it to "network".
     */
    @HttpClient
    protected String tag;
    /**
     * Fallback converter for when the request carries none of its own; it is also handed to the
     * event-stream handler context.
     */
    protected final ResponseConverter<Response, T> converter;
    /**
     * Reported as HttpMetrics.callTime; it starts at 0 and nothing in this class changes it.
     */
    protected long attempt;

    public BaseCall(final ClientConfig client, final Request originReq, final ResponseConverter<Response, T> converter) {
        super(client, originReq);
        this.tag = "network";
        this.attempt = 0L;
        this.converter = converter;
    }

    /**
     * Stores the conversion time on the stat and the converted object, or the caught Throwable, as
     * the metrics tag. Either target may be absent on the response, hence the two null checks.
     */
    private void recordConvertMetrics(final Response response, final long jsonTime, final Object o) {
        final ISurgeon surgeon = BaseCall.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[] { this, response, jsonTime, o });
            return;
        }
        final AppMonitorStat appMonitorStat = response.getStat();
        if (appMonitorStat != null) {
            appMonitorStat.jsonParseTime = jsonTime;
        }
        final HttpMetrics metrics = response.getMetrics();
        if (metrics != null) {
            metrics.tag = o;
        }
    }

    /**
     * Prefers the converter set on the request over this call's default one. A converter exception
     * is never thrown from here: the Throwable itself becomes the result, and callers tell failure
     * from success with instanceof Throwable. Only the default-converter path prunes CallRegistry
     * records, because the request-converter branch returns early.
     */
    private T convertResponse(final Response response) {
        final ISurgeon surgeon = BaseCall.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (T)surgeon.surgeon$dispatch("4", new Object[] { this, response });
        }
        final ResponseConverter converter = this.originalRequest.getConverter();
        final long nanoTime = System.nanoTime();
        if (converter != null) {
            Object convert;
            try {
                convert = converter.convert(response);
            }
            catch (Throwable t) {
                t.printStackTrace();
                convert = t;
            }
            // toMillis truncates, so a conversion starting at 1,000,000 ns and ending at 4,500,000
            // ns is recorded as 3 ms.
            this.recordConvertMetrics(response, TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - nanoTime), convert);
            return (T)convert;
        }
        Object result;
        try {
            result = this.converter.convert(response);
        }
        catch (Throwable t) {
            t.printStackTrace();
            result = t;
        }
        this.recordConvertMetrics(response, TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - nanoTime), result);
        // drop records of this request that have no callback attached
        CopyOnWriteArrayList<CallRecord> arrayList = CallRegistry.getRecords();
        // CopyOnWriteArrayList iterates over a snapshot taken when the loop starts, so removing
        // records during the loop does not throw ConcurrentModificationException.
        if (arrayList != null && arrayList.size() > 0) {
            for (CallRecord callRecord : arrayList) {
                if (callRecord.callback == null && callRecord.request.equals(this.originalRequest)) {
                    CallRegistry.remove(callRecord);
                }
            }
        }
        return (T)result;
    }

    /**
     * The asynchronous path wraps the callback, links it to registry records, records the start
     * time and queues an AsyncCall on the client's dispatcher, whose execute() runs on the
     * dispatcher's thread. A null callback fails the precondition before anything is linked or
     * queued.
     */
    @Override
    public void enqueue(final Callback2<T> inputCallback) {
        final ISurgeon surgeon = BaseCall.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[] { this, inputCallback });
            return;
        }
        Preconditions2.checkNotNull(inputCallback, "inputCallback == null");
        Logger2.debug("AbstractCall", IdGenerator.join(this.originalRequest.getReqNo(), this.originalRequest.url().toString() + " enqueue"));
        final Dispatcher dispatcher = this.client.getDispatcher();
        // Read once here, so the task and every callback it posts use the value seen at enqueue
        // time.
        final boolean callbackOnUi = this.originalRequest.callbackOnUi();
        CopyOnWriteArrayList<CallRecord> arrayList = CallRegistry.getRecords();
        final CallbackDelegate callbackDelegate = new CallbackDelegate<>(this.originalRequest, inputCallback);
        // attach the callback to the records already registered for this request
        for (CallRecord callRecord : arrayList) {
            // Matching uses Request.equals, so every registered record with an equal request gets
            // this same delegate, not just the first one.
            if (this.originalRequest.equals(callRecord.request)) {
                callRecord.callback = callbackDelegate;
            }
        }
        // startNanos and the local startTime hold the same value; the task measures totalTime from
        // the local copy.
        final long startTime = this.startNanos = System.nanoTime();
        dispatcher.enqueue(new AsyncCall(dispatcher, this, callbackDelegate) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            protected void execute() {
                final ISurgeon surgeon = $surgeonFlag;
                // Stays true unless the response is an event stream; the finally block reads it to
                // decide whether to send onFinish.
                boolean notifyFinish = true;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[] { this });
                    return;
                }
                // Built up front so that every branch finding the call canceled on the main thread
                // reports the same service error with code -204.
                final NetworkException cancelException = NetworkException.serviceError("Cancel", -204);
                try {
                    Logger2.debug("AbstractCall", IdGenerator.join(BaseCall.this.originalRequest.getReqNo(), BaseCall.this.originalRequest.url().toString() + " start request"));
                    final Response performRequest = BaseCall.this.performRequest();
                    final AppMonitorStat stat = performRequest.getStat();
                    final HttpMetrics metrics = performRequest.getMetrics();
                    // These writes assume attachStat left both a stat and metrics on the response;
                    // if either is missing, the resulting exception reaches the Throwable catch
                    // and the callback gets a bizError failure.
                    metrics.remark = BaseCall.this.originalRequest.getReqNo();
                    final int code = performRequest.getCode();
                    stat.netSendEndTime = System.nanoTime();
                    if (EventStreams.isEventStream(performRequest.getResponseBody().contentType())) {
                        // the event source delivers the callbacks itself
                        notifyFinish = false;
                        // The handler context carries the delegate, the default converter, the
                        // thread choice, the start time and the status code, so the event source
                        // can report results on its own after this task ends.
                        final StreamEventSource eventSource = new StreamEventSource(BaseCall.this, performRequest, new HandlerContext<>(BaseCall.this, callbackDelegate, BaseCall.this.converter, callbackOnUi, startTime, code));
                        BaseCall.this.canceler = eventSource;
                        eventSource.connect();
                    }
                    else {
                        // The result is either a T or the Throwable from the converter; both
                        // delivery branches below check which one it is.
                        final Object responseObj = BaseCall.this.convertResponse(performRequest);
                        if (callbackOnUi) {
                            // Cancel state is read when the posted task runs, so a call canceled
                            // after conversion but before the post executes gets the -204 failure
                            // instead of its result.
                            MainThread.post(() -> {
                                stat.startCallbackTime = System.nanoTime();
                                if (!BaseCall.this.isCanceled()) {
                                    if (responseObj instanceof Throwable) {
                                        callbackDelegate.onFailure(BaseCall.this, NetworkException.bizError((Throwable)responseObj).responseBytes(performRequest.getBytes()));
                                    }
                                    else {
                                        callbackDelegate.dispatchResponse(BaseCall.this, code, responseObj, performRequest);
                                    }
                                }
                                else {
                                    callbackDelegate.onFailure(BaseCall.this, cancelException);
                                }
                                stat.callbackPocTime = AppMonitorStat.nano2Mill(System.nanoTime() - stat.startCallbackTime);
                                stat.totalTime = AppMonitorStat.nano2Mill(System.nanoTime() - startTime);
                                // Time from the end of the network phase to the start of the
                                // callback, clamped at zero. For example, a netSendEndTime of
                                // 10,000,000 ns and a startCallbackTime of 25,000,000 ns pass
                                // 15,000,000 ns to nano2Mill.
                                stat.waitCallbackTime = AppMonitorStat.nano2Mill((long)((stat.startCallbackTime > stat.netSendEndTime) ? (stat.startCallbackTime - stat.netSendEndTime) : 0L));
                                AppMonitorStat.commitStat(BaseCall.this.originalRequest.getPath(), stat, metrics, performRequest);
                                return;
                            });
                        }
                        else {
                            // The direct branch has no cancel check and records no
                            // waitCallbackTime; callbacks run on the dispatcher's thread right
                            // after conversion.
                            stat.startCallbackTime = System.nanoTime();
                            if (responseObj instanceof Throwable) {
                                callbackDelegate.onFailure(BaseCall.this, NetworkException.bizError((Throwable)responseObj).responseBytes(performRequest.getBytes()));
                            }
                            else {
                                callbackDelegate.dispatchResponse(BaseCall.this, code, responseObj, performRequest);
                            }
                            stat.callbackPocTime = AppMonitorStat.nano2Mill(System.nanoTime() - stat.startCallbackTime);
                            stat.totalTime = AppMonitorStat.nano2Mill(System.nanoTime() - startTime);
                            AppMonitorStat.commitStat(BaseCall.this.originalRequest.getPath(), stat, metrics, performRequest);
                        }
                    }
                }
                catch (NetworkException networkException) {
                    // Stats are committed only when the exception carries both a stat and metrics.
                    // Status 0 marks the failure, the exception message becomes the error domain,
                    // and the commit uses the stat's own path rather than the request path.
                    final AppMonitorStat errorStat = networkException.getStat();
                    final HttpMetrics errorMetrics = networkException.getMetrics();
                    if (errorStat != null && errorMetrics != null) {
                        errorStat.status = "0";
                        errorStat.totalTime = AppMonitorStat.nano2Mill(System.nanoTime() - startTime);
                        errorMetrics.remark = BaseCall.this.originalRequest.getReqNo();
                        errorMetrics.status = 0;
                        errorMetrics.errorDomain = networkException.getMessage();
                        AppMonitorStat.commitStat(errorStat.path, errorStat, errorMetrics, null);
                    }
                    // The same main-thread cancel check as the success path applies; the direct
                    // branch reports the network exception in every case.
                    if (callbackOnUi) {
                        MainThread.post(() -> {
                            if (!BaseCall.this.isCanceled()) {
                                callbackDelegate.onFailure(BaseCall.this, networkException);
                            }
                            else {
                                callbackDelegate.onFailure(BaseCall.this, cancelException);
                            }
                            return;
                        });
                    }
                    else {
                        callbackDelegate.onFailure(BaseCall.this, networkException);
                    }
                }
                catch (Throwable throwable) {
                    // Any other Throwable is wrapped as a bizError and delivered on the current
                    // thread even when callbackOnUi is set, and no stats are committed.
                    throwable.printStackTrace();
                    callbackDelegate.onFailure(BaseCall.this, NetworkException.bizError(throwable));
                }
                finally {
                    // drop records of this request that already have a callback attached
                    CopyOnWriteArrayList<CallRecord> records = CallRegistry.getRecords();
                    // This pass removes the records that enqueue linked to a callback;
                    // convertResponse's pass removes the unlinked ones.
                    if (records.size() > 0) {
                        for (CallRecord callRecord : records) {
                            if (callRecord.callback != null && callRecord.request.equals(BaseCall.this.originalRequest)) {
                                CallRegistry.remove(callRecord);
                            }
                        }
                    }
                    // When callbackOnUi is set, onFinish is posted as a separate task. A call
                    // canceled by then got the -204 failure from the answer's task, not again here.
                    if (notifyFinish) {
                        if (callbackOnUi) {
                            MainThread.post(() -> {
                                if (!BaseCall.this.isCanceled()) {
                                    callbackDelegate.onFinish(BaseCall.this);
                                }
                                return;
                            });
                        }
                        else {
                            callbackDelegate.onFinish(BaseCall.this);
                        }
                    }
                    // Sits in finally, so the dispatcher is told the task ended in every outcome,
                    // after callbacks have run or been posted.
                    dispatcher.finished(this);
                }
            }
        });
    }

    /**
     * Stops only the event source set up by an asynchronous event-stream call; in every other case
     * canceler is null and nothing happens.
     */
    @Override
    public void cancel() {
        final ISurgeon surgeon = BaseCall.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[] { this });
            return;
        }
        if (this.canceler != null) {
            this.canceler.cancel();
        }
    }

    /**
     * The synchronous path runs the chain on the calling thread, commits stats and returns the raw
     * response paired with the converted value. Chain failures are rethrown after their stats are
     * committed. A converter failure is not thrown: it comes back as the Throwable in the pair's
     * second slot.
     */
    @Override
    public Pair<Response, T> execute() throws NetworkException {
        final ISurgeon surgeon = BaseCall.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Pair<Response, T>)surgeon.surgeon$dispatch("1", new Object[] { this });
        }
        Logger2.debug("AbstractCall", IdGenerator.join(this.originalRequest.getReqNo(), this.originalRequest.url().toString() + " start request"));
        final long nanoTime = System.nanoTime();
        this.startNanos = nanoTime;
        Response responseData;
        try {
            responseData = this.performRequest();
        }
        catch (NetworkException ex) {
            final AppMonitorStat stat = ex.getStat();
            final HttpMetrics metrics = ex.getMetrics();
            if (stat != null && metrics != null) {
                stat.status = "0";
                stat.totalTime = AppMonitorStat.nano2Mill(System.nanoTime() - nanoTime);
                metrics.remark = this.originalRequest.getReqNo();
                metrics.status = 0;
                metrics.errorDomain = ex.getMessage();
                AppMonitorStat.commitStat(stat.path, stat, metrics, null);
            }
            Logger2.debug("AbstractCall", IdGenerator.join(this.originalRequest.getReqNo(), this.originalRequest.url().toString() + " failure code:" + ex.getCode()));
            throw ex;
        }
        // Each read takes at most 2048 bytes, so a 5000-byte stream could arrive as reads of 2048,
        // 2048 and 904 bytes before read returns -1.
        if (EventStreams.isEventStream(responseData.getResponseBody().contentType())) {
            // a synchronous call reads the whole event stream into the body
            try {
                try (final InputStream stream = responseData.getResponseBody().byteStream()) {
                    final ByteArrayOutputStream out = new ByteArrayOutputStream();
                    final byte[] buffer = new byte[2048];
                    while (true) {
                        final int read = stream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        out.write(buffer, 0, read);
                    }
                    final byte[] byteArray = out.toByteArray();
                    responseData.setBytes(byteArray);
                    // new String decodes the bytes with the platform default charset.
                    responseData.setBody(new String(byteArray));
                }
                // finishResponse gets the time after the body is fully read; it is also called
                // when reading fails, before that error is thrown.
                this.finishResponse(responseData, System.nanoTime());
            }
            catch (IOException ioException) {
                final String message = ioException.getMessage();
                // The IOException becomes a net error that carries the HTTP code and the
                // response's stat and metrics, matching the shape of chain failures; unlike those,
                // its stats are not committed here.
                final NetworkException netError = NetworkException.netError(StringUtil.isBlank(message) ? "IO异常|" : ("IO异常|" + message), responseData.getCode(), ioException);
                this.finishResponse(responseData, System.nanoTime());
                final AppMonitorStat errorStat = responseData.getStat();
                errorStat.buildResponseEndTime = System.nanoTime();
                netError.monitorStat(errorStat);
                netError.metrics(responseData.getMetrics());
                throw netError;
            }
        }
        final T responseObj = this.convertResponse(responseData);
        final AppMonitorStat stat = responseData.getStat();
        final HttpMetrics metrics = responseData.getMetrics();
        metrics.remark = this.originalRequest.getReqNo();
        // Both totalTime values span the chain, any stream read and the conversion, measured from
        // the nanoTime taken before performRequest.
        stat.totalTime = AppMonitorStat.nano2Mill(System.nanoTime() - nanoTime);
        metrics.totalTime = AppMonitorStat.nano2Mill(System.nanoTime() - nanoTime);
        AppMonitorStat.commitStat(this.originalRequest.getPath(), stat, metrics, responseData);
        Logger2.debug("AbstractCall", IdGenerator.join(this.originalRequest.getReqNo(), this.originalRequest.url().toString() + " response"));
        return new Pair<Response, T>(responseData, responseObj);
    }

    /**
     * Builds metrics for the response and stores a stat converted from them; nothing is attached
     * when the incoming stat is null. If reading the response headers throws, an empty map is used
     * instead of aborting.
     */
    protected void attachStat(final AppMonitorStat appMonitorStat, final Response response, final RequestBody requestBody) {
        final ISurgeon surgeon = BaseCall.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[] { this, appMonitorStat, response, requestBody });
            return;
        }
        if (appMonitorStat != null) {
            Map<String, List<String>> responseHeaders = null;
            try {
                responseHeaders = response.getHeaders().toMultimap();
            }
            catch (Throwable t) {
                responseHeaders = new HashMap<String, List<String>>();
            }
            final HttpMetrics httpMetrics = this.buildMetrics(responseHeaders, response);
            if (httpMetrics != null) {
                httpMetrics.requestBody = requestBody;
                response.setStat(AppMonitorStat.convertMetrics(appMonitorStat, httpMetrics));
                response.setMetrics(httpMetrics);
            }
            else {
                response.setStat(appMonitorStat);
            }
        }
    }

    /**
     * Fills metrics from the original request and, when one is given, from the response; with no
     * response, fixed values mark a network error with a size of -1.
     */
    protected HttpMetrics buildMetrics(final Map<String, List<String>> responseHeader, @Nullable final Response response) {
        final ISurgeon surgeon = BaseCall.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (HttpMetrics)surgeon.surgeon$dispatch("8", new Object[] { this, responseHeader, response });
        }
        final HttpMetrics httpMetrics = new HttpMetrics(this.client.getMetricsConfig());
        final HttpUrl2 url = this.originalRequest.url();
        httpMetrics.host = url.host();
        httpMetrics.url = url.toString();
        httpMetrics.path = url.encodedPath();
        httpMetrics.apiName = this.originalRequest.getApi();
        httpMetrics.reqType = "API";
        // Both headers are looked up after mergeHeaders ran in the constructor, so values supplied
        // by the client are included.
        httpMetrics.requestId = this.originalRequest.header("X-Eleme-RequestID");
        httpMetrics.xShard = this.originalRequest.header("X-Shard");
        httpMetrics.networkType = NetworkInfo2.getNetworkType();
        httpMetrics.method = this.originalRequest.method();
        if (response != null) {
            final int code = response.getCode();
            httpMetrics.httpCode = code;
            httpMetrics.status = ((code >= 200 && code < 300) ? 1 : 0);
            String errorDomain = response.getMessage();
            if (code == 401) {
                errorDomain = "Not Login";
            }
            else if (code == 404) {
                errorDomain = "API Not Found";
            }
            httpMetrics.errorDomain = errorDomain;
            httpMetrics.responseSize = ((response.getBytes() != null) ? response.getBytes().length : 0L);
            httpMetrics.protocol = response.getProtocol();
            // Only 2xx counts as success for status, while netStatus also treats 401 and 404 as a
            // working network. For example, code 404 gives status 0, netStatus 1 and errorDomain
            // "API Not Found"; code 500 gives 0 and 0 with the response message.
            httpMetrics.netStatus = (((code >= 200 && code < 300) || code == 401 || code == 404) ? 1 : 0);
        }
        else {
            httpMetrics.errorDomain = ErrorType.NETWORK_ERROR.getDesc();
            httpMetrics.status = 0;
            httpMetrics.responseSize = -1L;
            httpMetrics.protocol = "http/1.1";
            httpMetrics.netStatus = 0;
        }
        httpMetrics.client = this.tag;
        // Relies on the non-null Headers that mergeHeaders set on the request in the constructor.
        httpMetrics.requestHeader = this.originalRequest.headers().toMultimap();
        if (responseHeader != null) {
            httpMetrics.responseHeader = responseHeader;
        }
        httpMetrics.callTime = this.attempt;
        return httpMetrics;
    }

    /**
     * Builds the interceptor list in a fixed order: the client's interceptors, then the optional
     * header lower-casing, then the cookie interceptor unless the store is missing or NO_COOKIES,
     * and last the RequestHandlerInterceptor wrapping this call. The chain starts at index 0,
     * which puts the request handler after every other interceptor.
     */
    protected Response proceedChain() throws NetworkException {
        final ISurgeon surgeon = BaseCall.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Response)surgeon.surgeon$dispatch("9", new Object[] { this });
        }
        final List<Interceptor2> list = new ArrayList<Interceptor2>();
        final List<Interceptor2> interceptors = this.client.getInterceptors();
        if (interceptors != null) {
            list.addAll(interceptors);
        }
        if (this.client.isLowerCaseHeaders()) {
            list.add(new HeaderInterceptor());
        }
        final CookieStore cookieStore = this.client.getCookieStore();
        if (cookieStore != null && cookieStore != CookieStore.NO_COOKIES) {
            list.add(new CookieInterceptor(cookieStore));
        }
        list.add(new RequestHandlerInterceptor(this));
        return new RealInterceptorChain(list, 0, this.originalRequest, this).proceed(this.originalRequest);
    }

    /**
     * Both execute and the asynchronous task call this, so every response they receive has been
     * through attachStat; chain exceptions propagate without stats attached here.
     */
    protected Response performRequest() throws NetworkException {
        final ISurgeon surgeon = BaseCall.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Response)surgeon.surgeon$dispatch("3", new Object[] { this });
        }
        final Response proceedChain = this.proceedChain();
        this.attachStat(proceedChain.getStat(), proceedChain, this.originalRequest.body());
        return proceedChain;
    }

    /**
     * Called by execute with a System.nanoTime timestamp once an event-stream body has been read,
     * or when reading it failed.
     */
    public abstract void finishResponse(final Response p0, final long p1);

    @interface HttpClient {
    }
}
