/*
 * Times each phase of an OkHttp call from the listener callbacks and reports one flat metrics map
 * for the call. Each callback stamps System.nanoTime() into a field or captures the url, server
 * IP, protocol, status or size, and forwards the same event to the optional wrapped delegate.
 * reportMetrics turns the stamps into millisecond durations and hands the map to VelveTro. It runs
 * from responseBodyStart for ordinary responses, from callEnd for chunked ones, and from
 * callFailed. Every method first asks InstrumentAPI whether $surgeonFlag supports its id; if so
 * the call is dispatched there and the rest of the method is skipped.
 */
package app.http;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.List;

import me.ele.shopcenter.base.utils.DeviceUtil2;
import me.ele.wp.apfanswers.VelveTro;

import merchant.account.AccountCache;
import app.session2.SessionManager;
import network3.NetworkUtil;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;

import p.r.o.x.y.PrivacyApi;

/**
 * Holds the state of one call in plain fields that are never reset, so one instance should observe
 * a single call. The timestamps are raw nanoTime values, and only their differences carry meaning.
 */
public class MetricsEventListener extends EventListener {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Evaluated once when the class loads; while true, reportMetrics also logs the whole map at
     * error level before sending it.
     */
    public static boolean DEBUG_ENABLED = DeviceUtil2.isLoggedIn();
    // 监听代理
    private EventListener delegate;
    private long callStartTime;
    // dns解析开始和结束时间
    private long dnsStartTime;
    private long dnsEndTime;
    // tcp连接开始和结束时间
    private long connectStartTime;
    private long connectEndTime;
    // 加密连接开始和结束时间
    private long secureConnectStartTime;
    private long secureConnectEndTime;
    // 请求开始和结束时间
    private long requestHeadersStartTime;
    private long requestHeadersEndTime;
    private long requestBodyStartTime;
    /**
     * Stays -1 unless requestBodyEnd fires, and reportMetrics uses the -1 to tell a call with no
     * written body from one with a body.
     */
    private long requestBodyEndTime = -1;
    // 复用状态
    private int reuseState = -1;
    private long responseHeadersEndTime;
    private long responseTimeMarker = -1;
    private long responseBodyStartTime;
    private long responseBodyEndTime;

    private long callEndTime;

    private long totalTime = 0;


    /**
     * 1 when the response code is 2xx, otherwise 0; stays 0 when no response headers arrived.
     */
    private int statusCode = 0;
    private String url = "";
    private String method = "";
    private String serverIp = "";
    /**
     * Simple class name of the last IOException seen in connectFailed or callFailed, empty when
     * there was none.
     */
    private String errorDomain = "";
    private int unusedCount = 0;
    private int httpCode = 0;
    /**
     * Starts as the Content-Length header value and is later replaced by the byte count from
     * responseBodyEnd.
     */
    private long responseSize = 0;
    private boolean unusedFlag = false;
    private String protocol = "";

    private long dnsTime = 0;// 解析域名的时间
    private long tcpTime = 0;// 建连的总时间
    private long sslTime = 0;// SSL建连的时间
    private long requestTime = 0;// 请求时间
    private long responseTime = 0;// 响应时间
    private int unusedIndex = 0;
    /**
     * Set from a chunked Transfer-Encoding header; it moves reporting from responseBodyStart to
     * callEnd.
     */
    private boolean chunked = false;
    /**
     * First read from a request header in requestHeadersEnd, then overwritten from the response's
     * echo header, which falls back to empty.
     */
    private String requestId = "";

    /**
     * The delegate may be null; every callback checks it before forwarding.
     */
    public MetricsEventListener(EventListener delegate) {
        this.delegate = delegate;
    }

    // 上报监控数据
    private void reportMetrics() {
        // Callers must stamp callEndTime before this runs, because the total is callEndTime minus
        // callStartTime. Stamps that were never set are 0, and every duration below is clamped at
        // 0, so a phase with no events reports 0 ms.
        if (InstrumentAPI.support($surgeonFlag, "20")) {
            $surgeonFlag.surgeon$dispatch("20", new Object[]{this});
            return;
        }
        // 抽样上报性能监控
        int random = (int) (Math.random() * 101);
        // Calls to the monitoring log endpoint itself are sampled. random runs from 0 to 100
        // inclusive and only the values 0 to 10 pass, which is 11 of 101, about 10.9%; every other
        // url is reported.
        if (!TextUtils.isEmpty(url) && "https://app-monitor.ele.me/log".equals(url)) {
            if (random > 10) {
                return;
            }
        }

        HashMap<String, Object> metrics = new HashMap<String, Object>();
        // 请求状态
        metrics.put("status", statusCode);
        metrics.put("url", url);
        metrics.put("method", method);
        metrics.put("network_type", NetworkUtil.getCurrentNetworkType());
        metrics.put("server_ip", serverIp);
        metrics.put("error_domain", errorDomain);
        metrics.put("http_code", httpCode);
        metrics.put("response_size", responseSize);
        // True only when reuseState is 1, that is, a connection was acquired with no connectStart
        // before it.
        metrics.put("is_reuse", reuseState > 0);

        if (!TextUtils.isEmpty(protocol)) {
            metrics.put("protocol", protocol);
        }

        // 解析域名时间
        dnsTime = (dnsEndTime - dnsStartTime) / 1000000;
        // A missing end stamp is 0 and makes the difference negative, so it is clamped to 0. The
        // division by 1,000,000 truncates to whole milliseconds, so 35,400,000 ns gives 35 ms.
        if (dnsTime < 0) dnsTime = 0;
        metrics.put("dns_time", dnsTime);

        // 建立连接总时间
        tcpTime = (connectEndTime - connectStartTime) / 1000000;
        if (tcpTime < 0) tcpTime = 0;
        metrics.put("tcp_time", tcpTime);

        // 加密连接的时间
        sslTime = (secureConnectEndTime - secureConnectStartTime) / 1000000;
        if (sslTime < 0) sslTime = 0;
        metrics.put("ssl_time", sslTime);

        // 请求时间
        if (requestBodyEndTime == -1) {
            // With no body written, request time ends at the end of the headers.
            // requestBodyStartTime is stamped in requestHeadersStart, so both branches start at
            // header start. For example, headers starting at 100 ms and ending at 102 ms give 2
            // ms.
            requestTime = (requestHeadersEndTime - requestBodyStartTime) / 1000000;
        } else {
            // With a body, the span runs from header start to requestBodyEnd; 100 ms to 140 ms
            // gives 40 ms.
            requestTime = (requestBodyEndTime - requestBodyStartTime) / 1000000;
        }

        if (requestTime < 0) requestTime = 0;
        metrics.put("request_time", requestTime);

        //响应时间
        if (requestBodyEndTime == -1) {
            // Response time ends at responseBodyEndTime, which responseBodyStart stamps, and
            // starts where request time ended. Continuing the no-body example, a body start at 180
            // ms gives 180 - 102 = 78 ms.
            responseTime = (responseBodyEndTime - requestHeadersEndTime) / 1000000;
        } else {
            // With a body, it starts at requestBodyEnd instead, so request time and response time
            // together run from header start to the start of the response body.
            responseTime = (responseBodyEndTime - requestBodyEndTime) / 1000000;
        }
        if (responseTime < 0) responseTime = 0;
        metrics.put("response_time", responseTime);
        // 总时间
        totalTime = (callEndTime - callStartTime) / 1000000;
        // callEndTime is stamped by responseBodyStart, connectFailed or callFailed. callEnd does
        // not stamp it, so a chunked call's total still ends when its body starts.
        if (totalTime < 0) totalTime = 0;
        metrics.put("time", totalTime);
        // This is the response's echo header when response headers arrived. Otherwise it is the
        // request's header value, which is null if that header was absent.
        metrics.put("request_id", requestId);

        // user_id is added only while SessionManager reports a login, so otherwise the key is
        // absent from the map.
        if (SessionManager.getInstance().isLoggedIn()) {
            metrics.put("user_id", AccountCache.getInstance().getAccountId());
        }


        if (DEBUG_ENABLED) {
            Log.e("EventListener", metrics.toString());
        }
        // The map goes to VelveTro under the metric name network; this is the only place a call's
        // data leaves the listener.
        VelveTro.getInstance().trackCustomMetric("network", metrics);
    }

    @Override
    public void callEnd(Call call) {
        // Forwards to the delegate first, then reports only chunked responses. Non-chunked ones
        // were already reported in responseBodyStart, which also set the end stamps used here.
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            $surgeonFlag.surgeon$dispatch("18", new Object[]{this, call});
            return;
        }
        if (delegate != null) {
            delegate.callEnd(call);
        }
        if (chunked) {
            reportMetrics();
        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            $surgeonFlag.surgeon$dispatch("19", new Object[]{this, call, ioe});
            return;
        }
        // Stamps the end and records the exception class before reporting, so a failed call is
        // sent with error_domain set and with the timings it reached. The delegate hears of the
        // failure after the report.
        callEndTime = System.nanoTime();
        if (ioe != null) {
            errorDomain = ioe.getClass().getSimpleName();
        }
        reportMetrics();
        if (delegate != null) {
            delegate.callFailed(call, ioe);
        }
    }

    @Override
    public void callStart(Call call) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, call});
            return;
        }
        try {
            // Url and method are read inside the try, so a failure here is only logged and leaves
            // them empty; the start stamp below is still taken.
            url = call.request().url().toString();
            method = call.request().method();

        } catch (Throwable e) {
            Log.e("PTDelegateListener", "callStart ", e);
        }

        callStartTime = System.nanoTime();
        if (delegate != null) {
            delegate.callStart(call);
        }
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, call, inetSocketAddress, proxy, protocol});
            return;
        }
        // Pairs with connectStart to give tcp_time. A connection that only fails never gets here,
        // so its tcp_time clamps to 0.
        connectEndTime = System.nanoTime();
        if (delegate != null) {
            delegate.connectEnd(call, inetSocketAddress, proxy, protocol);
        }
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, call, inetSocketAddress, proxy, protocol, ioe});
            return;
        }
        // Records the failure without reporting; later callbacks such as callFailed send the
        // report.
        if (ioe != null) {
            errorDomain = ioe.getClass().getSimpleName();
        }
        if (protocol != null) {
            this.protocol = protocol.toString();
        }
        // Ends the total at this failure; a later responseBodyStart or callFailed stamps it again.
        callEndTime = System.nanoTime();
        if (delegate != null) {
            delegate.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, call, inetSocketAddress, proxy});
            return;
        }
        connectStartTime = System.nanoTime();
        // 0 marks a freshly dialed connection, which keeps connectionAcquired from marking it as
        // reused.
        reuseState = 0;
        try {
            // The IP comes from the socket address being connected to. If reading it throws, the
            // error is logged and the previous value stays.
            serverIp = PrivacyApi.getHostAddress(inetSocketAddress.getAddress());
        } catch (Throwable e) {
            Log.e("PTDelegateListener", "connectStart ", e);
        }
        if (delegate != null) {
            delegate.connectStart(call, inetSocketAddress, proxy);
        }
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, call, connection});
            return;
        }
        try {
            // Reads the IP again from the acquired socket, which also covers connections for which
            // connectStart never ran.
            serverIp = PrivacyApi.getHostAddress(connection.socket().getInetAddress());
        } catch (Throwable e) {
            Log.e("PTDelegateListener", "connectionAcquired ", e);
        }
        // 没有connectStart方法回调，复用状态为1
        if (reuseState == -1) {
            reuseState = 1;
        }
        if (delegate != null) {
            delegate.connectionAcquired(call, connection);
        }
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, call, domainName, inetAddressList});
            return;
        }
        dnsEndTime = System.nanoTime();
        if (delegate != null) {
            delegate.dnsEnd(call, domainName, inetAddressList);
        }
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, call, domainName});
            return;
        }
        // dnsStart and dnsEnd bracket dns_time; when no lookup events fire, both stamps stay 0 and
        // dns_time is 0.
        dnsStartTime = System.nanoTime();
        if (delegate != null) {
            delegate.dnsStart(call, domainName);
        }
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            $surgeonFlag.surgeon$dispatch("13", new Object[]{this, call, byteCount});
            return;
        }
        // Replacing the -1 sentinel switches reportMetrics to the with-body branch for both
        // request and response time.
        requestBodyEndTime = System.nanoTime();
        if (delegate != null) {
            delegate.requestBodyEnd(call, byteCount);
        }
    }

    @Override
    public void requestBodyStart(Call call) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this, call});
            return;
        }
        requestHeadersStartTime = System.nanoTime();
        if (delegate != null) {
            delegate.requestBodyStart(call);
        }
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this, call, request});
            return;
        }
        // When no body follows, request_time ends here and response_time starts here.
        requestHeadersEndTime = System.nanoTime();
        if (delegate != null) {
            delegate.requestHeadersEnd(call, request);
        }
        // Read after forwarding to the delegate, and a failure is only logged; responseHeadersEnd
        // later overwrites this value.
        try {
            requestId = request.header("X-Eleme-RequestID");
        } catch (Throwable e) {
            Log.e("PTDelegateListener", "requestHeadersEnd ", e);
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, call});
            return;
        }
        // This stamp is the start of request_time in both branches of reportMetrics.
        requestBodyStartTime = System.nanoTime();
        if (delegate != null) {
            delegate.requestHeadersStart(call);
        }
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            $surgeonFlag.surgeon$dispatch("17", new Object[]{this, call, byteCount});
            return;
        }
        if (delegate != null) {
            delegate.responseBodyEnd(call, byteCount);
        }
        // Replaces the Content-Length value with the bytes actually read. Only a report made after
        // this sees it, such as the chunked report in callEnd.
        responseSize = byteCount;
    }

    @Override
    public void responseBodyStart(Call call) {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            $surgeonFlag.surgeon$dispatch("16", new Object[]{this, call});
            return;
        }
        // Both the response end and the call end are stamped when the body starts, so the reported
        // times do not include the body download.
        responseBodyEndTime = System.nanoTime();
        callEndTime = System.nanoTime();
        if (delegate != null) {
            delegate.responseBodyStart(call);
        }
        // Non-chunked responses are reported here, once headers and sizes are known. Chunked ones
        // wait for callEnd so that responseBodyEnd can supply the size.
        if (!chunked) {
            reportMetrics();
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            $surgeonFlag.surgeon$dispatch("15", new Object[]{this, call, response});
            return;
        }
        this.responseHeadersEndTime = System.nanoTime();
        try {
            httpCode = response.code();
            // isSuccessful is true for codes 200 to 299, so a 304 reports status 0 with http_code
            // 304.
            statusCode = response.isSuccessful() ? 1 : 0;
            protocol = response.protocol().toString();
            String type = response.header("Transfer-Encoding");
            // Chunked responses have no Content-Length, so their size is left to responseBodyEnd.
            // Otherwise the header is parsed, and a non-numeric value throws into the catch, which
            // also skips the requestId read below.
            if ("chunked".equalsIgnoreCase(type)) {
                chunked = true;
            } else {
                type = response.header("Content-Length");
                if (!TextUtils.isEmpty(type)) {
                    responseSize = Long.valueOf(type);
                }
            }
            // An absent echo header yields an empty string, replacing any id taken from the
            // request.
            requestId = response.header("x-echo-requestid", "");
        } catch (Throwable e) {
            Log.e("PTDelegateListener", "responseHeadersEnd ", e);
        }
        if (delegate != null) {
            delegate.responseHeadersEnd(call, response);
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{this, call});
            return;
        }
        responseBodyStartTime = System.nanoTime();
        if (delegate != null) {
            delegate.responseHeadersStart(call);
        }
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, call, handshake});
            return;
        }
        secureConnectEndTime = System.nanoTime();
        if (delegate != null) {
            delegate.secureConnectEnd(call, handshake);
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, call});
            return;
        }
        // secureConnectStart and secureConnectEnd bracket ssl_time; a plain HTTP call fires
        // neither, so ssl_time is 0.
        secureConnectStartTime = System.nanoTime();
        if (delegate != null) {
            delegate.secureConnectStart(call);
        }
    }
}
