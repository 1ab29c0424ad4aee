/*
 * Sends ApiRequest objects over the network: it picks a client by operation or endpoint, then one
 * of four send paths. send checks isAsync first, and that path builds a raw text/event-stream
 * request without an ApiService. Otherwise it takes a cached ApiService for the chosen Retrofit
 * and routes XTop paths to sendJsonRequest, requests with a callback to sendStringRequest and the
 * rest to sendCommonRequest. Each path turns the request's form params into headers, chooses a
 * service method by HTTP method and body shape, copies tag and trace data onto the call, and
 * either enqueues it directly or hands it to RequestEnqueuer. Each path returns a CancelHandle
 * wrapping the enqueued call.
 */
package api.request;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.keyvalue.SingleKey;
import app.netlog.HbLog;
import androidx.core.util.Pair;
import http.HttpUrl2;
import http.Multipart2;
import app.text.StringUtils2;
import me.ele.android.network.entity.Headers;
import me.ele.android.network.entity.MediaType;
import me.ele.android.network.entity.Request;
import me.ele.android.network.entity.RequestBody;
import me.ele.hb.framework.network.platform.HBCommonResponse;
import me.ele.hb.framework.network.platform.PlatformContentType;
import me.ele.hb.framework.network.platform.PlatformMethod;
import me.ele.hb.framework.network.xtop.XTopResponse;
import me.ele.lpdfoundation.model.ImageUploadBody;
import me.ele.lpdfoundation.network.BaseHttpService;
import me.ele.lpdfoundation.network.NetworkManager;
import net.eltaria.Call2;
import net.eltaria.Callback2;
import net.eltaria.RequestFactory;
import net.eltaria.ResponseConverter;
import net.eltaria.Retrofit;
import rx.Scheduler;
import xtop.XTopCallback;
import xtop.XTopUtils;

/**
 * 按请求类型把 PlatformRequest 分发到对应的网络服务
 */
@RestrictTo(value = RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class PlatformNetworkClient extends BaseHttpService<ApiService> {
    /**
     * One ApiService per Retrofit client, so requests that resolve to the same client reuse the
     * proxy built by factory.create; the concurrent map lets requests from different threads read
     * and fill it.
     */
    private final Map<Retrofit, ApiService> serviceCache = new ConcurrentHashMap<>();

    /**
     * Builds the body for one file in three ways: an "image" file that is compressible is wrapped
     * in ImageUploadBody; otherwise an explicit content type is used as is; otherwise the MIME
     * type is guessed from the path's extension. For example, "/sdcard/dcim/pic.png" gives
     * extension "png", which MimeTypeMap maps to "image/png".
     */
    @NonNull
    private RequestBody buildFileBody(@NonNull UploadFile uploadFile, @Nullable PlatformContentType contentType) {
        File file = new File(uploadFile.getFilePath());
        RequestBody fileBody;
        // Only the exact lowercase string "image" takes this path; the content type, when given,
        // is passed through to ImageUploadBody rather than used for a plain file body.
        if ("image".equals(uploadFile.getMediaType()) && uploadFile.isCompressible()) {
            fileBody = new ImageUploadBody(uploadFile.getFilePath(), -1, "HBNetwork", contentType != null ? contentType.getMediaType() : null);
        } else {
            if (contentType != null) {
                fileBody = RequestBody.create(contentType.getMediaType(), file);
            } else {
                // MimeTypeMap returns null for an extension it does not know, and that null goes
                // straight into MediaType.parse.
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        MimeTypeMap.getFileExtensionFromUrl(uploadFile.getFilePath()));
                fileBody = RequestBody.create(MediaType.parse(mimeType), file);
            }
        }
        return fileBody;
    }

    /**
     * Package-private so that outside code reaches the client through getInstance.
     */
    PlatformNetworkClient() {
    }

    /**
     * Returns the multipart file part (null when the request has no UploadFile) paired with the
     * text fields. Every value is sent as text/plain using toString, so a null value in
     * queryParams throws NullPointerException. The file part always goes through buildFileBody
     * with no content type, so non-image files get their MIME type from the extension.
     */
    private Pair<Multipart2.Part2, Map<String, RequestBody>> buildMultipartBody(ApiRequest request, Map<String, Object> queryParams) {
        Map<String, RequestBody> formMap = new HashMap<>(queryParams.size());
        for (Map.Entry<String, Object> entry : queryParams.entrySet()) {
            RequestBody requestBody = RequestBody.create(MediaType.get("text/plain"), entry.getValue().toString());
            formMap.put(entry.getKey(), requestBody);
        }
        Multipart2.Part2 part = null;
        UploadFile uploadFile = request.getExtras();
        if (uploadFile != null) {
            RequestBody fileBody = buildFileBody(uploadFile, null);
            File file = new File(uploadFile.getFilePath());
            String formName = uploadFile.getFormName();
            // Defaults keep the part valid: the form field falls back to "file", and the file name
            // falls back to the last path segment, e.g. "/data/x/report.pdf" gives "report.pdf".
            if (StringUtils2.isEmpty(formName)) {
                formName = "file";
            }
            String filname = uploadFile.getFileName();
            if (StringUtils2.isEmpty(filname)) {
                filname = file.getName();
            }
            part = Multipart2.Part2.create(formName, filname, fileBody);
        }
        return new Pair<>(part, formMap);
    }



    /**
     * A non-empty operation wins over the endpoint: it selects a client from getOrCreateClient,
     * while an endpoint alone selects a raw client. With both empty the request cannot be routed
     * and the method throws.
     */
    private Retrofit findServiceFactory(ApiRequest request) {
        if (StringUtils2.isNotEmpty(request.getOperation())) {
            return NetworkManager.getInstance().getOrCreateClient(request.getOperation(), getNetworkScheduler(), true);
        } else if (StringUtils2.isNotEmpty(request.getEndpoint())) {
            return NetworkManager.getInstance().getOrCreateRawClient(request.getEndpoint(), getNetworkScheduler(), true);
        } else {
            throw new IllegalArgumentException("PlatformRequest requestKey or requestHost中必须有一个不为空");
        }
    }
    /**
     * get and put are separate steps, so two threads resolving the same client at once may each
     * create a service; the later put replaces the earlier in the cache.
     */
    private ApiService getService(ApiRequest request) {
        Retrofit factory = findServiceFactory(request);
        ApiService service = serviceCache.get(factory);
        if (service == null) {
            service = factory.create(getHttpServiceClass());
            serviceCache.put(factory, service);
        }
        return service;
    }

    /**
     * Sends a request whose answer goes to the request's string callback. GET sends query params,
     * POST sends JSON, multipart or form fields, and PUT uploads a file. Any other method throws
     * IllegalArgumentException.
     */
    private CancelHandle sendStringRequest(ApiService service, ApiRequest request) {
        // fields is assigned in each branch below. When the request has form params, headers is
        // the request's own map, so the "f-refer" entry added next is written into that map.
        final Map<String, Object> fields, headers = (request.getFormParams() == null ? new HashMap<String, Object>() : request.getFormParams());
        // The override goes in under "f-refer" only if the caller has not already set that header.
        if (!TextUtils.isEmpty(request.getContentTypeOverride()) && !headers.containsKey("f-refer")) {
            headers.put("f-refer", request.getContentTypeOverride());
        }
        Call2<String> call;
        if (request.getMethod() == PlatformMethod.GET) {
            fields = request.getQueryParams() == null ? new HashMap<>() : request.getQueryParams();
            call = service.getQueryString(request.getPath(), fields, headers);
            call.request().setRetryTimes(request.getRetryCount());
            call.request().setReadTimeout((int) request.getReadTimeout());
            call.request().setConnectTimeout((int) request.getConnectTimeout());
            call.request().setTraceContext(request.getHeaders());
            String tag = request.getTag();
            if (!TextUtils.isEmpty(tag)) {
                call.request().addTag(SingleKey.class, new SingleKey(tag));
            }
            // When this flag is true the call is enqueued here with its UI-callback flag taken
            // from isCacheResponse; otherwise RequestEnqueuer decides how to enqueue it.
            if (request.isFollowRedirects()) {
                call.request().setCallbackOnUi(request.isCacheResponse());
                call.enqueue(request.getStringCallback());
            } else {
                RequestEnqueuer.enqueueString(call, request);
            }
            return new CancelHandle(call);
        } else if (request.getMethod() == PlatformMethod.POST) {
            // A JSON body takes priority: with an UploadFile its top-level entries become
            // multipart text fields, otherwise it is posted as JSON. Query params are ignored in
            // this branch.
            if (request.getBody() != null) {
                if (request.getExtras() != null) {
                    Pair<Multipart2.Part2, Map<String, RequestBody>> bodyInfo;
                    bodyInfo= buildMultipartBody(request, request.getBody());
                    call = service.postMultipartString(request.getPath(), bodyInfo.first, bodyInfo.second, headers);
                } else {
                    call = service.postJsonForString(request.getPath(), request.getBody(), headers);
                }
                call.request().setRetryTimes(request.getRetryCount());
                call.request().setReadTimeout((int) request.getReadTimeout());
                call.request().setConnectTimeout((int) request.getConnectTimeout());
                // Only the POST-with-body and PUT branches copy isUseCache into setNeedServerIp;
                // GET and form POST leave it unset.
                call.request().setNeedServerIp(request.isUseCache());
                call.request().setTraceContext(request.getHeaders());
                String tag = request.getTag();
                if (!TextUtils.isEmpty(tag)) {
                    call.request().addTag(SingleKey.class, new SingleKey(tag));
                }
                if (request.isFollowRedirects()) {
                    call.request().setCallbackOnUi(request.isCacheResponse());
                    call.enqueue(request.getStringCallback());
                } else {
                    RequestEnqueuer.enqueueString(call, request);
                }
                return new CancelHandle(call);
            } else {
                // Without a body, the query params are sent as form fields, or as multipart text
                // fields when a file is attached.
                fields = (request.getQueryParams() == null ? new HashMap<String, Object>() : request.getQueryParams());
                Pair<Multipart2.Part2, Map<String, RequestBody>> bodyInfo;
                if (request.getExtras() != null) {
                    bodyInfo= buildMultipartBody(request, fields);
                    call = service.postMultipartString(request.getPath(), bodyInfo.first, bodyInfo.second, headers);
                } else {
                    call = service.postFormString(request.getPath(), fields, headers);
                }
                call.request().setRetryTimes(request.getRetryCount());
                call.request().setReadTimeout((int) request.getReadTimeout());
                call.request().setConnectTimeout((int) request.getConnectTimeout());
                call.request().setTraceContext(request.getHeaders());
                String tag = request.getTag();
                if (!TextUtils.isEmpty(tag)) {
                    call.request().addTag(SingleKey.class, new SingleKey(tag));
                }
                if (request.isFollowRedirects()) {
                    call.request().setCallbackOnUi(request.isCacheResponse());
                    call.enqueue(request.getStringCallback());
                } else {
                    RequestEnqueuer.enqueueString(call, request);
                }
                return new CancelHandle(call);
            }
        } else if (request.getMethod() == PlatformMethod.PUT) {
            // Every PUT needs a file, because both PUT service methods send file content.
            if (request.getExtras() == null) {
                throw new IllegalArgumentException("put请求没有uploadFile");
            }
            // OCTET_STREAM sends the file as the raw request body using that content type, with
            // query params kept as query fields; any other content type sends a multipart upload.
            if (request.getContentType() == PlatformContentType.OCTET_STREAM) {
                fields = request.getQueryParams() == null ? new HashMap<>() : request.getQueryParams();
                RequestBody body = buildFileBody(request.getExtras(), request.getContentType());
                call = service.putBody(request.getPath(), body, fields, headers);
            } else {
                // For multipart PUT the body is preferred over query params as the text fields,
                // and an empty map is used when neither is set.
                fields = request.getBody() == null ? request.getQueryParams() : request.getBody();
                Pair<Multipart2.Part2, Map<String, RequestBody>> bodyInfo= buildMultipartBody(request, fields == null ? new HashMap<>() : fields);
                call = service.putMultipartString(request.getPath(), bodyInfo.first, bodyInfo.second, headers);
            }
            call.request().setRetryTimes(request.getRetryCount());
            call.request().setReadTimeout((int) request.getReadTimeout());
            call.request().setConnectTimeout((int) request.getConnectTimeout());
            call.request().setNeedServerIp(request.isUseCache());
            call.request().setTraceContext(request.getHeaders());
            String tag = request.getTag();
            if (!TextUtils.isEmpty(tag)) {
                call.request().addTag(SingleKey.class, new SingleKey(tag));
            }
            if (request.isFollowRedirects()) {
                call.request().setCallbackOnUi(request.isCacheResponse());
                call.enqueue(request.getStringCallback());
            } else {
                RequestEnqueuer.enqueueString(call, request);
            }
            return new CancelHandle(call);
        }
        throw new IllegalArgumentException("PlatformRequest 暂时只支持get、post和put...");
    }

    /**
     * Follows the same method and body routing as sendStringRequest, but the response is parsed as
     * HBCommonResponse<JSONObject> and goes to the response callback through enqueueJson. Retry
     * count and timeouts are not copied onto the call in this path.
     */
    private CancelHandle sendCommonRequest(ApiService service, ApiRequest request) {
        final Map<String, Object> fields, headers = (request.getFormParams() == null ? new HashMap<String, Object>() : request.getFormParams());
        if (!TextUtils.isEmpty(request.getContentTypeOverride()) && !headers.containsKey("f-refer")) {
            headers.put("f-refer", request.getContentTypeOverride());
        }
        Call2<HBCommonResponse<JSONObject>> call;
        if (request.getMethod() == PlatformMethod.GET) {
            fields = request.getQueryParams() == null ? new HashMap<>() : request.getQueryParams();
            call = service.getQuery(request.getPath(), fields, headers);
            // Only trace context and tag are copied here; compare sendStringRequest, which also
            // sets retries and timeouts.
            call.request().setTraceContext(request.getHeaders());
            String tag = request.getTag();
            if (!TextUtils.isEmpty(tag)) {
                call.request().addTag(SingleKey.class, new SingleKey(tag));
            }
            if (request.isFollowRedirects()) {
                call.request().setCallbackOnUi(request.isCacheResponse());
                call.enqueue(request.getResponseCallback());
            } else {
                RequestEnqueuer.enqueueJson(call, request);
            }
            return new CancelHandle(call);
        } else if (request.getMethod() == PlatformMethod.POST) {
            if (request.getBody() != null) {
                if (request.getExtras() != null) {
                    Pair<Multipart2.Part2, Map<String, RequestBody>> bodyInfo= buildMultipartBody(request, request.getBody());
                    call = service.postMultipart(request.getPath(), bodyInfo.first, bodyInfo.second, headers);
                } else {
                    call = service.postJson(request.getPath(), request.getBody(), headers);
                }
                call.request().setTraceContext(request.getHeaders());
                String tag = request.getTag();
                if (!TextUtils.isEmpty(tag)) {
                    call.request().addTag(SingleKey.class, new SingleKey(tag));
                }
                if (request.isFollowRedirects()) {
                    call.request().setCallbackOnUi(request.isCacheResponse());
                    call.enqueue(request.getResponseCallback());
                } else {
                    RequestEnqueuer.enqueueJson(call, request);
                }
                return new CancelHandle(call);
            } else {
                fields = (request.getQueryParams() == null ? new HashMap<String, Object>() : request.getQueryParams());
                Pair<Multipart2.Part2, Map<String, RequestBody>> bodyInfo;
                if (request.getExtras() != null) {
                    bodyInfo= buildMultipartBody(request, fields);
                    call = service.postMultipart(request.getPath(), bodyInfo.first, bodyInfo.second, headers);
                } else {
                    call = service.postForm(request.getPath(), fields, headers);
                }
                call.request().setTraceContext(request.getHeaders());
                String tag = request.getTag();
                if (!TextUtils.isEmpty(tag)) {
                    call.request().addTag(SingleKey.class, new SingleKey(tag));
                }
                if (request.isFollowRedirects()) {
                    call.request().setCallbackOnUi(request.isCacheResponse());
                    call.enqueue(request.getResponseCallback());
                } else {
                    RequestEnqueuer.enqueueJson(call, request);
                }
                return new CancelHandle(call);
            }
        } else if (request.getMethod() == PlatformMethod.PUT) {
            if (request.getExtras() == null) {
                throw new IllegalArgumentException("put请求没有uploadFile");
            }
            if (request.getContentType() == PlatformContentType.OCTET_STREAM) {
                fields = request.getQueryParams() == null ? new HashMap<>() : request.getQueryParams();
                RequestBody body = buildFileBody(request.getExtras(), request.getContentType());
                call = service.putBodyResponse(request.getPath(), body, fields, headers);
            } else {
                fields = request.getBody() == null ? request.getQueryParams() : request.getBody();
                Pair<Multipart2.Part2, Map<String, RequestBody>> bodyInfo= buildMultipartBody(request, fields == null ? new HashMap<>() : fields);
                call = service.putMultipart(request.getPath(), bodyInfo.first, bodyInfo.second, headers);
            }
            call.request().setTraceContext(request.getHeaders());
            String tag = request.getTag();
            if (!TextUtils.isEmpty(tag)) {
                call.request().addTag(SingleKey.class, new SingleKey(tag));
            }
            if (request.isFollowRedirects()) {
                call.request().setCallbackOnUi(request.isCacheResponse());
                call.enqueue(request.getResponseCallback());
            } else {
                RequestEnqueuer.enqueueJson(call, request);
            }
            return new CancelHandle(call);
        }
        throw new IllegalArgumentException("PlatformRequest 暂时只支持get、post和put...");
    }

    // 以 text/event-stream 方式直接构建请求
    @SuppressWarnings("unchecked")
    private CancelHandle sendStreamRequest(ApiRequest request) {
        // Builds the Request by hand instead of through ApiService. Accept: text/event-stream and
        // X-Accel-Buffering: no are always added before the caller's form params, which become
        // extra headers.
        Retrofit serviceFactory = findServiceFactory(request);
        Headers.Builder headerBuilder = new Headers.Builder()
                .add("Accept", "text/event-stream")
                .add("X-Accel-Buffering", "no");
        // Each header and query value goes through the client's string converter, so non-string
        // values get the client's own string form.
        ResponseConverter converter = serviceFactory.stringConverter(Object.class, new Annotation[0]);
        MediaType contentType = null;
        if (request.getFormParams() != null) {
            for (Map.Entry<String, Object> param : request.getFormParams().entrySet()) {
                String name = param.getKey();
                String value = null;
                try {
                    // If conversion fails, the error is logged and the header is skipped; value
                    // stays null, so the Content-Type check below is skipped as well.
                    value = (String) converter.convert(param.getValue());
                    headerBuilder.add(name, value);
                } catch (Exception e) {
                    HbLog.logErrorWithThrowable("PlatformRequest", "convert header error, name: " + name + ", value: " + param.getValue(), e);
                }
                // A Content-Type form param both becomes a header and sets the media type given to
                // RequestFactory; an unparsable value is logged and the media type stays null.
                if ("Content-Type".equalsIgnoreCase(name) && value != null) {
                    try {
                        contentType = MediaType.get(value);
                    } catch (Exception e) {
                        HbLog.logError("PlatformRequest", "parse Content-Type error: " + value);
                    }
                }
            }
        }
        String method = request.getMethod().name();
        // The HTTP method name comes straight from the PlatformMethod enum; only POST sets the
        // first boolean flag.
        RequestFactory factory = new RequestFactory(method, serviceFactory.baseUrl(), request.getPath(), headerBuilder.build(),
                contentType, request.getMethod() == PlatformMethod.POST, false, false, String.class);
        Request realRequest = factory.createRequest();
        realRequest.setRetryTimes(request.getRetryCount());
        realRequest.setReadTimeout((int) request.getReadTimeout());
        realRequest.setConnectTimeout((int) request.getConnectTimeout());
        realRequest.setTraceContext(request.getHeaders());
        String tag = request.getTag();
        if (!TextUtils.isEmpty(tag)) {
            realRequest.addTag(SingleKey.class, new SingleKey(tag));
        }
        // GET appends query params to the built URL, and POST sends a non-empty body as a JSON
        // string. Other methods go out with neither, and unlike the other send paths this one does
        // not throw for them.
        if (request.getMethod() == PlatformMethod.GET) {
            if (request.getQueryParams() != null && !request.getQueryParams().isEmpty()) {
                HttpUrl2.Builder builder = realRequest.url().newBuilder();
                for (Map.Entry<String, Object> param : request.getQueryParams().entrySet()) {
                    try {
                        String value = (String) converter.convert(param.getValue());
                        builder.addQueryParameter(param.getKey(), value);
                    } catch (Exception e) {
                        HbLog.logErrorWithThrowable("PlatformRequest", "convert query param error, name: " + param.getKey() + ", value: " + param.getValue(), e);
                    }
                }
                realRequest.setUrl(builder.build());
            }
        } else if (request.getMethod() == PlatformMethod.POST) {
            // The JSON body is serialised here with toJSONString; an empty body sends no body at
            // all.
            if (request.getBody() != null && !request.getBody().isEmpty()) {
                realRequest.setBody(RequestBody.create(request.getBody().toJSONString()));
            }
        }
        Callback2 callback2;
        Type responseType;
        // The response type must match the callback. XTop paths use the same switch as
        // sendJsonRequest: when isIgnoreCache is true or isAutoRetry is false, the response is
        // parsed as XTopResponse<String> and goes to XTopCallback; otherwise it is a raw String.
        // Non-XTop paths use String when hasCallback is true and HBCommonResponse<JSONObject>
        // otherwise.
        if (XTopUtils.isXTopApi(request.getPath())) {
            if (request.isIgnoreCache() || !request.isAutoRetry()) {
                responseType = new TypeReference<XTopResponse<String>>(){}.getType();
                callback2 = new XTopCallback(request);
            } else {
                callback2 = request.getStringCallback();
                responseType = String.class;
            }
        } else {
            if (request.hasCallback()) {
                callback2 = request.getStringCallback();
                responseType = String.class;
            } else {
                responseType = new TypeReference<HBCommonResponse<JSONObject>>(){}.getType();
                callback2 = request.getResponseCallback();
            }
        }
        Call2 call = serviceFactory.newCall(realRequest, responseType);
        // This direct enqueue, unlike the other paths, does not set the UI-callback flag on the
        // request; the other branch passes isCacheResponse to RequestEnqueuer.
        if (request.isFollowRedirects()) {
            call.enqueue(callback2);
        } else {
            RequestEnqueuer.enqueueWithCallback(call, callback2, request.isCacheResponse());
        }
        return new CancelHandle(call);
    }

    /**
     * Always POSTs, whatever the request's method; the body comes only from getBody and becomes
     * multipart text fields when a file is attached. When isIgnoreCache is true or isAutoRetry is
     * false, the XTop service methods and XTopCallback are used; otherwise the string service
     * methods and the string callback are used.
     */
    private CancelHandle sendJsonRequest(ApiService service, ApiRequest request) {
        Callback2 jsonCallback;
        Call2 call;
        final Map<String, Object> headers = (request.getFormParams() == null ? new HashMap<String, Object>() : request.getFormParams());
        if (!TextUtils.isEmpty(request.getContentTypeOverride()) && !headers.containsKey("f-refer")) {
            headers.put("f-refer", request.getContentTypeOverride());
        }

        Pair<Multipart2.Part2, Map<String, RequestBody>> bodyInfo;
        JSONObject jo = request.getBody();
        // This condition must stay in step with the XTop branch of sendStreamRequest, which picks
        // the response type with the same test.
        if (request.isIgnoreCache() || !request.isAutoRetry()) {
            jsonCallback = new XTopCallback(request);
            if (request.getExtras() != null) {
                bodyInfo= buildMultipartBody(request, jo);
                call = service.postMultipartXTop(request.getPath(), bodyInfo.first, bodyInfo.second, headers);
            } else {
                call = service.postJsonXTop(request.getPath(), jo, headers);
            }
        } else {
            jsonCallback = request.getStringCallback();
            if (request.getExtras() != null) {
                bodyInfo= buildMultipartBody(request, jo);
                call = service.postMultipartString(request.getPath(), bodyInfo.first, bodyInfo.second, headers);
            } else {
                call = service.postJsonForString(request.getPath(), jo, headers);
            }
        }
        call.request().setRetryTimes(request.getRetryCount());
        call.request().setReadTimeout((int) request.getReadTimeout());
        call.request().setConnectTimeout((int) request.getConnectTimeout());
        call.request().setTraceContext(request.getHeaders());
        String tag = request.getTag();
        if (!TextUtils.isEmpty(tag)) {
            call.request().addTag(SingleKey.class, new SingleKey(tag));
        }
        if (request.isFollowRedirects()) {
            call.request().setCallbackOnUi(request.isCacheResponse());
            call.enqueue(jsonCallback);
        } else {
            RequestEnqueuer.enqueueWithCallback(call, jsonCallback, request.isCacheResponse());
        }
        return new CancelHandle(call);
    }

    /**
     * Order matters: isAsync is checked before any ApiService is looked up, so stream requests
     * only resolve a client. The XTop path check comes before hasCallback, so XTop paths never
     * reach sendStringRequest or sendCommonRequest.
     */
    public CancelHandle send(ApiRequest request) {
        if (request.isAsync()) {
            return sendStreamRequest(request);
        }
        ApiService service = getService(request);
        if (XTopUtils.isXTopApi(request.getPath())) {
            return sendJsonRequest(service, request);
        } else if (request.hasCallback()) {
            return sendStringRequest(service, request);
        } else {
            return sendCommonRequest(service, request);
        }
    }

    /**
     * Holder-class idiom: INSTANCE is created when getInstance first touches Holder, and JVM class
     * initialization makes that creation happen once even across threads.
     */
    private static class Holder {
        private static final PlatformNetworkClient INSTANCE = new PlatformNetworkClient();
    }

    public static PlatformNetworkClient getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Left empty because each request chooses its own client in findServiceFactory.
     */
    @Override
    protected void setHost() {
    }

    @Override
    protected Scheduler getNetworkScheduler() {
        return null;
    }

    @Override
    protected String getUrlKey() {
        return "";
    }
}
