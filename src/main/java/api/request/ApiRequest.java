/*
 * Holds the settings of one network call and hands them out through getters: target, verb, query,
 * form or JSON payloads, callbacks, cache, redirect, retry and timeout options, upload extras and
 * headers. Only the nested RequestBuilder writes the private fields. Its build() fills unset read
 * and connect timeouts and a negative retry count from NetworkFlags, then returns the one request
 * instance it has been filling. Every getter and builder method first asks InstrumentAPI whether
 * its class's $surgeonFlag supports that method's string id. If so, it returns whatever
 * surgeon$dispatch yields and skips its own body. ApiRequest and RequestBuilder each check their
 * own $surgeonFlag field, so one id string used in both classes is checked against separate hooks.
 */
package api.request;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Map;

import app.network.config.NetworkFlags;

import me.ele.hb.framework.network.platform.HBCommonResponse;
import me.ele.hb.framework.network.platform.PlatformContentType;
import me.ele.hb.framework.network.platform.PlatformMethod;

public class ApiRequest {
    // hot-patch hook: calls are routed to the patch when it supports the method id
    private static transient ISurgeon $surgeonFlag;

    /**
     * These three are stored exactly as given, with no joining, trimming or null check here.
     */
    private String operation;
    private String endpoint;
    private String path;
    private PlatformMethod method;

    /**
     * The payload holders are independent: setting one does not clear the others, so one request
     * can carry query values, a JSON body and form values at the same time.
     */
    private Map<String, Object> queryParams;
    private JSONObject body;
    private Map<String, Object> formParams;

    /**
     * Becomes true only inside setCallback, even when the callback passed there is null, and
     * nothing shown resets it.
     */
    private boolean hasCallback;
    private PlatformCallback<String> stringCallback;

    private PlatformCallback<HBCommonResponse<JSONObject>> responseCallback;
    /**
     * Starts true, so a request whose builder never calls setCacheResponse reports true from
     * isCacheResponse.
     */
    private boolean cacheResponse = true;

    /**
     * Starts true for the same reason as cacheResponse, so isFollowRedirects reports true unless
     * setFollowRedirects(false) was called.
     */
    private boolean followRedirects = true;
    // fallback when the connect or read timeout is not set
    @Deprecated
    private long defaultTimeout;

    /**
     * Zero or negative means unset. build() replaces such values with the global timeouts, and the
     * getters fall back to defaultTimeout for any value still not positive.
     */
    private long connectTimeout;
    private long readTimeout;
    /**
     * -1 marks the count as unset. build() swaps any negative count for
     * NetworkFlags.getRetryCount() but keeps 0 as an explicit value.
     */
    private int retryCount = -1;
    private boolean autoRetry = true;

    /**
     * ignoreCache starts false and useCache starts true.
     */
    private boolean ignoreCache = false;
    private boolean useCache = true;

    private String tag;
    /**
     * A free-form string kept beside the contentType enum; the two are stored separately and
     * neither setter touches the other.
     */
    @Nullable
    private String contentTypeOverride;
    // content type
    private PlatformContentType contentType;
    /**
     * Stays null until buildExtras() runs, and each call to buildExtras() replaces it with a fresh
     * UploadFile.
     */
    @Nullable
    private UploadFile extras;

    private boolean async;
    @Nullable
    private Map<String, String> headers;

    /**
     * Returns the stored connect timeout when it is positive, otherwise defaultTimeout. With
     * connectTimeout 0 and defaultTimeout 10000 the result is 10000; with connectTimeout 3000 it
     * is 3000 whatever the default. The dispatch result is unboxed to long, so a hook returning
     * null throws NullPointerException.
     */
    public long getConnectTimeout() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (Long) surgeon.surgeon$dispatch("15", new Object[]{this});
        }
        return connectTimeout > 0 ? connectTimeout : defaultTimeout;
    }

    /**
     * Same rule as getConnectTimeout applied to the read timeout: a readTimeout of 0 or below
     * yields defaultTimeout, a positive one is returned as is.
     */
    public long getReadTimeout() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (Long) surgeon.surgeon$dispatch("14", new Object[]{this});
        }
        return readTimeout > 0 ? readTimeout : defaultTimeout;
    }

    /**
     * The dispatch result is cast to the generic callback type without a runtime check, so a
     * wrongly typed hook result fails only where the callback is later used.
     */
    public PlatformCallback<HBCommonResponse<JSONObject>> getResponseCallback() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (PlatformCallback<HBCommonResponse<JSONObject>>) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return responseCallback;
    }

    public PlatformContentType getContentType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            return (PlatformContentType) surgeon.surgeon$dispatch("20", new Object[]{this});
        }
        return contentType;
    }

    public PlatformCallback<String> getStringCallback() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (PlatformCallback<String>) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        return stringCallback;
    }

    /**
     * Returns the map reference given to setFormParams, so later changes to that map by its owner
     * show up here.
     */
    public Map<String, Object> getFormParams() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Map<String, Object>) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return formParams;
    }

    public PlatformMethod getMethod() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (PlatformMethod) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return method;
    }

    /**
     * Returns the map reference given to setQueryParams, without copying.
     */
    public Map<String, Object> getQueryParams() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Map<String, Object>) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return queryParams;
    }

    public String getPath() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return path;
    }

    @Nullable
    public String getContentTypeOverride() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            return (String) surgeon.surgeon$dispatch("22", new Object[]{this});
        }
        return contentTypeOverride;
    }

    public String getEndpoint() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return endpoint;
    }

    public String getOperation() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return operation;
    }

    /**
     * Before build() this can still be -1. After build(), a count that was negative holds whatever
     * NetworkFlags.getRetryCount() returned.
     */
    public int getRetryCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (Integer) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return retryCount;
    }

    /**
     * Can be null, so callers must check before iterating.
     */
    @Nullable
    public Map<String, String> getHeaders() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            return (Map<String, String>) surgeon.surgeon$dispatch("23", new Object[]{this});
        }
        return headers;
    }

    /**
     * Null unless RequestBuilder.buildExtras() was called on the builder that produced this
     * request.
     */
    @Nullable
    public UploadFile getExtras() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            return (UploadFile) surgeon.surgeon$dispatch("24", new Object[]{this});
        }
        return extras;
    }

    public String getTag() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (String) surgeon.surgeon$dispatch("19", new Object[]{this});
        }
        return tag;
    }

    /**
     * Like the other boolean getters, this unboxes the hook result, so the hook must return a
     * non-null Boolean.
     */
    public boolean isAutoRetry() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (Boolean) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        return autoRetry;
    }

    public boolean isCacheResponse() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (Boolean) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return cacheResponse;
    }

    /**
     * True only once setCallback has been called; it does not say whether the stored string
     * callback is non-null.
     */
    public boolean hasCallback() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Boolean) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        return hasCallback;
    }

    public boolean isIgnoreCache() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (Boolean) surgeon.surgeon$dispatch("18", new Object[]{this});
        }
        return ignoreCache;
    }

    public boolean isUseCache() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (Boolean) surgeon.surgeon$dispatch("16", new Object[]{this});
        }
        return useCache;
    }

    public boolean isFollowRedirects() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (Boolean) surgeon.surgeon$dispatch("12", new Object[]{this});
        }
        return followRedirects;
    }

    public boolean isAsync() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return (Boolean) surgeon.surgeon$dispatch("21", new Object[]{this});
        }
        return async;
    }

    /**
     * Returns the same JSONObject passed to setBody, so edits made to it after setBody are visible
     * here.
     */
    public JSONObject getBody() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (JSONObject) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return body;
    }

    /**
     * Wraps one ApiRequest created with the builder. Each setter writes straight into it and
     * returns this for chaining, so setters may be called in any order and a repeated setter
     * overwrites the earlier value.
     */
    public static class RequestBuilder {
        private static transient ISurgeon $surgeonFlag;

        /**
         * build() returns this very object without copying it. A setter called after build()
         * therefore changes the request already handed out, and calling build() twice returns the
         * same instance.
         */
        ApiRequest request = new ApiRequest();

        /**
         * Example: setReadTimeout(0), setConnectTimeout(2000) and no retry call give readTimeout =
         * NetworkFlags.getGlobalReadTimeout(), connectTimeout still 2000, and retryCount =
         * NetworkFlags.getRetryCount(), because the count started at -1.
         */
        public ApiRequest build() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "24")) {
                return (ApiRequest) surgeon.surgeon$dispatch("24", new Object[]{this});
            }
            // unset values fall back to the configured defaults
            if (request.readTimeout <= 0) {
                request.readTimeout = NetworkFlags.getGlobalReadTimeout();
            }
            if (request.connectTimeout <= 0) {
                request.connectTimeout = NetworkFlags.getGlobalConnTimeout();
            }
            if (request.retryCount < 0) {
                request.retryCount = NetworkFlags.getRetryCount();
            }
            return request;
        }

        /**
         * Sets both the string callback and hasCallback, and leaves responseCallback untouched.
         * Passing null still marks hasCallback true.
         */
        public RequestBuilder setCallback(PlatformCallback<String> callback) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                return (RequestBuilder) surgeon.surgeon$dispatch("8", new Object[]{this, callback});
            }
            this.request.stringCallback = callback;
            this.request.hasCallback = true;
            return this;
        }

        /**
         * Discards any earlier extras and stores a new UploadFile on the request. It returns an
         * UploadFileBuilder constructed with this builder and that same UploadFile object, not
         * this builder.
         */
        public UploadFile.UploadFileBuilder buildExtras() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "23")) {
                return (UploadFile.UploadFileBuilder) surgeon.surgeon$dispatch("23", new Object[]{this});
            }
            request.extras = new UploadFile();
            return new UploadFile.UploadFileBuilder(this, request.extras);
        }

        public RequestBuilder setAsync(boolean async) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "20")) {
                return (RequestBuilder) surgeon.surgeon$dispatch("20", new Object[]{this, async});
            }
            request.async = async;
            return this;
        }

        public RequestBuilder setAutoRetry(boolean autoRetry) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "15")) {
                return (RequestBuilder) surgeon.surgeon$dispatch("15", new Object[]{this, autoRetry});
            }
            request.autoRetry = autoRetry;
            return this;
        }

        /**
         * Keeps the caller's JSONObject reference rather than a copy.
         */
        public RequestBuilder setBody(JSONObject body) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                return (RequestBuilder) surgeon.surgeon$dispatch("6", new Object[]{this, body});
            }
            request.body = body;
            return this;
        }

        public RequestBuilder setCacheResponse(boolean cacheResponse) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                return (RequestBuilder) surgeon.surgeon$dispatch("9", new Object[]{this, cacheResponse});
            }
            request.cacheResponse = cacheResponse;
            return this;
        }

        /**
         * A value of 0 or below is stored here but replaced with the global connect timeout in
         * build().
         */
        public RequestBuilder setConnectTimeout(long connectTimeout) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "14")) {
                return (RequestBuilder) surgeon.surgeon$dispatch("14", new Object[]{this, connectTimeout});
            }
            this.request.connectTimeout = connectTimeout;
            return this;
        }

        /**
         * Does not touch contentTypeOverride; both values can be set at once.
         */
        public RequestBuilder setContentType(PlatformContentType contentType) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "19")) {
                return (RequestBuilder) surgeon.surgeon$dispatch("19", new Object[]{this, contentType});
            }
            request.contentType = contentType;
            return this;
        }

        public RequestBuilder setIgnoreCache(boolean ignoreCache) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "16")) {
                return (RequestBuilder) surgeon.surgeon$dispatch("16", new Object[]{this, ignoreCache});
            }
            request.ignoreCache = ignoreCache;
            return this;
        }

        /**
         * Stores the map reference; it does not merge with or clear queryParams or body.
         */
        public RequestBuilder setFormParams(Map<String, Object> formParams) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return (RequestBuilder) surgeon.surgeon$dispatch("7", new Object[]{this, formParams});
            }
            request.formParams = formParams;
            return this;
        }

        public RequestBuilder setQueryParams(Map<String, Object> queryParams) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (RequestBuilder) surgeon.surgeon$dispatch("5", new Object[]{this, queryParams});
            }
            request.queryParams = queryParams;
            return this;
        }

        public RequestBuilder setPath(String path) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                return (RequestBuilder) surgeon.surgeon$dispatch("4", new Object[]{this, path});
            }
            request.path = path;
            return this;
        }

        public RequestBuilder setMethod(PlatformMethod method) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (RequestBuilder) surgeon.surgeon$dispatch("3", new Object[]{this, method});
            }
            request.method = method;
            return this;
        }

        /**
         * A value of 0 or below is stored here but replaced with the global read timeout in
         * build().
         */
        public RequestBuilder setReadTimeout(long readTimeout) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "13")) {
                return (RequestBuilder) surgeon.surgeon$dispatch("13", new Object[]{this, readTimeout});
            }
            request.readTimeout = readTimeout;
            return this;
        }

        public RequestBuilder setContentTypeOverride(String override) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "21")) {
                return (RequestBuilder) surgeon.surgeon$dispatch("21", new Object[]{this, override});
            }
            request.contentTypeOverride = override;
            return this;
        }

        public RequestBuilder setEndpoint(String endpoint) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (RequestBuilder) surgeon.surgeon$dispatch("2", new Object[]{this, endpoint});
            }
            request.endpoint = endpoint;
            return this;
        }


        public RequestBuilder setOperation(String operation) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (RequestBuilder) surgeon.surgeon$dispatch("1", new Object[]{this, operation});
            }
            request.operation = operation;
            return this;
        }

        public RequestBuilder setFollowRedirects(boolean followRedirects) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "10")) {
                return (RequestBuilder) surgeon.surgeon$dispatch("10", new Object[]{this, followRedirects});
            }
            request.followRedirects = followRedirects;
            return this;
        }

        /**
         * A negative count is replaced in build() by NetworkFlags.getRetryCount(), while 0 or a
         * positive count survives build() unchanged.
         */
        public RequestBuilder setRetryCount(int retryCount) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "11")) {
                return (RequestBuilder) surgeon.surgeon$dispatch("11", new Object[]{this, retryCount});
            }
            request.retryCount = retryCount;
            return this;
        }

        public RequestBuilder setTag(String tag) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "18")) {
                return (RequestBuilder) surgeon.surgeon$dispatch("18", new Object[]{this, tag});
            }
            request.tag = tag;
            return this;
        }
    }
}
