package net.rentarex;

import java.util.Map;

import app.http.FormParams;

/**
 * A request a web page asks the native side to send: host and path, method, content type, query
 * and business parameters, extra headers, timeout, prefetch and retry settings.
 */
public class RequestConfig {

    private final String host;
    private final String path;
    private final String method;
    private final String contentType;
    private final FormParams query;
    private final FormParams bizParam;
    private final Map<String, String> extHeaders;
    private final int timeout;
    private final boolean prefetch;
    private final int retryCount;

    private RequestConfig(RequestConfigBuilder builder) {
        host = builder.host;
        path = builder.urlPath;
        method = builder.method;
        contentType = builder.contentType;
        query = builder.query;
        bizParam = builder.bizParam;
        extHeaders = builder.extHeaders;
        timeout = builder.timeout;
        prefetch = builder.prefetch;
        retryCount = builder.retryCount;
    }

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }

    public String getMethod() {
        return method;
    }

    public FormParams getQuery() {
        return query;
    }

    public FormParams getBizParam() {
        return bizParam;
    }

    public Map<String, String> getExtHeaders() {
        return extHeaders;
    }

    public static class RequestConfigBuilder {
        private String host;
        private String urlPath;
        private String method;
        private String contentType;
        private FormParams query;
        private FormParams bizParam;
        private Map<String, String> extHeaders;
        private int timeout;
        private boolean prefetch;
        private int retryCount;

        public RequestConfigBuilder host(String host) {
            this.host = host;
            return this;
        }

        public RequestConfigBuilder urlPath(String urlPath) {
            this.urlPath = urlPath;
            return this;
        }

        public RequestConfigBuilder method(String method) {
            this.method = method;
            return this;
        }

        public RequestConfigBuilder contentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public RequestConfigBuilder query(FormParams query) {
            this.query = query;
            return this;
        }

        public RequestConfigBuilder bizParam(FormParams bizParam) {
            this.bizParam = bizParam;
            return this;
        }

        public RequestConfigBuilder extHeaders(Map<String, String> extHeaders) {
            this.extHeaders = extHeaders;
            return this;
        }

        public RequestConfigBuilder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public RequestConfigBuilder prefetch(boolean prefetch) {
            this.prefetch = prefetch;
            return this;
        }

        public RequestConfigBuilder retryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public RequestConfig build() {
            return new RequestConfig(this);
        }
    }
}
