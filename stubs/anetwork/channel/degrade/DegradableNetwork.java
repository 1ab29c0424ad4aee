// Stand-in for the ANet network SDK: its network; the stand-in sends each request by HTTP with OkHttp.
package anetwork.channel.degrade;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import anet.channel.request.BodyEntry;
import anet.channel.util.ErrorConstant;
import anet.channel.util.HttpSslUtil;
import anetwork.channel.Request;
import anetwork.channel.aidl.Connection;
import anetwork.channel.aidl.ParcelableInputStream;
import anetwork.channel.statist.StatisticData;
import network.callback.DataCleaner;
import network.callback.NetworkSender;
import network.callback.SyncResponse;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.HttpMethod;

public class DegradableNetwork implements NetworkSender {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public DegradableNetwork(Context context) {
    }

    @Override
    public Connection getConnection(Request request, Object context) {
        return send(request);
    }

    @Override
    public SyncResponse syncSend(Request request, Object context) {
        HttpConnection connection = send(request);
        return new SyncResponse(connection.statusCode, connection.desc, connection.headers, connection.body,
                connection.error, connection.statisticData);
    }

    @Override
    public Future<SyncResponse> asyncSend(final Request request, final Object context, Handler handler, DataCleaner listener) {
        return EXECUTOR.submit(() -> syncSend(request, context));
    }

    private HttpConnection send(Request request) {
        StatisticData statisticData = new StatisticData();
        long start = System.currentTimeMillis();
        Call call = null;
        try {
            okhttp3.HttpUrl url = okhttp3.HttpUrl.get(request.getUrlString());
            statisticData.host = url.host();
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url);
            String contentType = null;
            // A header without a name cannot be sent; it is left out.
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                if (header.getKey() != null && !header.getKey().isEmpty()) {
                    builder.addHeader(header.getKey(), header.getValue() == null ? "" : header.getValue());
                }
            }
            String method = request.getMethod() == null ? "GET" : request.getMethod().toUpperCase();
            RequestBody body = null;
            BodyEntry entry = request.getBodyEntry();
            if (entry != null && HttpMethod.permitsRequestBody(method)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                entry.writeTo(out);
                contentType = entry.getContentType();
                body = RequestBody.create(contentType == null ? null : MediaType.parse(contentType), out.toByteArray());
            } else if (HttpMethod.requiresRequestBody(method)) {
                body = RequestBody.create(null, new byte[0]);
            }
            builder.method(method, body);
            OkHttpClient.Builder clientBuilder = CLIENT.newBuilder().followRedirects(request.getFollowRedirects());
            if (request.getConnectTimeout() > 0) {
                clientBuilder.connectTimeout(request.getConnectTimeout(), TimeUnit.MILLISECONDS);
            }
            if (request.getReadTimeout() > 0) {
                clientBuilder.readTimeout(request.getReadTimeout(), TimeUnit.MILLISECONDS);
            }
            if (HttpSslUtil.getSSLSocketFactory() != null) {
                clientBuilder.sslSocketFactory(HttpSslUtil.getSSLSocketFactory());
            }
            if (HttpSslUtil.getHostnameVerifier() != null) {
                clientBuilder.hostnameVerifier(HttpSslUtil.getHostnameVerifier());
            }
            call = clientBuilder.build().newCall(builder.build());
            try (Response response = call.execute()) {
                byte[] bytes = response.body() == null ? new byte[0] : response.body().bytes();
                statisticData.resultCode = response.code();
                statisticData.connectionType = response.protocol().toString();
                statisticData.isRequestSuccess = response.isSuccessful();
                statisticData.totalSize = bytes.length;
                statisticData.firstDataTime = response.receivedResponseAtMillis() - response.sentRequestAtMillis();
                statisticData.processTime = System.currentTimeMillis() - start;
                return new HttpConnection(call, response.code(), response.message(), response.headers().toMultimap(),
                        bytes, null, statisticData);
            }
        } catch (IOException | RuntimeException e) {
            int code = ErrorConstant.ERROR_EXCEPTION;
            if (e instanceof SocketTimeoutException) {
                code = ErrorConstant.ERROR_REQUEST_TIME_OUT;
            } else if (e instanceof UnknownHostException) {
                code = ErrorConstant.ERROR_NO_NETWORK;
            } else if (e instanceof ConnectException) {
                code = ErrorConstant.ERROR_CONNECT_EXCEPTION;
            }
            statisticData.resultCode = code;
            return new HttpConnection(call, code, ErrorConstant.getErrMsg(code) + "|" + e.getMessage(),
                    Collections.<String, List<String>>emptyMap(), new byte[0], e, statisticData);
        }
    }

    /** A finished exchange, its body kept in memory. */
    private static final class HttpConnection implements Connection {
        private final Call call;
        final int statusCode;
        final String desc;
        final Map<String, List<String>> headers;
        final byte[] body;
        final Throwable error;
        final StatisticData statisticData;
        private final ByteArrayInputStream stream;

        HttpConnection(Call call, int statusCode, String desc, Map<String, List<String>> headers, byte[] body,
                       Throwable error, StatisticData statisticData) {
            this.call = call;
            this.statusCode = statusCode;
            this.desc = desc;
            this.headers = headers;
            this.body = body;
            this.error = error;
            this.statisticData = statisticData;
            this.stream = new ByteArrayInputStream(body);
        }

        @Override
        public int getStatusCode() {
            return statusCode;
        }

        @Override
        public String getDesc() {
            return desc;
        }

        @Override
        public Map<String, List<String>> getConnHeadFields() {
            return headers;
        }

        @Override
        public ParcelableInputStream getInputStream() {
            return new ParcelableInputStream() {
                @Override
                public int length() {
                    return body.length;
                }

                @Override
                public int available() {
                    return stream.available();
                }

                @Override
                public int read(byte[] buffer) {
                    return stream.read(buffer, 0, buffer.length);
                }

                @Override
                public int readBytes(byte[] buffer, int offset, int count) {
                    return stream.read(buffer, offset, count);
                }

                @Override
                public int readByte() {
                    return stream.read();
                }

                @Override
                public long skip(int count) {
                    return stream.skip(count);
                }

                @Override
                public void close() {
                }
            };
        }

        @Override
        public StatisticData getStatisticData() {
            return statisticData;
        }

        @Override
        public void cancel() throws RemoteException {
            if (call != null) {
                call.cancel();
            }
        }
    }
}
