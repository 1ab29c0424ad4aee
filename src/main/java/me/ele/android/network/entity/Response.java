package me.ele.android.network.entity;

import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * A response as the calls hand it on: status code, the body read as text and bytes, headers, the
 * raw body, and the stat and metrics of the exchange.
 */
public class Response {
    private int code;
    private String body;
    @Nullable
    private byte[] bytes;
    private Headers headers = new Headers.Builder().build();
    private Map<String, List<String>> headerFields;
    private ResponseBody responseBody;
    private String message = "";
    private String protocol = "";
    private AppMonitorStat stat = new AppMonitorStat();
    private HttpMetrics metrics;

    /** The bytes are the body's UTF-8 encoding. */
    public static Response create(String body, int code) {
        Response response = new Response();
        response.code = code;
        response.setBody(body);
        response.bytes = body == null ? null : body.getBytes(StandardCharsets.UTF_8);
        return response;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Nullable
    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(@Nullable byte[] bytes) {
        this.bytes = bytes;
    }

    public Headers getHeaders() {
        return headers;
    }

    public void setHeaders(Headers headers) {
        this.headers = headers;
    }

    public Map<String, List<String>> getHeaderFields() {
        return headerFields;
    }

    public void setHeaderFields(Map<String, List<String>> headerFields) {
        this.headerFields = headerFields;
    }

    public ResponseBody getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public AppMonitorStat getStat() {
        return stat;
    }

    public void setStat(AppMonitorStat stat) {
        this.stat = stat;
    }

    public HttpMetrics getMetrics() {
        return metrics;
    }

    public void setMetrics(HttpMetrics metrics) {
        this.metrics = metrics;
    }
}
