/*
 * Turns a JSON request from a web page into a network call or a file upload and sends its results
 * back through the page's callback context. sendRequest parses and checks the parameters, then
 * answers in one of four ways: it hands prefetch requests to the task scheduler, replies from the
 * disk cache, replies from a prefetch result, or starts a new request. Each new request gets a
 * numeric key. pendingRequests maps that key to a cancel handle, and keyByRequestId maps the
 * network requestId, once the first response brings it, back to that key. The network callbacks,
 * cancel and cancelRequests all share these two maps, which are static and thread-safe.
 */
package me.ele.hb.hybird.plugin.pizza;

import android.net.Uri;
import android.os.Environment;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import app.config4.AppContext2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.uc.webview.export.MimeTypeMap;

import app.util.HybridLog;
import common.ImageCompressor;
import app.util.JsonUtils2;
import app.util.OnlineConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import me.ele.android.network.entity.RequestBody;
import me.ele.android.network.entity.MediaType;
import me.ele.hb.framework.network.platform.HBErrorResponse;
import me.ele.hb.framework.network.platform.HBResponse;
import me.ele.hb.framework.network.platform.PlatformMethod;
import me.ele.hb.schedule.task.PizzaTask;
import me.ele.hb.schedule.task.context.PizzaTaskContext;
import me.ele.lpdfoundation.model.ImageUploadBody;
import me.ele.lpdfoundation.network.NetworkManager;

import http.Multipart2.Part2;

import net.eltaria.Call2;

import net.eltaria.Retrofit;

import app.pizza.PizzaCacheEntry;
import app.pizza.PizzaCacheManager;

import api.request.PlatformCallback;
import api.request.ApiRequest;
import api.request.CancelHandle;
import api.request.PlatformNetwork;

import storage.CacheBuilder;
import storage.CacheManager;
import storage.CacheStore;
import storage.StorageConfig;

import taskbus.CallbackBus;

import app.text.StringUtils2;

import app.util10.CollectionUtils2;
import app.util10.FileUriUtils;
import app.util10.IoUtils;

import xtop.XTopUtils;

/**
 * 代理请求的实现类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class PizzaBridge {

    private static final String TAG = "c";
    /**
     * Disk cache for response bodies, created lazily by getCache. It is volatile so the
     * double-checked locking there sees a fully built store.
     */
    private static volatile CacheStore cache;
    /**
     * A single worker thread that only waits on prefetch futures that are not yet done, so those
     * waits never block the bridge caller.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Holds one uploader interface per raw client, so raw.create is not repeated for every upload
     * to the same endpoint.
     */
    private static final Map<Retrofit, PizzaUploader> clientCache = new ConcurrentHashMap<>();
    private static final Object cacheLock = new Object();
    /**
     * Source of request keys. getAndIncrement makes them "0", "1", "2" and so on, unique for the
     * life of the process.
     */
    private static final AtomicInteger requestIdCounter = new AtomicInteger();
    /**
     * Maps a request key to the handle that can cancel it. Entries are removed when the request
     * ends, fails or is cancelled.
     */
    private static final Map<String, CancelHandle> pendingRequests = new ConcurrentHashMap<>();
    /**
     * Maps the requestId from a network response to the request key. It is filled only when the
     * first response arrives, so a request cannot be cancelled by requestId before then.
     */
    private static final Map<String, String> keyByRequestId = new ConcurrentHashMap<>();

    /**
     * Returns the new request key, or null when the call was rejected, was scheduled as a prefetch
     * task, or was answered from the disk cache.
     */
    @Nullable
    public static String sendRequest(String callbackName, String params, WVCallBackContext callbackContext) {
        //解析出PizzaRequest请求参数
        PizzaRequest request = parseRequest(params, callbackContext);
        if (request == null) {
            return null;
        }

        //判断JSBridge能力是否关闭
        if (!isAvailable(callbackContext)) {
            return null;
        }

        //预取请求交由任务调度执行
        if (request.isNeedRetry()) {
            scheduleTask(callbackName, request, callbackContext);
            return null;
        }
        // The disk cache is read only when the request is cacheable and the online switch is on.
        // Both must hold.
        if (request.isEnableCache() && OnlineConfig.isSendPizzaCacheEnabled()) {
            HybridLog.logInfo(TAG, "start look for cache: " + request.getUrl() + request.getRequestId());
            CacheStore cache = getCache();
            if (cache != null) {
                // Uses the same key as saveResponseToCache, so only a request with the same url,
                // path, query and body finds the saved body.
                InputStream is = cache.get(cacheKey(request));
                if (is != null) {
                    ByteArrayOutputStream bos = null;
                    try {
                        bos = new ByteArrayOutputStream();
                        // Copies the whole stream in 4 KB chunks and decodes it as UTF-8, the
                        // charset the body was saved in.
                        byte[] buf = new byte[4096];
                        int len;
                        while ((len = is.read(buf, 0, buf.length)) != -1) {
                            bos.write(buf, 0, len);
                        }
                        String cacheData = bos.toString("UTF-8");
                        respondWithCache(cacheData, callbackContext);
                        HybridLog.logInfo(TAG, "cache found: " + request.getUrl() + request.getRequestId());
                        // No key is returned here because no network request exists that could
                        // later be matched or cancelled.
                        return null;
                    } catch (Exception e) {
                        // A failed read is only logged, and control falls through to a normal
                        // network request.
                        HybridLog.logThrowable(TAG, e);
                    } finally {
                        // Both streams are closed on every path, including the early return after
                        // a cache hit.
                        IoUtils.closeQuietly(is);
                        IoUtils.closeQuietly(bos);
                    }
                } else {
                    HybridLog.logInfo(TAG, "cache not found: " + request.getUrl() + request.getRequestId());
                }
            }
        }

        //为请求生成唯一编号
        final String key = String.valueOf(requestIdCounter.getAndIncrement());
        //创建网络请求
        ApiRequest apiRequest = buildRequest(key, request, callbackContext);
        // Upload requests skip the prefetch lookup. A null handle means startUpload has already
        // reported the failure, so nothing is stored.
        if (request.getRequestOptions() != null) {
            CancelHandle cancelHandle = startUpload(key, request.getRequestOptions(), apiRequest, callbackContext);
            //缓存取消操作handle
            if (cancelHandle != null) {
                pendingRequests.put(key, cancelHandle);
            }
        } else if (!tryToGetCache(callbackName, apiRequest, callbackContext)) {
            // Reached only when tryToGetCache returns false, meaning no prefetch result can answer
            // this request.
            final CancelHandle requ = PlatformNetwork.executeForResult(apiRequest);
            //缓存取消操作handle
            pendingRequests.put(key, requ);
        }
        //返回请求编号，回调响应结果是根据requestId回调
        return key;
    }

    /**
     * 如果PizzaCacheManager中存在预取结果，则直接回调，否则发送请求
     */
    private static boolean tryToGetCache(String callbackName, ApiRequest apiRequest, WVCallBackContext callbackContext) {
        // Returns true when the reply comes from a prefetch result, either now or later on the
        // worker thread. Returns false when the caller must send the request itself.
        Future future = PizzaCacheManager.getInstance().getCache(apiRequest, callbackName);
        if (future == null) {
            return false;
        }
        // A finished future is read at once. A null entry or an exception leaves the method
        // returning false, so the caller sends the request.
        if (future.isDone()) {
            try {
                PizzaCacheEntry entry = (PizzaCacheEntry) future.get();
                if (entry != null) {
                    replyWithPrefetch(entry, callbackContext);
                    return true;
                }
            } catch (Exception e) {
                // ignore
            }
        } else {
            try {
                // An unfinished future is waited on by the worker thread, which either replies
                // with the entry or sends the request with PlatformNetwork.execute. Because true
                // is returned, sendRequest stores no cancel handle for this request.
                executor.execute(() -> {
                    PizzaCacheEntry entry = null;
                    try {
                        entry = (PizzaCacheEntry) future.get();
                    } catch (Exception e) {
                        // ignore
                    }
                    if (entry == null) {
                        PlatformNetwork.execute(apiRequest);
                    } else {
                        replyWithPrefetch(entry, callbackContext);
                    }
                });
                // True as soon as the task is accepted. If execute throws, the method falls
                // through to false.
                return true;
            } catch (Exception e) {
                // ignore
            }
        }
        return false;
    }

    /**
     * 上传文件的实现处理，图片可按配置先进行压缩，然后生成文件流，附加到multipart流中进行上传
     */
    @Nullable
    private static CancelHandle startUpload(String key, PizzaRequest.RequestOptions options, ApiRequest apiRequest, WVCallBackContext callbackContext) {
        // Going by parseUpload: getLogPrefix holds upload.filePath, getName holds type, getScale
        // holds compressRation, getSeparator holds name and getExtraKey holds filename.
        String imagePath = options.getLogPrefix();
        String type = options.getName();
        float compressRatio = options.getScale();
        // Ratios outside 0.1 to 1 become 0.6. For example, 0 or 1.5 become 0.6, while 1 is kept.
        if (compressRatio < 0.1 || compressRatio > 1f) {
            compressRatio = 0.6f;
        }

        String filePath;
        // Content URIs are resolved to a file path. The resolved path, which may be null, must
        // then pass isInUploadFolders.
        if (imagePath.startsWith("content://")) {
            filePath = FileUriUtils.getPath(AppContext2.getApplication(), Uri.parse(imagePath));
        } else {
            filePath = imagePath;
        }
        // A path outside the allowed folders gets the same failure reply as a missing file.
        if (!isInUploadFolders(filePath)) {
            failFileNotFound("file " + imagePath + " not found", callbackContext);
            return null;
        }
        File file = new File(filePath);
        // The part name defaults to "resource", and the filename defaults to the name of the file
        // on disk.
        String name = TextUtils.isEmpty(options.getSeparator()) ? "resource" : options.getSeparator();
        String filename = TextUtils.isEmpty(options.getExtraKey()) ? file.getName() : options.getExtraKey();

        Part2 part;
        if ("image".equals(type)) {
            // With custom compression on, the original imagePath (which may still be a content
            // URI) is compressed. The filename is taken from the filename option, then the
            // compressor's name, then "image.jpg", in that order.
            if (OnlineConfig.isSendPizzaUploadImageCustomCompressEnabled()) {
                try {
                    //支持根据指定压缩率进行图片压缩
                    ImageCompressor.CompressResult compressResult = ImageCompressor.compress(imagePath, compressRatio);
                    filename = options.getExtraKey();
                    if (TextUtils.isEmpty(filename)) {
                        filename = compressResult.getName();
                    }
                    if (TextUtils.isEmpty(filename)) {
                        filename = "image.jpg";
                    }
                    //将图片数据打到multipart中，图片上传
                    part = Part2.create(name, filename,
                            RequestBody.create(MediaType.parse(compressResult.getMimeType()), compressResult.getBytes()));
                } catch (IOException e) {
                    // An IOException fails the upload as file-not-found. Any other exception falls
                    // back to the plain image body built from filePath.
                    HybridLog.logThrowable(TAG, e);
                    failFileNotFound("file " + imagePath + " not found", callbackContext);
                    return null;
                } catch (Exception e) {
                    HybridLog.logThrowable(TAG, e);
                    // 错误降级为原有处理
                    part = Part2.create(name, filename, new ImageUploadBody(filePath));
                }
            } else if (compressRatio < 1f) {
                part = Part2.create(name, filename, new ImageUploadBody(filePath));
            } else {
                part = Part2.create(name, filename, RequestBody.create(MediaType.parse("image/*"), file));
            }
        } else {
            String ext = MimeTypeMap.getFileExtensionFromUrl(filePath);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            part = Part2.create(name, filename, RequestBody.create(MediaType.parse(TextUtils.isEmpty(mimeType) ? "*/*" : mimeType), file));
        }

        // Uploads go through the raw client for the request endpoint. The uploader interface is
        // then looked up in clientCache or created and stored there.
        Retrofit raw = NetworkManager.getInstance().getOrCreateRawClient(apiRequest.getEndpoint(), null, true);
        PizzaUploader client = clientCache.get(raw);
        if (client == null) {
            client = raw.create(PizzaUploader.class);
            clientCache.put(raw, client);
        }
        List<Part2> parts = new ArrayList<>();
        parts.add(part);
        // Each top-level body field becomes an extra text part with no filename, its value
        // converted with toString.
        JSONObject jsonObject = apiRequest.getBody();
        if (!CollectionUtils2.isMapEmpty(jsonObject)) {
            Set<Map.Entry<String, Object>> set = jsonObject.entrySet();
            for (Map.Entry<String, Object> entry : set) {
                parts.add(Part2.create(entry.getKey(), null, RequestBody.create(entry.getValue().toString())));
            }
        }

        Call2<String> call = client.upload(apiRequest.getPath(), parts);
        // Timeouts never drop below the online minimums. For example, a connect timeout of 5000
        // with a minimum of 30000 gives 30000, which is then cast to int.
        call.request().setRetryTimes(apiRequest.getRetryCount());
        long timeout = Math.max(apiRequest.getConnectTimeout(), OnlineConfig.getSendPizzaUploadImageMinConnectTimeout());
        call.request().setConnectTimeout((int) timeout);
        timeout = Math.max(apiRequest.getReadTimeout(), OnlineConfig.getSendPizzaUploadImageMinReadTimeout());
        call.request().setReadTimeout((int) timeout);
        call.enqueue(new PlatformCallback<String>() {
            private String requestId;

            @Override
            public void deliverError(HBErrorResponse response) {
                // An error removes both map entries for this request after it is reported. The
                // progress flag has no effect because debug is false.
                requestId = response.getRequestId();
                sendResponse(response.getData(), response.getHttpCode(), response.getErrorCode(),
                        response.getMessage(), requestId, false, true, key, callbackContext);
                getRequestIdMap().remove(requestId);
                pendingRequests.remove(key);
            }

            @Override
            public void onResponse(HBResponse<String> response) {
                requestId = response.getRequestId();
                //将网络请求的requestId与请求编号关联
                getRequestIdMap().put(requestId, key);
                sendResponse(response.getData(), response.getHttpCode(), 0, "", requestId,
                        false, true, key, callbackContext);
            }

            @Override
            public void onStart(Call2 call) {
                // Clears both maps. The requestId used here is the one recorded by an earlier
                // callback, or null if none has run yet.
                getRequestIdMap().remove(requestId);
                pendingRequests.remove(key);
            }
        });
        // The returned handle wraps the enqueued call, so cancelling the handle acts on that call.
        return new CancelHandle(call);
    }

    /**
     * 只上传应用缓存目录（拍照、相册图片的副本）或外部存储中的文件，不上传应用的私有数据
     */
    public static boolean isInUploadFolders(@Nullable String path) {
        // A null path, for example from a content URI that could not be resolved, is rejected.
        if (path == null) {
            return false;
        }
        try {
            // Canonical form resolves ".." and symbolic links, so a path cannot step out of an
            // allowed folder before the prefix check.
            String canonicalPath = new File(path).getCanonicalPath();
            for (File folder : new File[]{AppContext2.getApplication().getCacheDir(), Environment.getExternalStorageDirectory()}) {
                // Adding the separator keeps a sibling such as "cache2" from matching "cache". It
                // also means the folder itself does not match, only the paths beneath it.
                if (folder != null && canonicalPath.startsWith(folder.getCanonicalPath() + File.separator)) {
                    return true;
                }
            }
        } catch (IOException e) {
            // If a path cannot be canonicalized, the IOException is logged and the path is
            // rejected.
            HybridLog.logThrowable(TAG, e);
        }
        return false;
    }

    /**
     * 根据网络请求的requestId取消对应的Pizza请求
     */
    public static void cancel(String requestId, WVCallBackContext callbackContext) {
        // Works only for requests that have already received a response, since keyByRequestId is
        // filled in onResponse. callbackContext.t() is called whether or not anything was
        // cancelled.
        String key = keyByRequestId.remove(requestId);
        if (key != null) {
            CancelHandle handle = pendingRequests.remove(key);
            if (handle != null) {
                handle.cancel();
            }
        }
        if (callbackContext != null) {
            callbackContext.t();
        }
    }

    /**
     * 根据请求编号取消请求，并清除对应的requestId关联
     */
    public static void cancelRequests(List<String> ids) {
        // Takes request keys, not requestIds. For each key it cancels the handle and scans
        // keyByRequestId, removing every entry that points to that key.
        for (String id : ids) {
            CancelHandle handle = pendingRequests.remove(id);
            if (handle != null) {
                handle.cancel();
            }
            Iterator<Map.Entry<String, String>> iterator = keyByRequestId.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                if (TextUtils.equals(next.getValue(), id)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Removes entries without cancelling anything. Each string is used both as a key in
     * pendingRequests and as a requestId in keyByRequestId.
     */
    public static void forgetRequests(List<String> requestIds) {
        for (String requestId : requestIds) {
            pendingRequests.remove(requestId);
            keyByRequestId.remove(requestId);
        }
    }

    /**
     * 判断是否开启了JSBridge能力
     *
     * @param callbackContext web插件的上下文
     */
    private static boolean isAvailable(WVCallBackContext callbackContext) {
        // When the online switch is off, the caller gets error -500 and the request stops.
        if (!OnlineConfig.isSendPizzaEnabled()) {
            failJsBridgeUnavailable(callbackContext);
            return false;
        }
        return true;
    }

    /**
     * Builds the request whose callback forwards every response, error and end to the page under
     * the given key.
     */
    private static ApiRequest buildRequest(final String key, final PizzaRequest request, final WVCallBackContext callbackContext) {
        final ApiRequest.RequestBuilder builder = new ApiRequest.RequestBuilder()
                .setEndpoint(request.getUrl());
        PlatformMethod method = PlatformMethod.GET;
        // The method is compared ignoring case. A form POST and a GET both send the query map as
        // query parameters, while any other POST sends data as the JSON body.
        if ("POST".equalsIgnoreCase(request.getHttpMethod())) {
            method = PlatformMethod.POST;
            if (TextUtils.equals(request.getContentType(), "application/x-www-form-urlencoded")) {
                //通过url query携带
                builder.setQueryParams(request.getHeaders());
            } else {
                //set body,设置json格式body
                builder.setBody(request.getData());
            }
        } else {
            //通过url query携带
            builder.setQueryParams(request.getHeaders());
        }
        // The ext_headers map is passed to setFormParams here, while buildTask turns the same map
        // into request headers.
        Map<String, Object> params = request.getExtra();
        if (params != null && !params.isEmpty()) {
            builder.setFormParams(params);
        }
        // Timeouts arrive in seconds and become milliseconds. For example, connectTimeout 0 with
        // timeout 10 gives 10000, and connectTimeout 3 gives 3000. The path is the urlPath value,
        // and async follows streamMode.
        return builder.setRetryCount(request.getLimit())
                .setConnectTimeout((request.getFlag() > 0 ? request.getFlag() : request.getTime()) * 1000l)
                .setReadTimeout((request.getRetryDelay() > 0 ? request.getRetryDelay() : request.getTime()) * 1000l)
                .setContentTypeOverride("hybird")
                .setAsync(request.isEnableTrace()) //流式模式
                .setTag(request.getTag())
                .setMethod(method)
                //设置请求路径
                .setPath(request.getRequestId())
                .setCallback(new PlatformCallback<String>() {
                    // Holds the requestId from the latest callback, used when onStart clears the
                    // maps.
                    private String requestId;

                    // Keeps the latest response so the trailer can repeat its status code and
                    // data.
                    private HBResponse<String> lastResponse;

                    /**
                     * 回调处理网络请求的响应结果
                     * @param response
                     */
                    @Override
                    public void onResponse(HBResponse<String> response) {
                        // In stream mode this runs once per chunk. Each call forwards the data as
                        // a chunk and, if the request is cacheable, writes that chunk's data to
                        // the disk cache.
                        requestId = response.getRequestId();
                        //将网络请求的requestId与请求编号关联
                        getRequestIdMap().put(requestId, key);
                        lastResponse = response;
                        sendResponse(response.getData(), response.getHttpCode(), 0, "", requestId,
                                request.isEnableTrace(), true, key, callbackContext);
                        //保存响应结果，做为缓存
                        saveResponseToCache(response, request);
                    }

                    /**
                     * 请求结束：流式模式下发送trailer结束标记，并清理请求记录
                     * @param call
                     */
                    @Override
                    public void onStart(Call2 call) {
                        // The trailer is sent only in stream mode. Both map entries and the stored
                        // response are then cleared.
                        sendTrailer(request.isEnableTrace(), lastResponse, key, requestId, callbackContext);
                        getRequestIdMap().remove(requestId);
                        pendingRequests.remove(key);
                        lastResponse = null;
                    }

                    /**
                     * 处理错误回调结果
                     * @param response
                     */
                    @Override
                    public void deliverError(HBErrorResponse response) {
                        // With progress false, stream mode labels this error event "trailer".
                        // Outside stream mode the flag has no effect.
                        requestId = response.getRequestId();
                        sendResponse(response.getData(), response.getHttpCode(), response.getErrorCode(),
                                response.getMessage(), requestId, request.isEnableTrace(), false, key, callbackContext);
                        getRequestIdMap().remove(requestId);
                        pendingRequests.remove(key);
                    }
                })
                .build();
    }

    /**
     * Builds a manual scheduler task of type "httppizza". The ext_headers map becomes the headers,
     * the query map becomes uriParameters, and a positive mergeTimeout becomes getTimeout.
     */
    private static PizzaTask buildTask(final PizzaRequest request) {
        final PizzaTaskContext context = new PizzaTaskContext();
        context.type = "httppizza";
        context.isManualTask = true;
        final PizzaTaskContext.PizzaParams params = new PizzaTaskContext.PizzaParams();
        params.host = request.getUrl();
        params.path = request.getRequestId();
        params.header = convertHeaders(request.getExtra());
        if (!CollectionUtils2.isMapEmpty(request.getHeaders())) {
            params.uriParameters = new JSONObject(request.getHeaders());
        }
        params.bizParameters = request.getData();
        params.requestType = request.getHttpMethod();
        if (request.getDelay() > 0) {
            params.getTimeout = request.getDelay();
        }
        context.params = params;
        return new PizzaTask("", context);
    }

    /**
     * Joins url, path, query JSON and body JSON with dashes and returns the MD5 hex string of the
     * result. For example, host "h", path "p" with no query and no body hashes "h-p-null-null".
     */
    private static String cacheKey(final PizzaRequest request) {
        final String headers = JSON.toJSONString(request.getHeaders());
        final String body = request.getData() == null ? null : request.getData().toJSONString();
        return com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(String.format("%s-%s-%s-%s", request.getUrl(), request.getRequestId(), headers, body));
    }

    @Nullable
    private static CacheStore getCache() {
        // Uses double-checked locking. If the cache manager returns no builder, cache stays null
        // and the next call tries again.
        if (cache == null) {
            synchronized (cacheLock) {
                if (cache == null) {
                    CacheBuilder builder = CacheManager.getInstance().builder("hybird_sendPizza");
                    if (builder != null) {
                        StorageConfig config = new StorageConfig();
                        config.maxSize = OnlineConfig.getSendPizzaDiskCacheSizeLimit();
                        builder.configure(config);
                        cache = builder.build();
                    }
                }
            }
        }
        return cache;
    }

    @Nullable
    private static Map<String, String> convertHeaders(Map<String, Object> params) {
        if (CollectionUtils2.isMapEmpty(params)) {
            return null;
        }
        Map<String, String> headers = new HashMap<>();
        Set<Map.Entry<String, Object>> sets = params.entrySet();
        for (Map.Entry<String, Object> entry : sets) {
            headers.put(entry.getKey(), entry.getValue().toString());
        }
        return headers;
    }

    @Nullable
    private static PizzaRequest parseRequest(String params, WVCallBackContext callbackContext) {
        // Every failure path here sends a failure result to the callback and returns null, so
        // sendRequest stops without further action.
        JSONObject jsonObject = null;
        try {
            //解析JSBridge参数
            jsonObject = JSON.parseObject(params);
        } catch (Exception e) {
            failInvalidJson(callbackContext);
            return null;
        }

        //将JSONParams转换成PizzaRequest请求实体
        String url = JsonUtils2.getString(jsonObject, "host", null);
        String baseUrl = JsonUtils2.getString(jsonObject, "urlPath", null);

        // A missing host is reported under "host", and a missing urlPath under "path".
        if (StringUtils2.isEmpty(url)) {
            failMissingParam("host", callbackContext);
            return null;
        }

        if (StringUtils2.isEmpty(baseUrl)) {
            failMissingParam("path", callbackContext);
            return null;
        }
        String method = JsonUtils2.getString(jsonObject, "method", "GET");

        // The method check ignores case, so "post" passes and is stored as given. buildRequest
        // also compares it ignoring case.
        if (!"GET".equalsIgnoreCase(method) && !"POST".equalsIgnoreCase(method)) {
            failInvalidMethod("method only support get or post", callbackContext);
            return null;
        }

        // The upload object is optional, but if it is present and invalid the whole request is
        // rejected.
        PizzaRequest.RequestOptions options = null;
        JSONObject optionsJSONObject = jsonObject.getJSONObject("upload");
        if (optionsJSONObject != null) {
            options = parseUpload(optionsJSONObject, callbackContext);
            if (options == null) {
                return null;
            }
        }

        String contentType = null;
        // contentType "form" takes priority even for uploads. Otherwise an upload gives multipart
        // and everything else gives JSON.
        if (TextUtils.equals(JsonUtils2.getString(jsonObject, "contentType", null), "form")) {
            contentType = "application/x-www-form-urlencoded";
        } else if (options != null) {
            contentType = "multipart/form-data";
        } else {
            contentType = "application/json";
        }

        // xtopParam, after being wrapped by XTopUtils, takes priority over bizParam.
        JSONObject body = JsonUtils2.getJSONObject(jsonObject, "xtopParam");
        if (body != null) {
            //转化为bizParams格式
            body = XTopUtils.wrapParams(body);
        } else {
            //使用参数
            body = JsonUtils2.getJSONObject(jsonObject, "bizParam");
        }

        // Maps JSON fields onto the builder: urlPath goes to requestId, query to headers,
        // ext_headers to extra, timeout to time, prefetch to needRetry, retryCount to limit,
        // connectTimeout to flag, readTimeout to retryDelay, mergeTimeout to delay, cacheable to
        // enableCache, streamMode == 1 to enableTrace, and xShardInfo to tag.
        return new PizzaRequest.PizzaRequestBuilder()
                .url(url)
                .requestId(baseUrl)
                .httpMethod(method)
                .contentType(contentType)
                .requestOptions(options)
                .headers(JsonUtils2.getMap(jsonObject, "query"))
                .data(body)
                .extra(JsonUtils2.getMap(jsonObject, "ext_headers"))
                .time(JsonUtils2.getInt(jsonObject, "timeout", 0))
                .needRetry(JsonUtils2.getBoolean(jsonObject, "prefetch", false))
                .limit(JsonUtils2.getInt(jsonObject, "retryCount", 0))
                .flag(JsonUtils2.getInt(jsonObject, "connectTimeout", 0))
                .retryDelay(JsonUtils2.getInt(jsonObject, "readTimeout", 0))
                .delay(JsonUtils2.getInt(jsonObject, "mergeTimeout", 0))
                .enableCache(JsonUtils2.getBoolean(jsonObject, "cacheable", false))
                .enableTrace(JsonUtils2.getInt(jsonObject, "streamMode", 0) == 1)
                .tag(JsonUtils2.getString(jsonObject, "xShardInfo", null))
                .build();
    }

    /**
     * 解析上传文件的结构体
     */
    @Nullable
    private static PizzaRequest.RequestOptions parseUpload(JSONObject jsonObject, WVCallBackContext callbackContext) {
        // type defaults to "" and the ratio, read from the key "compressRation", defaults to 0.6.
        // filePath is the only required field.
        String id = JsonUtils2.getString(jsonObject, "type", "");
        float ratio = JsonUtils2.getFloat(jsonObject, "compressRation", 0.6f);
        String prefix = JsonUtils2.getString(jsonObject, "filePath", null);
        String suffix = JsonUtils2.getString(jsonObject, "name", null);
        String format = JsonUtils2.getString(jsonObject, "filename", null);
        if (prefix == null) {
            failMissingParam("upload.filePath", callbackContext);
            return null;
        }
        return new PizzaRequest.RequestOptions.RequestOptionsBuilder()
                .name(id)
                .scale(ratio)
                .logPrefix(prefix)
                .separator(suffix)
                .extraKey(format)
                .build();
    }

    /**
     * The invalid JSON, invalid method, missing parameter and file-not-found helpers each send
     * HY_FAILED with errorCode -400 and the same generic message.
     */
    private static void failInvalidJson(WVCallBackContext callbackContext) {
        WVResult result = new WVResult("HY_FAILED");
        result.a("errorCode", -400);
        result.b("errorMsg", "系统错误, 请稍后再试");
        callbackContext.e(result);
    }

    private static void failInvalidMethod(String message, WVCallBackContext callbackContext) {
        WVResult result = new WVResult("HY_FAILED");
        result.a("errorCode", -400);
        result.b("errorMsg", "系统错误, 请稍后再试");
        callbackContext.e(result);
    }

    private static void failMissingParam(String name, WVCallBackContext callbackContext) {
        WVResult result = new WVResult("HY_FAILED");
        result.a("errorCode", -400);
        result.b("errorMsg", "系统错误, 请稍后再试");
        callbackContext.e(result);
    }

    /**
     * Sends HY_FAILED with errorCode -500, used when the online switch turns the bridge off.
     */
    private static void failJsBridgeUnavailable(WVCallBackContext callbackContext) {
        WVResult result = new WVResult("HY_FAILED");
        result.a("errorCode", -500);
        result.b("errorMsg", "JSBridge不可用");
        callbackContext.e(result);
    }

    private static void failFileNotFound(String message, WVCallBackContext callbackContext) {
        WVResult result = new WVResult("HY_FAILED");
        result.a("errorCode", -400);
        result.b("errorMsg", "系统错误, 请稍后再试");
        callbackContext.e(result);
    }

    /**
     * In stream mode (debug true), the result adds an event field, "chunk" when progress is true
     * and "trailer" when false, and goes to callbackContext.w. Otherwise it goes to
     * callbackContext.u.
     */
    private static void sendResponse(String data, int code, int errorCode, String errorMsg, String requestId,
                                     boolean debug, boolean progress, String key, WVCallBackContext callbackContext) {
        WVResult result;
        if (debug) {
            result = new WVResult("HY_SUCCESS");
            result.a("statusCode", code);
            result.b("data", data);
            result.a("errorCode", errorCode);
            result.b("errorMsg", errorMsg);
            result.b("requestId", requestId);
            result.b("event", progress ? "chunk" : "trailer");
            //流式分包数据回调，保持回调可继续使用
            callbackContext.w(result.k());
        } else {
            result = new WVResult("HY_SUCCESS");
            result.a("statusCode", code);
            result.b("data", data);
            result.a("errorCode", errorCode);
            result.b("errorMsg", errorMsg);
            result.b("requestId", requestId);
            callbackContext.u(result);
        }
    }

    /**
     * A disk-cache reply carries status 200, the cached body and isCache true, with no requestId
     * because no network call was made.
     */
    private static void respondWithCache(String cacheData, WVCallBackContext callbackContext) {
        WVResult result = new WVResult();
        result.a("statusCode", 200);
        result.b("data", cacheData);
        result.a("isCache", true);
        callbackContext.u(result);
    }

    /**
     * The fixed success reply sent once a prefetch task has been submitted.
     */
    private static void respondOk(WVCallBackContext callbackContext) {
        WVResult result = new WVResult("HY_SUCCESS");
        result.a("statusCode", 200);
        result.a("errorCode", 0);
        result.b("errorMsg", "");
        callbackContext.u(result);
    }

    /**
     * The status code here comes from getCode, while chunk replies use getHttpCode. If no response
     * arrived, only the event and requestId are sent.
     */
    private static void sendTrailer(boolean debug, @Nullable HBResponse<String> lastResponse, String key,
                                    String requestId, WVCallBackContext callbackContext) {
        //流式模式下发送trailer结束标记
        if (debug) {
            WVResult result = new WVResult("HY_SUCCESS");
            result.b("event", "trailer");
            result.b("requestId", requestId);
            if (lastResponse != null) {
                result.a("statusCode", lastResponse.getCode());
                result.b("data", lastResponse.getData());
            }
            callbackContext.u(result);
        }
    }

    /**
     * Replies from a prefetch entry with the same fields as a normal response, plus isPrefetch
     * true.
     */
    private static void replyWithPrefetch(PizzaCacheEntry entry, WVCallBackContext callbackContext) {
        WVResult result = new WVResult("HY_SUCCESS");
        result.a("statusCode", entry.getHttpCode());
        result.b("data", entry.getData());
        result.a("errorCode", entry.getErrorCode());
        result.b("errorMsg", entry.getMessage());
        result.b("requestId", entry.getRequestId());
        result.a("isPrefetch", true);
        callbackContext.u(result);
    }

    /**
     * Writing depends only on the request's cacheable flag, not on the online switch that gates
     * reading in sendRequest. Null bodies are not stored.
     */
    private static void saveResponseToCache(HBResponse<String> response, PizzaRequest request) {
        if (request.isEnableCache()) {
            CacheStore cache = getCache();
            if (cache != null && response.getData() != null) {
                cache.put(cacheKey(request), new ByteArrayInputStream(response.getData()
                        .getBytes(StandardCharsets.UTF_8)));
                HybridLog.logInfo(TAG, "save response for: " + request.getUrl() + request.getRequestId());
            }
        }
    }

    /**
     * 创建预取任务并交由任务调度执行，随后直接回调成功
     */
    private static void scheduleTask(String callbackName, PizzaRequest request, WVCallBackContext callbackContext) {
        // The task is submitted under the callback name and success is reported at once, before
        // the task runs. No request key is created.
        PizzaTask pizzaTask = buildTask(request);
        CallbackBus.submit(callbackName, pizzaTask);
        respondOk(callbackContext);
    }

    /**
     * Returns the raw keyByRequestId map, which the network callbacks use to add and remove
     * requestId-to-key links.
     */
    static Map getRequestIdMap() {
        return PizzaBridge.keyByRequestId;
    }

}
