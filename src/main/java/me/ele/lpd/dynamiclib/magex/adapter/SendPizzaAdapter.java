/*
 * Serves the "sendPizza" bridge action: execute reads request settings from the incoming JSON,
 * builds an ApiRequest and runs it through PlatformNetwork with an anonymous callback. That
 * callback turns each response into a JSON result via buildChunkResult and each failure via
 * buildErrorResult, and in stream mode it adds a closing trailer via buildTrailerResult. It passes
 * every result to the bridge ActionCallback and times the delivery for PizzaTracker. The chunk and
 * trailer builders pass the parsed body through sanitizeMessages, which filters its "errmsg" and
 * "msg" fields in place. Each method first hands the call to the surgeon when
 * InstrumentAPI.support reports its key.
 */
package me.ele.lpd.dynamiclib.magex.adapter;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

import api.request.PlatformCallback;
import api.request.ApiRequest;
import api.request.PlatformNetwork;

import app.network.ErrorMessages;
import app.telemetry.PizzaTracker;

import me.ele.android.oblevel.PageHost;
import me.ele.hb.framework.network.platform.HBErrorResponse;
import me.ele.hb.framework.network.platform.HBResponse;
import me.ele.hb.framework.network.platform.PlatformContentType;
import me.ele.hb.framework.network.platform.PlatformMethod;

import net.eltaria.Call2;

import bridge.BridgePlugin;

import xtop.XTopUtils;

public class SendPizzaAdapter implements BridgePlugin {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Writes filtered "errmsg" and "msg" values back into the same object and returns it; callers
     * ignore the return value and rely on the in-place change. Null input returns null, empty or
     * missing fields are left alone, and an exception still returns data as far as it was changed.
     */
    private JSONObject sanitizeMessages(JSONObject data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (JSONObject) surgeon.surgeon$dispatch("8", new Object[]{this, data});
        } else if (data == null) {
            return null;
        } else {
            try {
                String errmsg = data.getString("errmsg");
                String msg = data.getString("msg");
                if (!TextUtils.isEmpty(errmsg)) {
                    data.put("errmsg", ErrorMessages.filterSensitiveMessage(errmsg));
                }
                if (!TextUtils.isEmpty(msg)) {
                    data.put("msg", ErrorMessages.filterSensitiveMessage(msg));
                }
                return data;
            } catch (Exception e) {
                e.printStackTrace();
                return data;
            }
        }
    }

    // Maps a biz name to the host key used by the network layer.
    private String mapServiceName(String bizName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this, bizName});
        } else if ("knight".equals(bizName)) {
            bizName = "key_hb_order";
        }
        if ("httppizza".equals(bizName)) {
            bizName = "PIZZA";
        }
        if ("talaris".equals(bizName)) {
            bizName = "host";
        }
        // Only this check ignores case, so both "aiot" and "Aiot" map to "AIOT".
        if ("aiot".equalsIgnoreCase(bizName)) {
            return "AIOT";
        }
        return bizName;
    }

    /**
     * Error results keep the same keys as success results so the page can read both one way;
     * errorCode here is stored as a string, while success builders put the integer 0.
     */
    private JSONObject buildErrorResult(HBErrorResponse response, String api, boolean streamMode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (JSONObject) surgeon.surgeon$dispatch("3", new Object[]{this, response, api, Boolean.valueOf(streamMode)});
        } else {
            JSONObject object = new JSONObject();
            try {
                // If the error body is not valid JSON, the catch stores the raw string instead, so
                // the error still reaches the page.
                object.put("data", JSON.parseObject(response.getData()));
            } catch (Throwable e) {
                KLog.e("PizzaApi", e);
                object.put("data", response.getData());
            }
            object.put("requestId", response.getRequestId());
            object.put("code", Integer.valueOf(response.getCode()));
            object.put("errorMsg", response.getMessage());
            object.put("statusCode", Integer.valueOf(response.getHttpCode()));
            object.put("errorCode", response.getErrorCode() + "");
            // xtopCode is added only for paths XTopUtils recognises, as in the success builders.
            if (XTopUtils.isXTopApi(api)) {
                object.put("xtopCode", Integer.valueOf(response.getXTopCode()));
            }
            // Marks the error as the end of a stream; non-stream errors carry no responseType.
            if (streamMode) {
                object.put("responseType", "trailer");
            }
            return object;
        }
    }

    /**
     * Ends a stream with a success-shaped result that always carries errorCode 0, an empty
     * errorMsg and responseType "trailer".
     */
    private JSONObject buildTrailerResult(@Nullable HBResponse<String> response, String api) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (JSONObject) surgeon.surgeon$dispatch("6", new Object[]{this, response, api});
        } else {
            JSONObject object = new JSONObject();
            // With a response, its parsed and filtered body, requestId and HTTP status are copied.
            // With null, which is the case before any chunk has arrived, statusCode and xtopCode
            // default to 200 and neither data nor requestId is set.
            if (response != null) {
                JSONObject data = JSON.parseObject(response.getData());
                sanitizeMessages(data);
                object.put("data", data);
                object.put("requestId", response.getRequestId());
                object.put("statusCode", Integer.valueOf(response.getHttpCode()));
                if (XTopUtils.isXTopApi(api)) {
                    object.put("xtopCode", Integer.valueOf(response.getXTopCode()));
                }
            } else {
                object.put("statusCode", 200);
                if (XTopUtils.isXTopApi(api)) {
                    object.put("xtopCode", 200);
                }
            }
            object.put("responseType", "trailer");
            object.put("errorCode", 0);
            object.put("errorMsg", "");
            return object;
        }
    }

    /**
     * Builds a success result from one response. responseType "chunk" is added only in stream
     * mode, so a single non-stream reply looks like a plain success.
     */
    private JSONObject buildChunkResult(HBResponse<String> response, String api, boolean streamMode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (JSONObject) surgeon.surgeon$dispatch("5", new Object[]{this, response, api, Boolean.valueOf(streamMode)});
        } else {
            JSONObject data = JSON.parseObject(response.getData());
            JSONObject object = new JSONObject();
            sanitizeMessages(data);
            object.put("data", data);
            object.put("requestId", response.getRequestId());
            object.put("errorCode", 0);
            object.put("errorMsg", "");
            object.put("statusCode", Integer.valueOf(response.getHttpCode()));
            if (XTopUtils.isXTopApi(api)) {
                object.put("xtopCode", Integer.valueOf(response.getXTopCode()));
            }
            if (streamMode) {
                object.put("responseType", "chunk");
            }
            return object;
        }
    }

    @Override // bridge.BridgePlugin
    public Object execute(final PageHost host, Object data, final Map extra, final BridgePlugin.ActionCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return surgeon.surgeon$dispatch("2", new Object[]{this, host, data, extra, callback});
        } else if (data == null) {
            callback.onError(host, new NullPointerException("PizzaApi params is null"), extra);
            return null;
        } else if (!(data instanceof JSONObject)) {
            callback.onError(host, buildErrorResponse(null, -1, "[PizzaApi] params is not JSONObject", -1), extra);
            return null;
        } else {
            JSONObject params = (JSONObject) data;
            // Request settings sit under the "data" key of the incoming object, not at its top
            // level.
            JSONObject actualParams = params.getJSONObject("data");
            String host2 = actualParams.getString("host");
            final String urlPath = actualParams.getString("urlPath");
            String method = actualParams.getString("method");
            String bizName = actualParams.getString("bizName");
            Long connectTimeout = actualParams.getLong("connectTimeout");
            Long readTimeout = actualParams.getLong("readTimeout");
            boolean asyncResp = actualParams.getBooleanValue("callbackOnThread");
            JSONObject bizParam = actualParams.getJSONObject("bizParam");
            JSONObject file = actualParams.getJSONObject("upload");
            JSONObject extParam = actualParams.getJSONObject("ext_headers");
            String type = actualParams.getString("contentType");
            // Only the integer 1 turns stream mode on; a missing key or any other value leaves it
            // off.
            final boolean streamMode = actualParams.getIntValue("streamMode") == 1;
            ApiRequest.RequestBuilder requestBuilder = new ApiRequest.RequestBuilder();
            // An explicit host wins; without one, the biz name is mapped to an operation key.
            if (!TextUtils.isEmpty(host2)) {
                requestBuilder.setEndpoint(host2);
            } else {
                requestBuilder.setOperation(mapServiceName(bizName));
            }
            // Stream mode also makes the request asynchronous.
            requestBuilder.setAsync(streamMode);
            if (connectTimeout != null) {
                requestBuilder.setConnectTimeout(connectTimeout);
            }
            if (readTimeout != null) {
                requestBuilder.setReadTimeout(readTimeout);
            }
            // "GET" and the outer "POST" test are exact matches, while the "PUT" and inner POST
            // tests ignore case. So "put" is accepted as PUT, but "post" falls through to the
            // unsupported branch.
            PlatformMethod platformMethod = PlatformMethod.GET;
            if (TextUtils.equals(method, "GET")) {
                platformMethod = PlatformMethod.GET;
                if (bizParam != null) {
                    // bizParam is round-tripped through a JSON string to get a Map<String, Object>
                    // for the query; without it an empty map is set.
                    requestBuilder.setQueryParams(JSON.parseObject(bizParam.toJSONString(), new TypeReference<Map<String, Object>>() {}));
                } else {
                    requestBuilder.setQueryParams(new HashMap<>());
                }
            } else if (TextUtils.equals(method, "POST") || "PUT".equalsIgnoreCase(method)) {
                if ("POST".equalsIgnoreCase(method)) {
                    platformMethod = PlatformMethod.POST;
                } else {
                    platformMethod = PlatformMethod.PUT;
                }
                // For XTop paths the body is built from "xtopParam" and "xtopMeta" instead of
                // bizParam, with auto retry off and the cache ignored.
                if (XTopUtils.isXTopApi(urlPath)) {
                    requestBuilder.setAutoRetry(false);
                    requestBuilder.setIgnoreCache(true);
                    requestBuilder.setBody(XTopUtils.wrapParamsAndMetas(actualParams.getJSONObject("xtopParam"), actualParams.getJSONObject("xtopMeta")));
                } else {
                    requestBuilder.setBody(bizParam);
                }
                // An "upload" object adds a file part with form name, media type, path and file
                // name; an empty object is skipped.
                if (file != null && !file.isEmpty()) {
                    requestBuilder.buildExtras().formName(file.getString("name")).mediaType(file.getString("type"))
                            .filePath(file.getString("filePath")).fileName(file.getString("filename")).end();
                }
            } else {
                callback.onError(host, buildErrorResponse(null, -1, "[PizzaApi] method is not support", -1), extra);
                return null;
            }
            if (extParam != null) {
                requestBuilder.setFormParams(extParam);
            }
            // Only contentType "stream" changes the request, to octet-stream; any other value
            // keeps the default.
            if (!TextUtils.isEmpty(type) && TextUtils.equals(type, "stream")) {
                requestBuilder.setContentType(PlatformContentType.OCTET_STREAM);
            }
            // Responses are cached only when callbackOnThread is false or absent.
            PlatformNetwork.execute(requestBuilder.setMethod(platformMethod).setPath(urlPath).setCacheResponse(!asyncResp).setCallback(new PlatformCallback<String>() {
                private static transient ISurgeon $surgeonFlag;
                // Most recent response passed to onResponse, kept for the trailer; it stays null
                // until the first response arrives.
                private HBResponse<String> lastResponse;

                @Override // request.PlatformCallback
                public void onResponse(HBResponse<String> response) {
                    ISurgeon surgeon2 = $surgeonFlag;
                    if (!InstrumentAPI.support(surgeon2, "1")) {
                        // The measured time covers only the onSuccess call, not the network
                        // request; it is reported with a success flag of true.
                        long network = SystemClock.uptimeMillis();
                        callback.onSuccess(host, SendPizzaAdapter.this.buildChunkResult(response, urlPath, streamMode), extra);
                        PizzaTracker.reportPizzaCallback(urlPath, SystemClock.uptimeMillis() - network, true);
                        // Saved after delivery so a later trailer can reuse this response's body,
                        // requestId and status.
                        this.lastResponse = response;
                        return;
                    }
                    surgeon2.surgeon$dispatch("1", new Object[]{this, response});
                }

                @Override // request.PlatformCallback
                public void deliverError(HBErrorResponse response) {
                    ISurgeon surgeon2 = $surgeonFlag;
                    if (!InstrumentAPI.support(surgeon2, "2")) {
                        KLog.d("PizzaApi", "onFailure the error code is:" + response.getCode() + ", the error message is:" + response.getMessage());
                        long network = SystemClock.uptimeMillis();
                        // Timed and reported like onResponse, but with a success flag of false.
                        callback.onError(host, SendPizzaAdapter.this.buildErrorResult(response, urlPath, streamMode), extra);
                        PizzaTracker.reportPizzaCallback(urlPath, SystemClock.uptimeMillis() - network, false);
                        return;
                    }
                    surgeon2.surgeon$dispatch("2", new Object[]{this, response});
                }

                @Override // request.PlatformCallback
                public void onStart(Call2 call) {
                    ISurgeon surgeon2 = $surgeonFlag;
                    if (!InstrumentAPI.support(surgeon2, "3")) {
                        // In stream mode a trailer built from the last chunk is delivered.
                        if (streamMode) {
                            callback.onSuccess(host, SendPizzaAdapter.this.buildTrailerResult(this.lastResponse, urlPath), extra);
                        }
                    } else {
                        surgeon2.surgeon$dispatch("3", new Object[]{this, call});
                    }
                }
            }).build());
            return null;
        }
    }

    @Override // bridge.BridgePlugin
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "sendPizza";
    }

    /**
     * Shared error shape for execute's validation paths; those callers pass null data and -1 for
     * both codes.
     */
    protected JSONObject buildErrorResponse(JSONObject data, int errorCode, String errorMsg, int statusCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (JSONObject) surgeon.surgeon$dispatch("4", new Object[]{this, data, Integer.valueOf(errorCode), errorMsg, Integer.valueOf(statusCode)});
        }
        JSONObject result = new JSONObject();
        result.put("data", data);
        result.put("errorCode", Integer.valueOf(errorCode));
        result.put("errorMsg", errorMsg);
        result.put("statusCode", Integer.valueOf(statusCode));
        return result;
    }
}
