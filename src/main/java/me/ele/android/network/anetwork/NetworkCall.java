/*
 * Runs one HTTP request over a NetworkSender connection and turns the outcome into a Response or a
 * thrown NetworkException, recording timing in an AppMonitorStat and HttpMetrics. execute builds
 * the channel request from the Request and client settings, opens the connection, buffers the body
 * unless it is an event stream, then sorts the result by status code. The connection, statistic
 * data, status code and exception are kept in fields so that cancel, finishResponse and
 * buildMetrics can use them once execute has set them. finishResponse fetches statistics from the
 * connection itself when execute left none.
 */
package me.ele.android.network.anetwork;

import android.os.RemoteException;
import android.text.TextUtils;

import anet.channel.bytes.ByteArray;
import anet.channel.bytes.ByteArrayPool;
import anet.channel.util.ErrorConstant;
import anet.channel.util.StringUtils;

import anetwork.channel.statist.StatisticData;

import eventsource.EventStreams;

import app.util4.ArrayUtil;
import app.util4.HeaderUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.NetworkInputStream;
import network.callback.NetworkSender;

import me.ele.android.network.entity.AppMonitorStat;
import me.ele.android.network.entity.Headers;
import me.ele.android.network.entity.HttpMetrics;
import me.ele.android.network.entity.Request;
import me.ele.android.network.entity.RequestBody;
import me.ele.android.network.entity.Response;
import me.ele.android.network.entity.MediaType;
import me.ele.android.network.entity.ResponseBody;
import me.ele.android.network.exception.NetworkException;
import me.ele.android.network.internal.BaseCall;

import net.eltaria.Call2;
import net.eltaria.ClientConfig;
import net.eltaria.ResponseConverter;

import request.HttpRequest2;

public class NetworkCall<T> extends BaseCall<T> {
    /**
     * Taken just before the connection is opened and handed to RequestHelper.buildMetrics as the
     * connect start.
     */
    private long connectStartTime;
    /**
     * Shared by execute, finishResponse, buildAppMonitorStat and buildMetrics; buildAppMonitorStat
     * puts a host-only placeholder here when it is null, so later readers see it as non-null.
     */
    private StatisticData statisticData;
    /**
     * Set by execute and read by cancel and finishResponse; it stays null until
     * connector.getConnection returns.
     */
    private anetwork.channel.aidl.Connection connection;
    /**
     * Volatile because cancel() and isCanceled() may run on a different thread from execute.
     */
    private volatile boolean canceled;
    /**
     * Replaced by each execute call, and clone copies it.
     */
    private Request originRequest;
    /**
     * Stays 0 if the failure happens before the connection's status code is read, so error
     * exceptions then carry 0.
     */
    private int statusCode;
    /**
     * Holds the failure of the last execute and is passed into buildMetrics.
     */
    private NetworkException exception = null;
    private final NetworkSender connector;

    public NetworkCall(NetworkSender connector, ClientConfig config, Request request, ResponseConverter<Response, T> converter) {
        super(config, request, converter);
        this.connector = connector;
        this.originRequest = request;
    }

    /**
     * Attaches stats and metrics to a failure. Null or unreadable headers give empty header
     * fields, and both the response-build start and end are the same buildResponseStartTime.
     */
    private void reportMonitorStats(String apiName,
                                    long buildNetworkReqStartTime,
                                    long buildNetworkReqEndTime,
                                    long networkReqStartTime,
                                    long connTime,
                                    long networkReqEndTime,
                                    long buildResponseStartTime,
                                    Headers headers,
                                    NetworkException exception,
                                    RequestBody requestBody) {
        Map<String, List<String>> headerFields = new HashMap<>();
        if (headers != null) {
            try {
                headerFields = headers.toMultimap();
            } catch (Throwable e) {
                headerFields = new HashMap<>();
            }
        }
        // The same value is passed for both start and end, so the build-response span is zero
        // whenever that value is positive.
        AppMonitorStat stat = buildAppMonitorStat(apiName,
                buildNetworkReqStartTime,
                buildNetworkReqEndTime,
                networkReqStartTime,
                connTime,
                networkReqEndTime,
                buildResponseStartTime,
                buildResponseStartTime,
                new AppMonitorStat());

        HttpMetrics metrics = buildMetrics(headerFields, response);
        // The request body is kept with the failure metrics.
        metrics.requestBody = requestBody;

        AppMonitorStat convertMetrics = AppMonitorStat.convertMetrics(stat, metrics);
        exception.monitorStat(convertMetrics);
        exception.metrics(metrics);
    }

    @Override
    public Response execute(Request request) throws NetworkException {
        originRequest = request;
        String traceId = request.getTraceId();
        String apiName = originRequest.getApi();
        final long start = System.nanoTime();
        Map<String, String> paramExt = new HashMap<>();
        //如果需要将字节流转换为字符串
        paramExt.put("charset", "UTF-8");
        // Picks the retry count in order: a negative request value falls back to the client value,
        // and a negative client value falls back to 2. For example, request -1 and client -1 give
        // "2", while request -1 and client 3 give "3".
        int retryTime = request.getRetryTimes();
        if (retryTime < 0) {
            retryTime = client.getRetryTimes();
        }
        if(retryTime < 0) {
            retryTime = 2;
        }
        paramExt.put("retryTime", String.valueOf(retryTime));
        // Sent as "enable" or "false" in the extra parameters given to RequestHelper.buildRequest.
        paramExt.put("enableZstd", request.isEnableZstd() ? "enable" : "false");
        HttpRequest2 networkRequest = RequestHelper.buildRequest(request, client, paramExt);

        //当前请求加上f-tracId
        networkRequest.setExtProperty("f-traceId", traceId);

        networkRequest.setSeqNo(request.getReqNo());

        // A timeout of 0 means the client default is used. If Math.toIntExact throws because that
        // long does not fit in an int, the timeout stays 0.
        int connectTimeout = request.getConnectTimeout();
        int readTimeout = request.getReadTimeout();
        if (connectTimeout == 0) {
            try {
                connectTimeout = Math.toIntExact(client.connectTimeout());
            } catch (Throwable ignore) {
            }
        }
        if (readTimeout == 0) {
            try {
                readTimeout = Math.toIntExact(client.readTimeout());
            } catch (Throwable e) {
            }
        }
        networkRequest.setConnectTimeout(connectTimeout);
        networkRequest.setReadTimeout(readTimeout);


        // Asks RequestHelper to add the server IP header only when the request wants the server
        // address.
        if (request.isNeedServerIp()) {
            RequestHelper.addServerIpHeader(networkRequest);
        }

        // Marks the end of request building; buildAppMonitorStat subtracts start from it to get
        // buildNetworkReqTime.
        final long beforeNetworkReq = System.nanoTime();

        connectStartTime = System.nanoTime();

        long networkReqStartTime = System.nanoTime();
        // Wall-clock milliseconds around getConnection give connectTime, unlike the nanoTime marks
        // around it.
        long connectStart = System.currentTimeMillis();
        connection = connector.getConnection(networkRequest, null);
        long connectTime = System.currentTimeMillis() - connectStart;
        long networkReqEndTime = 0;
        long buildResponseStartTime = 0;
        try {
            anetwork.channel.aidl.ParcelableInputStream inputStream = connection.getInputStream();
            Map<String, List<String>> connHeadFields = connection.getConnHeadFields();
            Headers headers = HeaderUtil.fromMap(connHeadFields);
            MediaType contentType = null;
            // A missing Content-Type leaves contentType null, and the stream is then checked as a
            // non-event stream.
            String contentTypeString = headers.get( "Content-Type");
            if (contentTypeString != null) {
                contentType = MediaType.parse(contentTypeString);
            }
            boolean eventStream = EventStreams.isEventStream(contentType);
            byte[] bytes = null;
            // For a normal body the whole stream is read into memory, using a 2048-byte pooled
            // buffer, until read returns -1. The output buffer starts at the stream's reported
            // length, or 1024 bytes when the length is not positive. Event streams and null
            // streams leave bytes empty.
            if (inputStream != null && !eventStream) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(inputStream.length() > 0 ? inputStream.length() : 1024);
                ByteArray buf = ByteArrayPool.getInstance().retrieve(2048);
                int len = 0;
                while ((len = inputStream.read(buf.getBuffer())) != -1) {
                    byteArrayOutputStream.write(buf.getBuffer(), 0, len);
                }
                bytes = byteArrayOutputStream.toByteArray();
            } else {
                bytes = new byte[0];
            }
            // The network span ends after the body is fully read, so it includes download time for
            // buffered bodies.
            networkReqEndTime = System.nanoTime();
            buildResponseStartTime = System.nanoTime();
            // event streams are not buffered; the body reads straight from the connection
            InputStream bodyStream = eventStream && inputStream != null ? new NetworkInputStream(inputStream) : new ByteArrayInputStream(bytes);
            ResponseBody responseBody = ResponseBody.create(bodyStream, contentType);

            statusCode = connection.getStatusCode();
            String desc = connection.getDesc();

            // A negative status code is a transport failure. It uses the connection's description,
            // or the ErrorConstant message for that code when the description is empty.
            if (statusCode < 0) {
                throw NetworkException.netError(TextUtils.isEmpty(desc) ? ErrorConstant.getErrMsg(statusCode) : desc, statusCode);
            }
            // Status codes listed in the client's retry codes are treated like 2xx. For example,
            // if the client lists 304, a 304 gives a Response instead of a service error.
            boolean allowed = ArrayUtil.contains(client.getRetryCodes(), statusCode);
            if ((statusCode >= 200 && statusCode < 300) || allowed) {

                statisticData = connection.getStatisticData();
                // When the connection has no statistic data, the protocol is empty.
                String protocol = statisticData != null ? statisticData.connectionType : "";

                // For event streams bytes is empty, so the string body is "" and the data is read
                // only through responseBody.
                String bodyStr = new String(bytes);
                Response response0 = Response.create(bodyStr, statusCode);
                response0.setBytes(bytes);
                response0.setHeaders(headers);
                response0.setHeaderFields(connHeadFields);
                response0.setResponseBody(responseBody);
                response0.setMessage(desc);
                response0.setProtocol(protocol);

                final long end = System.nanoTime();
                AppMonitorStat stat = buildAppMonitorStat(apiName,
                        start,
                        beforeNetworkReq,
                        networkReqStartTime,
                        connectTime,
                        networkReqEndTime,
                        buildResponseStartTime,
                        end,
                        response0.getStat());
                HttpMetrics metrics = buildMetrics(connHeadFields, response0);
                // The stat is built into response0's own stat object and then set back on it.
                response0.setStat(stat);
                response0.setMetrics(metrics);

                return response0;
            } else {
                // Any other status becomes a service error carrying the body bytes, headers and
                // response body. After this report, it is thrown into the NetworkException catch
                // below, so the reporting after the try runs for it as well.
                NetworkException blocked = NetworkException.serviceError(new String(bytes), statusCode, headers, responseBody).responseBytes(bytes);
                reportMonitorStats(apiName,
                        start,
                        beforeNetworkReq,
                        networkReqStartTime,
                        connectTime,
                        networkReqEndTime,
                        buildResponseStartTime,
                        headers,
                        blocked,
                        request.body());
                throw blocked;
            }
        } catch (NetworkException e) {
            // Catches both negative-status and service errors raised in the try, so they reach the
            // shared reporting below.
            exception = e;
        } catch (RemoteException e) {
            // Remote call failures use the ErrorConstant message for -103, joined with "|" to the
            // exception message, or to "" when that message is blank.
            String msg = ErrorConstant.getErrMsg(-103);
            String blockMsg = e.getMessage();
            if (StringUtils.isBlank(blockMsg)) {
                blockMsg = "";
            }
            exception = NetworkException.netError(StringUtils.concatString(msg, "|", blockMsg), statusCode, e);

        } catch (Exception r) {
            // Any other exception is handled the same way but uses the message for -201.
            String msg = ErrorConstant.getErrMsg(-201);
            String blockMsg = r.getMessage();
            if (StringUtils.isBlank(blockMsg)) {
                blockMsg = "";
            }
            exception = NetworkException.netError(StringUtils.concatString(msg, "|", blockMsg), statusCode, r);
        }
        // Each path that does not return reaches this report and then rethrows the stored
        // exception.
        reportMonitorStats(apiName,
                start,
                beforeNetworkReq,
                networkReqStartTime,
                connectTime,
                networkReqEndTime,
                buildResponseStartTime,
                exception.getRespHeaders(),
                exception,
                request.body());

        throw exception;
    }


    @Override
    public void cancel() {
        // The flag is set before the connection is cancelled, so isCanceled already reports true
        // while connection.cancel runs. Without an open connection, only the flag and super.cancel
        // take effect.
        super.cancel();
        this.canceled = true;
        if (connection != null) {
            try {
                connection.cancel();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void finishResponse(Response response, long buildResponseEndTime) {
        // Asks the connection for statistics only when execute stored none. Any exception from
        // that call leaves them null.
        if (this.statisticData == null) {
            try {
                this.statisticData = connection != null ? connection.getStatisticData() : null;
            } catch (Exception e) {
                //do nothing
            }
        }
        StatisticData statistics = this.statisticData;
        // Without statistics the response stat and protocol are left as execute set them.
        if (statistics == null)
            return;

        response.setProtocol(statistics.connectionType);

        AppMonitorStat stat = response.getStat();
        stat.host = statistics.host;
        stat.httpCode = String.valueOf(statistics.resultCode);
        stat.protocol = statistics.connectionType;
        stat.status = statistics.isRequestSuccess ? "1" : "0";
        stat.oneWayTime = statistics.oneWayTime_ANet;

        stat.buildResponseEndTime = buildResponseEndTime;
        // The build time is computed only when both marks are positive. For example, a start of
        // 1,000,000 and an end of 3,000,000 give a span of 2,000,000 ns, which nano2Mill converts.
        if (stat.buildResponseStartTime > 0 && buildResponseEndTime > 0) {
            stat.buildResponseTime = AppMonitorStat.nano2Mill(buildResponseEndTime - stat.buildResponseStartTime);
        }

        stat.rtt = statistics.rtt;
        stat.dnsTimeMs = statistics.dnsTime;
        stat.serverIp = statistics.ip_port;
        stat.rcvDataTime = statistics.recDataTime;

        stat.networkProcessTime = statistics.processTime;
        stat.networkSendBeforeTime = statistics.sendBeforeTime;

        // The metrics result is not stored here.
        buildMetrics(response.getHeaderFields(), response);
    }


    /**
     * Fills the given stat, or a new one when null, from the request and from statisticData. When
     * there is no statisticData, a placeholder holding only the request host is created and kept
     * in the field.
     */
    protected AppMonitorStat buildAppMonitorStat(String apiName, long startNanos,
                                                 long networkStartNanos,
                                                 long networkReqStartTime,
                                                 long connTime,
                                                 long networkReqEndTime,
                                                 long buildResponseStartTime,
                                                 long endNanos,
                                                 AppMonitorStat stat) {
        AppMonitorStat appMonitorStat = stat;
        if (stat == null) {
            appMonitorStat = new AppMonitorStat();
        }
        if (statisticData == null) {
            statisticData = new StatisticData();
            statisticData.host = originalRequest.url().host();
        }

        StatisticData statistics = statisticData;

        appMonitorStat.host = statistics.host;
        appMonitorStat.httpCode = String.valueOf(statistics.resultCode);
        appMonitorStat.client = originalRequest.header("f-refer");
        // An empty "f-refer" header gives the client name "network".
        if (TextUtils.isEmpty(appMonitorStat.client)) {
            appMonitorStat.client = "network";
        }
        appMonitorStat.protocol = statistics.connectionType;
        appMonitorStat.status = statistics.isRequestSuccess ? "1" : "0";
        appMonitorStat.url = originalRequest.url().toString();
        appMonitorStat.requestId = originalRequest.header("x-eleme-requestid");
        appMonitorStat.path = originalRequest.getPath();
        appMonitorStat.method = request().method();
        appMonitorStat.apiName = apiName;
        appMonitorStat.connTime = connTime;
        appMonitorStat.oneWayTime = statistics.oneWayTime_ANet;

        appMonitorStat.buildNetworkReqStartTime = startNanos;
        appMonitorStat.buildNetworkReqEndTime = networkStartNanos;
        appMonitorStat.buildNetworkReqTime = AppMonitorStat.nano2Mill(networkStartNanos - startNanos);

        appMonitorStat.buildResponseStartTime = buildResponseStartTime;
        appMonitorStat.buildResponseEndTime = endNanos;
        // The build-response time is left unset unless both the start and end marks are positive,
        // for example when the failure happened before the body was read.
        if (buildResponseStartTime > 0 && endNanos > 0) {
            appMonitorStat.buildResponseTime = AppMonitorStat.nano2Mill(endNanos - buildResponseStartTime);
        }

        appMonitorStat.networkReqStartTime = networkReqStartTime;
        appMonitorStat.networkReqEndTime = networkReqEndTime;
        // networkReqEndTime stays at its initial 0 when execute failed before the body finished,
        // and this check still accepts 0.
        if (networkReqEndTime >= 0) {
            appMonitorStat.networkReqExecTime = AppMonitorStat.nano2Mill(networkReqEndTime - networkReqStartTime);
        }

        appMonitorStat.rtt = statistics.rtt;
        appMonitorStat.dnsTimeMs = statistics.dnsTime;
        appMonitorStat.serverIp = statistics.ip_port;

        appMonitorStat.rcvDataTime = statistics.recDataTime;
        // requestPreTime spans from the call start to the network request start, which covers
        // request building and timeout setup.
        appMonitorStat.requestPreTime = AppMonitorStat.nano2Mill(appMonitorStat.networkReqStartTime - startNanos);
        appMonitorStat.networkProcessTime = statistics.processTime;
        appMonitorStat.networkSendBeforeTime = statistics.sendBeforeTime;
        return appMonitorStat;
    }

    @Override
    public Call2<T> clone() {
        // The copy starts fresh, with no connection, statistics, status, exception or cancel flag,
        // but shares the connector, client, request and converter.
        return new NetworkCall<>(this.connector, this.client, originRequest, converter);
    }


    @Override
    protected HttpMetrics buildMetrics(Map<String, List<String>> respHeaderFields, Response response) {
        // The response argument is not used. Metrics come from the fields that execute set,
        // together with the given header fields.
        return RequestHelper.buildMetrics(client, originRequest, statisticData, exception, connectStartTime, statusCode, respHeaderFields);
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

}
