/*
 * Holds the settings of one request in final fields that can only be filled through
 * PizzaRequestBuilder. Its build() writes "GET" and a UTF-8 JSON content type into the builder
 * when those are empty. The nested RequestOptions and RequestOptionsBuilder follow the same
 * pattern for a smaller set of name, scale and logging options, which a request can carry but
 * which get no defaults. The headers, extra and data objects are stored by reference, not copied,
 * so mutating them after build changes what the request's getters return. Every getter, setter and
 * build method in the three classes first asks InstrumentAPI whether its key is supported and, if
 * so, returns the result of its own class's $surgeonFlag dispatch instead.
 */
package me.ele.hb.hybird.plugin.pizza;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.text.StringUtils2;

import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class PizzaRequest {
    private static transient ISurgeon $surgeonFlag;
    private final String url;
    private final String requestId;
    private final String httpMethod;
    private final String contentType;
    private final Map<String, Object> headers;
    private final JSONObject data;
    private final int delay;
    private final int flag;
    private final int time;
    private final int retryDelay;
    private final boolean needRetry;
    private final Map<String, Object> extra;
    private final int limit;
    private final RequestOptions requestOptions;
    private final boolean enableCache;
    private final boolean enableTrace;
    private final String tag;

    /**
     * Copies every builder field as it stands, with no validation: url and requestId stay null if
     * never set, and the builder defaults (delay -1, limit 0, booleans false) carry over.
     */
    private PizzaRequest(PizzaRequestBuilder builder) {
        this.url = builder.url;
        this.requestId = builder.requestId;
        this.httpMethod = builder.httpMethod;
        this.contentType = builder.contentType;
        this.headers = builder.headers;
        this.data = builder.data;
        this.delay = builder.delay;
        this.flag = builder.flag;
        this.time = builder.time;
        this.retryDelay = builder.retryDelay;
        this.needRetry = builder.needRetry;
        this.extra = builder.extra;
        this.limit = builder.limit;
        this.requestOptions = builder.requestOptions;
        this.enableCache = builder.enableCache;
        this.enableTrace = builder.enableTrace;
        this.tag = builder.tag;
    }

    /**
     * Null unless data(...) was given an object; that same object is returned, so edits made
     * through it are visible to every holder of this request.
     */
    @Nullable
    public JSONObject getData() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (JSONObject) $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
        }
        return data;
    }

    /**
     * 0 when flag(...) was never called, since the builder's int field starts at zero.
     */
    public int getFlag() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("8", new Object[]{this})).intValue();
        }
        return flag;
    }

    /**
     * Through the normal path of build(), an unset or empty value was replaced with
     * "application/json; charset=UTF-8", so a caller-set value such as a form type is the only
     * other thing seen here.
     */
    public String getContentType() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (String) $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        }
        return contentType;
    }

    /**
     * The very map passed to extra(...), or null if that setter was skipped.
     */
    @Nullable
    public Map<String, Object> getExtra() {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            return (Map) $surgeonFlag.surgeon$dispatch("12", new Object[]{this});
        }
        return extra;
    }

    /**
     * Not generated anywhere in this class; it is exactly what requestId(...) received, or null.
     */
    public String getRequestId() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (String) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
        return requestId;
    }

    /**
     * 0 by default and stored independently of needRetry, so a nonzero retry delay is kept even
     * when retrying is off.
     */
    public int getRetryDelay() {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("10", new Object[]{this})).intValue();
        }
        return retryDelay;
    }

    /**
     * "GET" when build() found the method empty; any other string, such as "post", is passed
     * through with no case or value check.
     */
    public String getHttpMethod() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return httpMethod;
    }

    /**
     * No check is made that the URL was set or is well formed.
     */
    public String getUrl() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return url;
    }

    /**
     * The very map passed to headers(...), or null.
     */
    @Nullable
    public Map<String, Object> getHeaders() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (Map) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        return headers;
    }

    /**
     * 0 unless time(...) set it.
     */
    public int getTime() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("9", new Object[]{this})).intValue();
        }
        return time;
    }

    /**
     * The builder sets 0 explicitly as the default.
     */
    public int getLimit() {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("13", new Object[]{this})).intValue();
        }
        return limit;
    }

    /**
     * Defaults to -1 rather than 0, so an unset delay reads differently from delay(0).
     */
    public int getDelay() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("7", new Object[]{this})).intValue();
        }
        return delay;
    }

    /**
     * Null unless an options object was passed to requestOptions(...).
     */
    public RequestOptions getRequestOptions() {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            return (RequestOptions) $surgeonFlag.surgeon$dispatch("14", new Object[]{this});
        }
        return requestOptions;
    }

    public String getTag() {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            return (String) $surgeonFlag.surgeon$dispatch("17", new Object[]{this});
        }
        return tag;
    }

    /**
     * False unless enableCache(true) was called on the builder.
     */
    public boolean isEnableCache() {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("15", new Object[]{this})).booleanValue();
        }
        return enableCache;
    }

    /**
     * False unless needRetry(true) was called; retryDelay is kept regardless.
     */
    public boolean isNeedRetry() {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("11", new Object[]{this})).booleanValue();
        }
        return needRetry;
    }

    /**
     * False unless enableTrace(true) was called on the builder.
     */
    public boolean isEnableTrace() {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("16", new Object[]{this})).booleanValue();
        }
        return enableTrace;
    }

    /**
     * Options object whose private constructor leaves RequestOptionsBuilder.build() as the only
     * way to create one.
     */
    public static class RequestOptions {
        private static transient ISurgeon $surgeonFlag;
        private final String name;
        /**
         * The annotation gives no bounds, so it allows any float; the value is 0 when scale(...)
         * is never called.
         */
        @FloatRange
        private final float scale;
        private final String separator;
        private final String extraKey;
        private final String logPrefix;

        /**
         * No defaults are applied here or in its builder, so any option left unset stays null, or
         * 0 for scale.
         */
        private RequestOptions(RequestOptionsBuilder builder) {
            this.name = builder.name;
            this.scale = builder.scale;
            this.separator = builder.separator;
            this.extraKey = builder.extraKey;
            this.logPrefix = builder.logPrefix;
        }

        /**
         * The dispatch result comes back boxed as a Float and is unboxed here; the direct path
         * returns the stored primitive.
         */
        public float getScale() {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                return ((Float) $surgeonFlag.surgeon$dispatch("2", new Object[]{this})).floatValue();
            }
            return scale;
        }

        public String getSeparator() {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            }
            return separator;
        }

        public String getLogPrefix() {
            if (InstrumentAPI.support($surgeonFlag, "5")) {
                return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
            }
            return logPrefix;
        }

        public String getExtraKey() {
            if (InstrumentAPI.support($surgeonFlag, "4")) {
                return (String) $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            }
            return extraKey;
        }

        public String getName() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            }
            return name;
        }

        /**
         * Each setter overwrites its field and returns this for chaining; build() may be called
         * repeatedly, each time giving a new RequestOptions with the values current at that
         * moment.
         */
        public static class RequestOptionsBuilder {
            private static transient ISurgeon $surgeonFlag;
            private String name;
            @FloatRange
            private float scale;
            private String separator;
            private String extraKey;
            private String logPrefix;

            public RequestOptionsBuilder name(String name) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    return (RequestOptionsBuilder) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, name});
                }
                this.name = name;
                return this;
            }

            /**
             * The float is boxed with Float.valueOf only to fit the dispatch argument array.
             */
            public RequestOptionsBuilder scale(@FloatRange float scale) {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    return (RequestOptionsBuilder) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, Float.valueOf(scale)});
                }
                this.scale = scale;
                return this;
            }

            public RequestOptionsBuilder separator(String separator) {
                if (InstrumentAPI.support($surgeonFlag, "3")) {
                    return (RequestOptionsBuilder) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, separator});
                }
                this.separator = separator;
                return this;
            }

            public RequestOptionsBuilder extraKey(String extraKey) {
                if (InstrumentAPI.support($surgeonFlag, "4")) {
                    return (RequestOptionsBuilder) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, extraKey});
                }
                this.extraKey = extraKey;
                return this;
            }

            public RequestOptionsBuilder logPrefix(String logPrefix) {
                if (InstrumentAPI.support($surgeonFlag, "5")) {
                    return (RequestOptionsBuilder) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, logPrefix});
                }
                this.logPrefix = logPrefix;
                return this;
            }

            /**
             * Unlike PizzaRequestBuilder.build(), this fills in nothing and checks nothing.
             */
            public RequestOptions build() {
                if (InstrumentAPI.support($surgeonFlag, "6")) {
                    return (RequestOptions) $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
                }
                return new RequestOptions(this);
            }
        }
    }

    /**
     * All fields start null, zero or false except delay, which starts at -1; setters may run in
     * any order and only build() applies defaults.
     */
    public static class PizzaRequestBuilder {
        private static transient ISurgeon $surgeonFlag;
        private String url;
        private String requestId;
        private String httpMethod;
        private String contentType;
        private Map<String, Object> headers;
        private JSONObject data;
        /**
         * -1 marks a delay that was never set; PizzaRequest.getDelay returns it unchanged.
         */
        private int delay = -1;
        private int flag;
        private int time;
        private int retryDelay;
        private boolean needRetry = false;
        private Map<String, Object> extra;
        private int limit = 0;
        private RequestOptions requestOptions;
        private boolean enableCache = false;
        private boolean enableTrace = false;
        private String tag;

        public PizzaRequestBuilder requestId(String requestId) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (PizzaRequestBuilder) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, requestId});
            }
            this.requestId = requestId;
            return this;
        }

        public PizzaRequestBuilder url(String url) {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                return (PizzaRequestBuilder) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, url});
            }
            this.url = url;
            return this;
        }

        public PizzaRequestBuilder httpMethod(String httpMethod) {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                return (PizzaRequestBuilder) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, httpMethod});
            }
            this.httpMethod = httpMethod;
            return this;
        }

        public PizzaRequestBuilder contentType(String contentType) {
            if (InstrumentAPI.support($surgeonFlag, "4")) {
                return (PizzaRequestBuilder) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, contentType});
            }
            this.contentType = contentType;
            return this;
        }

        /**
         * Keeps the caller's map itself, so later changes to it show up in the built request.
         */
        public PizzaRequestBuilder headers(Map<String, Object> headers) {
            if (InstrumentAPI.support($surgeonFlag, "5")) {
                return (PizzaRequestBuilder) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, headers});
            }
            this.headers = headers;
            return this;
        }

        /**
         * Keeps the caller's JSONObject itself rather than a copy.
         */
        public PizzaRequestBuilder data(JSONObject data) {
            if (InstrumentAPI.support($surgeonFlag, "6")) {
                return (PizzaRequestBuilder) $surgeonFlag.surgeon$dispatch("6", new Object[]{this, data});
            }
            this.data = data;
            return this;
        }

        /**
         * Negative values are accepted; no range check is made here or in build().
         */
        public PizzaRequestBuilder delay(int delay) {
            if (InstrumentAPI.support($surgeonFlag, "8")) {
                return (PizzaRequestBuilder) $surgeonFlag.surgeon$dispatch("8", new Object[]{this, Integer.valueOf(delay)});
            }
            this.delay = delay;
            return this;
        }

        public PizzaRequestBuilder flag(int flag) {
            if (InstrumentAPI.support($surgeonFlag, "9")) {
                return (PizzaRequestBuilder) $surgeonFlag.surgeon$dispatch("9", new Object[]{this, Integer.valueOf(flag)});
            }
            this.flag = flag;
            return this;
        }

        public PizzaRequestBuilder time(int time) {
            if (InstrumentAPI.support($surgeonFlag, "10")) {
                return (PizzaRequestBuilder) $surgeonFlag.surgeon$dispatch("10", new Object[]{this, Integer.valueOf(time)});
            }
            this.time = time;
            return this;
        }

        /**
         * Stored even when needRetry is false; the two settings are not linked here.
         */
        public PizzaRequestBuilder retryDelay(int retryDelay) {
            if (InstrumentAPI.support($surgeonFlag, "11")) {
                return (PizzaRequestBuilder) $surgeonFlag.surgeon$dispatch("11", new Object[]{this, Integer.valueOf(retryDelay)});
            }
            this.retryDelay = retryDelay;
            return this;
        }

        public PizzaRequestBuilder needRetry(boolean needRetry) {
            if (InstrumentAPI.support($surgeonFlag, "12")) {
                return (PizzaRequestBuilder) $surgeonFlag.surgeon$dispatch("12", new Object[]{this, Boolean.valueOf(needRetry)});
            }
            this.needRetry = needRetry;
            return this;
        }

        public PizzaRequestBuilder extra(Map<String, Object> extra) {
            if (InstrumentAPI.support($surgeonFlag, "7")) {
                return (PizzaRequestBuilder) $surgeonFlag.surgeon$dispatch("7", new Object[]{this, extra});
            }
            this.extra = extra;
            return this;
        }

        /**
         * Overwrites the explicit default of 0; no range check is made.
         */
        public PizzaRequestBuilder limit(int limit) {
            if (InstrumentAPI.support($surgeonFlag, "13")) {
                return (PizzaRequestBuilder) $surgeonFlag.surgeon$dispatch("13", new Object[]{this, Integer.valueOf(limit)});
            }
            this.limit = limit;
            return this;
        }

        public PizzaRequestBuilder requestOptions(RequestOptions requestOptions) {
            if (InstrumentAPI.support($surgeonFlag, "14")) {
                return (PizzaRequestBuilder) $surgeonFlag.surgeon$dispatch("14", new Object[]{this, requestOptions});
            }
            this.requestOptions = requestOptions;
            return this;
        }

        public PizzaRequestBuilder enableTrace(boolean enableTrace) {
            if (InstrumentAPI.support($surgeonFlag, "16")) {
                return (PizzaRequestBuilder) $surgeonFlag.surgeon$dispatch("16", new Object[]{this, Boolean.valueOf(enableTrace)});
            }
            this.enableTrace = enableTrace;
            return this;
        }

        public PizzaRequestBuilder tag(String tag) {
            if (InstrumentAPI.support($surgeonFlag, "17")) {
                return (PizzaRequestBuilder) $surgeonFlag.surgeon$dispatch("17", new Object[]{this, tag});
            }
            this.tag = tag;
            return this;
        }

        public PizzaRequestBuilder enableCache(boolean enableCache) {
            if (InstrumentAPI.support($surgeonFlag, "15")) {
                return (PizzaRequestBuilder) $surgeonFlag.surgeon$dispatch("15", new Object[]{this, Boolean.valueOf(enableCache)});
            }
            this.enableCache = enableCache;
            return this;
        }

        /**
         * Defaults are written back into the builder's own fields, so after one build() the
         * builder keeps "GET" and the JSON content type for later builds too.
         */
        public PizzaRequest build() {
            if (InstrumentAPI.support($surgeonFlag, "18")) {
                return (PizzaRequest) $surgeonFlag.surgeon$dispatch("18", new Object[]{this});
            }
            // Example: with httpMethod never set or set to "", the request reports "GET";
            // httpMethod("POST") is kept as given.
            if (StringUtils2.isEmpty(this.httpMethod)) {
                this.httpMethod = "GET";
            }
            // Same rule for content type: null or empty becomes JSON in UTF-8, while anything the
            // caller set is left alone.
            if (StringUtils2.isEmpty(this.contentType)) {
                this.contentType = "application/json; charset=UTF-8";
            }
            // Field values are copied at this point, so later setter calls on the builder do not
            // reach this request, but mutating the shared maps or JSONObject does.
            return new PizzaRequest(this);
        }
    }


}
