package me.ele.android.network.entity;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.eltaria.ClientConfig;
import net.eltaria.Preconditions2;
import net.eltaria.ResponseConverter;
import config2.RemoteConfigManager;
import http.HttpUrl2;
import app.log8.Logger2;
import app.util4.IdGenerator;
import app.util4.StringUtil;

/**
 * 代表一次网络请求实体。
 */
public class Request implements Serializable {

    protected boolean callbackOnUi = true;
    /**
     * http request method.
     */
    protected MethodType mMethodType;
    /**
     * http url.
     */
    protected HttpUrl2 url;
    /**
     * http headers.
     */
    protected Headers headers;
    /**
     * http reqNo, derived from the url.
     */
    protected String reqNo;
    /**
     * Both default to empty rather than null, so getApiOrDefault returns "" when neither is set.
     */
    protected String path = "";
    protected String api = "";
    protected boolean enablePaganini = true;
    /**
     * retry times
     */
    protected int retryTimes = -1;
    /**
     * request body.
     */
    protected RequestBody body;
    /**
     * Tags are keyed by class, one tag per class, in insertion order.
     */
    private Map<Class<?>, Object> tags = new LinkedHashMap<>();
    /**
     * custom host, must end in '/'.
     */
    protected String customHost;
    /**
     * response converter
     */
    protected ResponseConverter<Response, ?> converter;
    /**
     * response type
     */
    private Type responseType;
    /**
     * invoke info context
     */
    private ClientConfig invokeContext;
    /**
     * Connect timeout value.
     */
    protected int connectTimeout;
    /**
     * Read timeout value.
     */
    protected int readTimeout;
    /**
     * Whether wua enabled or not, default value is false.
     */
    protected boolean useWua;
    /**
     * The flag for enabling logging.
     */
    protected boolean logEnabled;
    /**
     * Identifying request id value.
     */
    private String traceId;
    /**
     * Identifying request trace context info.
     */
    @Nullable
    private Map<String, String> traceContext;
    protected boolean enableZstd = false;
    /**
     * Whether fetch server ip or not.
     */
    protected boolean needServerIp = true;
    /**
     * Whether stream mode
     */
    protected boolean streamMode;
    /**
     * read timeout of sub stages in stream mode.
     */
    protected int streamSubStageReadTimeoutMs;

    /**
     * Constructs a request to {@code url}.
     *
     * @param url request url.
     */
    @SuppressWarnings("ConstantConditions")
    public Request(HttpUrl2 url) {
        this.url = url;
        this.mMethodType = MethodType.GET;
        this.headers = new Headers.Builder().build();
        // The seed is the identity hash of the string object returned by url.toString(), not of
        // its characters, so equal urls need not give equal seeds.
        this.reqNo = IdGenerator.nextId(String.valueOf(System.identityHashCode(url.toString())));
    }

    /**
     * This leaves url, headers and the method type null. Header edits, method() and body() throw
     * until they are set.
     */
    public Request() {
    }

    /**
     * Returns the tag attached with {@code Object.class} as a key,
     * or null if no tag is attached with that key.
     *
     * @return tag.
     */
    @Nullable
    public Object tag() {
        return tag(Object.class);
    }

    /**
     * Attaches tag to the request under {@code type}.
     * A null tag removes the tag attached with that type.
     *
     * @param type type.
     * @param tag  tag.
     * @param <T>  tag type.
     */
    public <T> void addTag(Class<?> type, @Nullable T tag) {
        if (type == null) {
            throw new NullPointerException("type == null");
        }
        if (tag == null) {
            // A null tag removes any tag stored under this type, so null is never kept as a value.
            this.tags.remove(type);
        } else {
            if (this.tags.isEmpty()) {
                this.tags = new LinkedHashMap<>();
            }
            // The cast throws ClassCastException when the tag is not an instance of type, and the
            // map is left unchanged.
            this.tags.put(type, type.cast(tag));
        }
    }

    /**
     * get tag.
     *
     * @param type tag type.
     * @param <T>  T.
     * @return T.
     */
    @Nullable
    public <T> T tag(Class<? extends T> type) {
        // The lookup matches the exact class key only; a tag stored under a subclass or superclass
        // is not found.
        return type.cast(tags.get(type));
    }

    @SuppressWarnings("ConstantConditions")
    public RequestBody body() {
        // For methods that need a body, a missing body is logged and a new empty body is returned
        // on each call. The field itself stays null.
        if (MethodType.requiresRequestBody(method()) && body == null) {
            Logger2.error("RequestBody", "requestMethod need requestBody, but requestBody is NULL!");
            return RequestBody.create("");
        }
        return body;
    }

    public MethodType methodType() {
        return mMethodType;
    }

    @SuppressWarnings("ConstantConditions")
    public String method() {
        return methodType().method();
    }

    public void setMethodType(MethodType methodType) {
        this.mMethodType = methodType;
    }

    /**
     * get the url of request.
     *
     * @return url
     */
    public HttpUrl2 url() {
        return url;
    }

    public void setUrl(HttpUrl2 url) {
        this.url = url;
        // Changing the url always produces a new reqNo. A null url fails here with a
        // NullPointerException.
        this.reqNo = IdGenerator.nextId(String.valueOf(System.identityHashCode(url.toString())));
    }

    /**
     * get the reqNo of request.
     *
     * @return reqNo
     */
    public String getReqNo() {
        return reqNo;
    }

    /**
     * get responseType
     *
     * @return responseType {@link Type}
     */
    public Type getResponseType() {
        return responseType;
    }

    public void setResponseType(Type responseType) {
        this.responseType = responseType;
    }

    public void addHeaders(Headers headers) {
        // The current headers are copied into a builder and the result replaces them. A null
        // argument leaves the headers unchanged.
        Headers.Builder builder = this.headers.newBuilder();
        if (headers != null) {
            builder.addAll(headers);
        }
        setHeaders(builder.build());
    }

    public void addHeader(String name, String value) {
        Headers.Builder builder = this.headers.newBuilder();
        // A blank name is ignored silently, but the headers are still rebuilt and replaced.
        if (StringUtil.isNotBlank(name)) {
            builder.add(name, value);
        }
        setHeaders(builder.build());
    }

    public void setHeader(String name, String value) {
        Headers.Builder builder = this.headers.newBuilder();
        if (StringUtil.isNotBlank(name)) {
            builder.set(name, value);
        }
        setHeaders(builder.build());
    }

    /**
     * get headers
     *
     * @return headers {@link Headers}
     */
    public Headers headers() {
        return headers;
    }

    /**
     * get header values of request as a {@link List}
     *
     * @param name headerName
     * @return values {@link List}
     */
    public List<String> headers(String name) {
        return headers.values(name);
    }

    /**
     * get header of request as a {@link String}
     *
     * @param name headerName
     * @return name 的值
     */
    public String header(String name) {
        return headers.get(name);
    }

    public void setHeaders(Headers headers) {
        this.headers = headers;
    }

    public void setBody(RequestBody body) {
        this.body = body;
    }

    public ResponseConverter<Response, ?> getConverter() {
        return converter;
    }

    public void setConverter(ResponseConverter<Response, ?> converter) {
        this.converter = converter;
    }

    /**
     * set custom host
     * must end in '/'! E.g. "https://xxx/" ,
     *
     * @param customHost String.
     */
    public void setCustomHost(String customHost) {
        checkCustomHost(customHost);
        this.customHost = customHost;
    }

    public String getCustomHost() {
        return customHost;
    }

    /**
     * check custom host is valid.
     *
     * @param customHost String.
     * @throws IllegalArgumentException if it is illegal.
     */
    public static void checkCustomHost(String customHost) {
        Preconditions2.checkNotNull(customHost, "customHost == null");
        // The parse returns null for text it cannot read, which is reported as an illegal host.
        HttpUrl2 httpUrl = HttpUrl2.parse(customHost);
        if (httpUrl == null) {
            throw new IllegalArgumentException("customHost is illegal, it likes 'https://xxx/'! ");
        }
        List<String> pathSegments = httpUrl.pathSegments();
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("customHost must end in /: " + httpUrl);
        }
    }

    public ClientConfig getInvokeContext() {
        return invokeContext;
    }

    public void setInvokeContext(ClientConfig invokeContext) {
        this.invokeContext = invokeContext;
    }

    public boolean callbackOnUi() {
        return callbackOnUi;
    }

    public void setCallbackOnUi(boolean callbackOnUi) {
        this.callbackOnUi = callbackOnUi;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    /**
     * Returns the api of the request, or its path when the api is blank.
     */
    public static String getApiOrDefault(Request request) {
        String api = request.getApi();
        // Blank covers null, empty and whitespace. The path is returned as-is, even if it is blank
        // too.
        return StringUtil.isBlank(api) ? request.getPath() : api;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public boolean useWua() {
        return useWua;
    }

    public void useWua(boolean useWua) {
        this.useWua = useWua;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public boolean enablePaganini() {
        return enablePaganini;
    }

    public void enablePaganini(boolean enable) {
        this.enablePaganini = enable;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public boolean isNeedServerIp() {
        return needServerIp;
    }

    public void setNeedServerIp(boolean needServerIp) {
        this.needServerIp = needServerIp;
    }

    public boolean isEnableZstd() {
        return enableZstd;
    }

    public void setEnableZstd(boolean enableZstd) {
        this.enableZstd = enableZstd;
    }

    @Nullable
    public Map<String, String> getTraceContext() {
        return traceContext;
    }

    public void setTraceContext(Map<String, String> traceContext) {
        this.traceContext = traceContext;
    }

    public boolean isStreamMode() {
        return streamMode;
    }

    public void setStreamMode(boolean streamMode) {
        this.streamMode = streamMode;
    }

    public int getStreamSubStageReadTimeoutMs() {
        return streamSubStageReadTimeoutMs;
    }

    public void setStreamSubStageReadTimeoutMs(int streamSubStageReadTimeoutMs) {
        this.streamSubStageReadTimeoutMs = streamSubStageReadTimeoutMs;
    }

    @Override
    public int hashCode() {
        // the remote switch decides between the system hash code and one built from url and body
        if(RemoteConfigManager.getBooleanConfig("use_system_hashcode",true)){
            return super.hashCode();
        }
        try {
            // The content-based hash joins the url prefix, the body text and the url suffix. Any
            // failure falls back to the identity hash, including a null url from the no-argument
            // constructor.
            return (url.hashKeyPrefix() + RequestBody.bodyToString(body) + url.hashKeySuffix()).hashCode();
        }catch (Throwable e){
            return super.hashCode();
        }
    }

    @Override
    public String toString() {
        // Only the method, url and headers are printed; the body and tags are left out.
        return "MethodAnnotationInfo{" +
                "methodType='" + mMethodType + '\'' +
                ", url='" + url + '\'' +
                ", headers=" + headers +
                '}';
    }
}
