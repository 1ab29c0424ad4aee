/*
 * Carries network requests from a web page's JavaScript to the Mtop client and sends each result
 * back through a WindVane callback context. sendRequest captures the page's user agent and URL,
 * then parses the JSON parameter string into a map on a TaskExecutor task. isStreamMode uses that
 * map to choose between a one-shot request with MtopRequestListener and a streaming request with
 * MtopJsCallback. Both listeners turn SDK results into MtopResponseData through parseResult,
 * parseFailResult or parseStreamReceiveResult, and dispatchResult then picks a callback method
 * from the finished and cancelled flags. Each non-constructor method first checks the static
 * $surgeonFlag; when InstrumentAPI supports that method's key, it forwards its arguments there and
 * skips its own body.
 */
package me.ele.hb.hybird.plugin.mtop;

import webview.JsWebView;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import app.util.HybridLog;
import app.util.JsonUtils2;

import app.config4.TaskExecutor;
import app.mtop.jsbridge.MtopSseJsBridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.js.MtopJSBridge;

import app.text.StringUtils2;

import app.mtop.stream.ErrorInfo;
import app.mtop.stream.FinishInfo;
import app.mtop.stream.MtopBaseResult;
import app.mtop.stream.MtopCallback;
import app.mtop.stream.MtopStreamResult;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Holds no per-request state, so one instance can serve many concurrent sendRequest calls, each
 * with its own listener and callback context.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MtopBridge {
    /**
     * Each method reads this into a local before the support check, so the check and the dispatch
     * use the same reference even if the field changes in between.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Package-private, so only code in this package creates instances.
     */
    MtopBridge() {}

    /**
     * Sends a built result to its own callback context; every listener and error path in this
     * class ends here.
     */
    private void dispatchResult(MtopResponseData data) {
        final ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "2")) {
            $surgeon.surgeon$dispatch("2", new Object[] {this, data});
            return;
        }

        // The parse methods return null when the callback context is null, so a destroyed page
        // produces null here and nothing is sent.
        if (data == null) {
            return;
        }

        final WVCallBackContext context = data.getCallback();
        if (context == null) {
            return;
        }
        // Streamed chunks are both finished and cancelled and go to w. A successful one-shot
        // response or a FinishInfo trailer is finished but not cancelled and goes to v. Errors,
        // timeouts, session failures and parameter failures are not finished and go to f.
        if (data.isFinished()) {
            if (data.isCancelled()) {
                context.w(data.toString());
            } else {
                context.v(data.toString());
            }
        } else {
            context.f(data.toString());
        }
    }

    /**
     * 给js提供mtop能力
     *
     * @param webView         hwebview
     * @param paramsDataStr   js参数
     * @param callbackContext 回调
     */
    public void sendRequest(final JsWebView webView, final String paramsDataStr, final WVCallBackContext callbackContext) {
        final ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "1")) {
            $surgeon.surgeon$dispatch("1", new Object[] {this, webView, paramsDataStr, callbackContext});
            return;
        }

        // Both strings are read on the calling thread before the task is queued, so the background
        // work only uses these captured values and never touches the view.
        final String userAgent = webView.getUserAgentString();
        final String pageUrl = webView.getUrl();

        TaskExecutor.execute(() -> {
            try {
                // A null map means the string was empty or could not be parsed; isStreamMode
                // treats null as non-stream, so that case reaches the HY_PARAM_ERR branch below.
                Map<String, Object> mtopJsParams = parseJsParams(paramsDataStr, userAgent, pageUrl);
                if (!isStreamMode(mtopJsParams)) {
                    if (mtopJsParams == null) {
                        HybridLog.logError("MtopBridge", "MtopBridge parseJSParams failed. params:" + paramsDataStr);
                        MtopResponseData mrd = new MtopResponseData(callbackContext);
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.add("HY_PARAM_ERR");
                        mrd.putArray("ret", jsonArray);
                        mrd.putString("code", "MtopBridge parseJSParams failed.");
                        dispatchResult(mrd);
                    } else {
                        // The lambda sends each MtopResponseData the listener builds to
                        // dispatchResult; MtopRequestListener delivers a single result for the
                        // request.
                        MtopRequestListener listener = new MtopRequestListener(callbackContext, mtopJsParams,
                                response -> dispatchResult(response));
                        MtopJSBridge.sendMtopRequest(mtopJsParams, listener);
                    }
                } else {
                    // Stream mode is only chosen for a non-null map whose streamMode value is
                    // Boolean true.
                    MtopJsCallback listener = new MtopJsCallback(callbackContext, mtopJsParams,
                            response -> dispatchResult(response));
                    MtopSseJsBridge.invoke(mtopJsParams, listener);
                }

            } catch (Exception e) {
                // Any exception thrown while parsing or starting the request on this task ends up
                // here and is reported to the page with HY_FAILED instead of propagating out of
                // the executor.
                HybridLog.logErrorWithCause("MtopBridge", "MtopJSBridge sendMtopRequest failed." + "params:" + paramsDataStr, e);
                MtopResponseData data = new MtopResponseData(callbackContext);
                JSONArray jsonArray = new JSONArray();
                jsonArray.add("HY_FAILED");
                data.putArray("ret", jsonArray);
                data.putString("code", "MtopJSBridge sendMtopRequest failed.");
                dispatchResult(data);
            }
        });
    }

    /**
     * Adapts the one-shot IRemoteBaseListener callbacks to MtopResponseData. System error, success
     * and business error are all converted the same way by parseResult.
     */
    public static class MtopRequestListener implements IRemoteBaseListener {
        private static transient ISurgeon $surgeonFlag;
        private final WVCallBackContext context;
        private final Map<String, Object> params;
        private final ValueCallback<MtopResponseData> callback;

        public MtopRequestListener(final WVCallBackContext context, Map<String, Object> params, ValueCallback<MtopResponseData> callback) {
            this.context = context;
            this.params = params;
            this.callback = callback;
        }

        @Override
        public void onSystemError(final int code, final MtopResponse response, final Object handle) {
            final ISurgeon $surgeon = $surgeonFlag;
            if (InstrumentAPI.support($surgeon, "1")) {
                $surgeon.surgeon$dispatch("1", new Object[] {this, code, response, handle});
                return;
            }

            // parseResult, not the callback kind, decides success: only isApiSuccess marks the
            // result finished.
            callback.onReceiveValue(parseResult(context, response, params));
        }

        @Override
        public void onSuccess(final int code, final MtopResponse response, final BaseOutDo baseOutDo, final Object handle) {
            final ISurgeon $surgeon = $surgeonFlag;
            if (InstrumentAPI.support($surgeon, "2")) {
                $surgeon.surgeon$dispatch("2", new Object[] {this, code, response, baseOutDo, handle});
                return;
            }

            callback.onReceiveValue(parseResult(context, response, params));
        }

        @Override
        public void onError(final int code, final MtopResponse response, final Object handle) {
            final ISurgeon $surgeon = $surgeonFlag;
            if (InstrumentAPI.support($surgeon, "3")) {
                $surgeon.surgeon$dispatch("3", new Object[] {this, code, response, handle});
                return;
            }

            callback.onReceiveValue(parseResult(context, response, params));
        }
    }

    /**
     * Adapts streaming callbacks. Each received chunk is passed on, and at most one terminal
     * event, either finish or error, follows.
     */
    public static class MtopJsCallback implements MtopCallback {
        private static transient ISurgeon $surgeonFlag;
        private final WVCallBackContext context;
        private final Map<String, Object> params;
        private final ValueCallback<MtopResponseData> callback;

        public MtopJsCallback(final WVCallBackContext context, Map<String, Object> params, ValueCallback<MtopResponseData> callback) {
            this.params = params;
            this.callback = callback;
            this.context = context;
        }

        /**
         * Shared by onFinish and onError, so whichever runs first wins and a later finish or error
         * is dropped, even if it arrives on another thread.
         */
        private final AtomicBoolean finished = new AtomicBoolean(false);

        @Override
        public void onFinish(FinishInfo finishInfo, int stage, Object handle) {
            final ISurgeon $surgeon = $surgeonFlag;
            if (InstrumentAPI.support($surgeon, "3")) {
                $surgeon.surgeon$dispatch("3", new Object[] {this, finishInfo, stage, handle});
                return;
            }

            if (finished.compareAndSet(false, true)) {
                // A FinishInfo becomes a finished trailer, which dispatchResult sends through v.
                callback.onReceiveValue(parseFailResult(context, finishInfo, params));
            }
        }

        @Override
        public void onError(ErrorInfo errorInfo, int stage, Object handle) {
            final ISurgeon $surgeon = $surgeonFlag;
            if (InstrumentAPI.support($surgeon, "2")) {
                $surgeon.surgeon$dispatch("2", new Object[] {this, errorInfo, stage, handle});
                return;
            }

            if (finished.compareAndSet(false, true)) {
                // An ErrorInfo becomes an unfinished trailer with ret "FAIL", which dispatchResult
                // sends through f.
                callback.onReceiveValue(parseFailResult(context, errorInfo, params));
            }
        }

        @Override
        public void onReceiveData(MtopStreamResult streamResult, BaseOutDo baseOutDo, int stage, Object data) {
            final ISurgeon $surgeon = $surgeonFlag;
            if (InstrumentAPI.support($surgeon, "1")) {
                $surgeon.surgeon$dispatch("1", new Object[] {this, streamResult, baseOutDo, stage, data});
                return;
            }

            // Not guarded by finished, so a chunk arriving after the trailer is still delivered.
            callback.onReceiveValue(parseStreamReceiveResult(context, streamResult, params));
        }

    }

    //===================================内部实现=================================================
    //============参数解析
    private boolean isStreamMode(Map<String, Object> params) {
        final ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "3")) {
            return (Boolean) $surgeon.surgeon$dispatch("3", new Object[] {this, params});
        }

        // Only a Boolean true counts. parseJsParams stores the value as a Boolean, so a string
        // such as "true" in the raw JSON has already been converted by getBooleanValue.
        if (params != null && params.containsKey("streamMode")) {
            Object sm = params.get("streamMode");
            return sm instanceof Boolean && (Boolean) sm;
        }
        return false;
    }

    @Nullable
    private Map<String, Object> parseJsParams(String paramsDataStr, String userAgent, String pageUrl) {
        final ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "4")) {
            return (Map<String, Object>) $surgeon.surgeon$dispatch("4", new Object[] {this, paramsDataStr, userAgent, pageUrl});
        }

        if (StringUtils2.isEmpty(paramsDataStr)) {
            return null;
        }
        try {
            JSONObject mtopParam = JSON.parseObject(paramsDataStr);
            Map<String, Object> mtopJsParamsMap = new HashMap<>();
            // api is copied as given and may be null; it is not validated here.
            mtopJsParamsMap.put("api", mtopParam.getString("api"));
            //v
            String v = JsonUtils2.getString(mtopParam, "v", "*");
            mtopJsParamsMap.put("v", v);

            //data
            JSONObject data = mtopParam.getJSONObject("data");
            // "data" is used only when it holds at least one key; otherwise "param" is sent, even
            // if that is null. For example, {"data":{},"param":{"id":2}} sends {"id":2}.
            if (data != null && data.size() > 0) {
                mtopJsParamsMap.put("data", data);
            } else {
                mtopJsParamsMap.put("data", mtopParam.getJSONObject("param"));
            }

            mtopJsParamsMap.put("instanceId", JsonUtils2.getString(mtopParam, "instanceid", "INNER"));

            // An explicit needLogin key wins. Otherwise a nonzero ecode turns login on, for
            // example {"ecode":1} gives true and a missing ecode gives false.
            boolean needLogin = false;
            if (mtopParam.containsKey("needLogin")) {
                needLogin = mtopParam.getBooleanValue("needLogin");
            } else {
                int ecode = JsonUtils2.getInt(mtopParam, "ecode", 0);
                if (ecode != 0) {
                    needLogin = true;
                }
            }
            String sessionOption = mtopParam.getString("sessionOption");
            mtopJsParamsMap.put("needLogin", needLogin);
            mtopJsParamsMap.put("sessionOption", sessionOption);

            //method：默认GET
            String method = "GET";
            // A present method key is used as given. Otherwise {"post":1} gives POST, and a
            // missing or zero post keeps GET.
            if (mtopParam.containsKey("method")) {
                method = mtopParam.getString("method");
            } else {
                //post=0,GET,else,POST
                int post = JsonUtils2.getInt(mtopParam, "post", 0);
                if (post != 0) {
                    method = "POST";
                }
            }
            mtopJsParamsMap.put("method", method);

            //dataType
            if (mtopParam.containsKey("dataType")) {
                mtopJsParamsMap.put("dataType", mtopParam.getString("dataType"));
            } else {
                mtopJsParamsMap.put("dataType", mtopParam.getString("type"));
            }

            //secType
            if (mtopParam.containsKey("secType")) {
                mtopJsParamsMap.put("secType", mtopParam.getIntValue("secType"));
            } else {
                mtopJsParamsMap.put("secType", JsonUtils2.getInt(mtopParam, "isSec", 0));
            }

            boolean streamMode = false;
            // streamMode and the two stage timeouts are stored only when the page sends
            // streamMode; the stage timeouts are kept as strings and only when streamMode is true.
            if (mtopParam.containsKey("streamMode")) {
                streamMode = mtopParam.getBooleanValue("streamMode");
                mtopJsParamsMap.put("streamMode", streamMode);

                if (streamMode) {
                    if (mtopParam.containsKey("firstStageTimeout")) {
                        mtopJsParamsMap.put("firstStageTimeout", mtopParam.getString("firstStageTimeout"));
                    }

                    if (mtopParam.containsKey("subsequentStageTimeout")) {
                        mtopJsParamsMap.put("subsequentStageTimeout", mtopParam.getString("subsequentStageTimeout"));
                    }
                }
            }

            //timeout
            int defaultTimeout = 20000;
            // Stream requests default to 60000 ms and others to 20000 ms when neither timeout nor
            // timer is given.
            if (streamMode) {
                defaultTimeout = 60_000;
            }
            int timeout;
            if (mtopParam.containsKey("timeout")) {
                timeout = JsonUtils2.getInt(mtopParam, "timeout", defaultTimeout);
            } else {
                //timer字段兼容
                timeout = JsonUtils2.getInt(mtopParam, "timer", defaultTimeout);
            }

            // The timeout is clamped after defaulting. -5 becomes 20000 even in stream mode, 90000
            // becomes 60000, and 30000 is kept.
            if (timeout < 0) {
                timeout = 20000;
            }
            if (timeout > 60000) {
                timeout = 60000;
            }
            mtopJsParamsMap.put("timeout", timeout);

            mtopJsParamsMap.put("ext_headers", mtopParam.getJSONObject("ext_headers"));

            // The page's own user-agent key wins when it is non-empty; otherwise the WebView user
            // agent captured in sendRequest is used.
            String uaAndroid = JsonUtils2.getString(mtopParam, "user-agent", "");
            if (!TextUtils.isEmpty(uaAndroid)) {
                mtopJsParamsMap.put("user-agent", uaAndroid);
            } else {
                mtopJsParamsMap.put("user-agent", userAgent);
            }

            String pageUrlKey = JsonUtils2.getString(mtopParam, "pageUrl", "");
            if (!TextUtils.isEmpty(pageUrlKey)) {
                mtopJsParamsMap.put("pageUrl", pageUrlKey);
            } else {
                mtopJsParamsMap.put("pageUrl", pageUrl);
            }

            // x-ua also falls back to the WebView user agent, not to the page's user-agent key.
            String xua = JsonUtils2.getString(mtopParam, "x-ua", "");
            if (!TextUtils.isEmpty(xua)) {
                mtopJsParamsMap.put("x-ua", xua);
            } else {
                mtopJsParamsMap.put("x-ua", userAgent);
            }

            //ttid
            mtopJsParamsMap.put("ttid", JsonUtils2.getString(mtopParam, "ttid", ""));

            //ext_querys: 自定义query额外传入
            mtopJsParamsMap.put("ext_querys", mtopParam.getJSONObject("ext_querys"));

            //mpHost
            mtopJsParamsMap.put("mpHost", JsonUtils2.getString(mtopParam, "mpHost", ""));
            return mtopJsParamsMap;

        } catch (Exception e) {
            HybridLog.logThrowable("MtopBridge", e);
        }
        return null;
    }

    //========================结果分发

    @Nullable
    private static MtopResponseData parseResult(WVCallBackContext callbackContext, MtopResponse response, Map<String, Object> mtopJsParamsMap) {
        final ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "5")) {
            return (MtopResponseData) $surgeon.surgeon$dispatch("5", new Object[] {callbackContext, response, mtopJsParamsMap});
        }

        if (callbackContext == null) {
            HybridLog.logError("MtopBridge", "[parseResult]WVCallBackContext is null, webview may be destroyed , mtopJsParamsMap:" + mtopJsParamsMap);
            return null;
        }
        // api and v stay empty strings when the map is null; they are only used in the flow-limit
        // object.
        String api = "";
        String v = "";
        if (mtopJsParamsMap != null) {
            api = (String) mtopJsParamsMap.get("api");
            v = (String) mtopJsParamsMap.get("v");
        }

        MtopResponseData mtopResponseData = new MtopResponseData(callbackContext);
        if (response == null) {
            HybridLog.logError("MtopBridge", "[parseResult]MP_TIME_OUT. mtopJsParamsMap:" + mtopJsParamsMap);
            mtopResponseData.putString("code", "-1");
            JSONArray jsonArray = new JSONArray();
            jsonArray.add("MP_TIME_OUT");
            mtopResponseData.putArray("ret", jsonArray);
            return mtopResponseData;
        }

        String responseCode = String.valueOf(response.getResponseCode());
        mtopResponseData.putString("code", responseCode);
        // ret starts as HY_FAILED and code as the HTTP response code; a parse failure below
        // returns the result in this state, unfinished.
        if (!response.isSessionInvalid()) {
            JSONArray jsonArray = new JSONArray();
            jsonArray.add("HY_FAILED");
            mtopResponseData.putArray("ret", jsonArray);
            try {
                byte[] bytedata = response.getBytedata();
                if (bytedata != null) {
                    // The body must parse as a JSON object. headers is the header map serialized
                    // as a JSON string, and isFromCache is "0" only for NETWORK_REQUEST, with "1"
                    // for any other source.
                    final JSONObject result = JSON.parseObject(new String(response.getBytedata(), StandardCharsets.UTF_8));
                    mtopResponseData.setData(result);
                    result.put("headers", JSON.toJSONString(response.getHeaderFields()));
                    result.put("code", responseCode);
                    result.put("isFromCache", response.getSource() == MtopResponse.ResponseSource.NETWORK_REQUEST ? "0" : "1");
                } else {
                    try {
                        //流控锁定：无响应体，自行组装返回数据
                        if ("ANDROID_SYS_API_FLOW_LIMIT_LOCKED".equals(response.getRetCode())) {
                            JSONObject data = new JSONObject();
                            data.put("headers", JSON.toJSONString(response.getHeaderFields()));
                            data.put("code", responseCode);
                            data.put("isFromCache", response.getSource() == MtopResponse.ResponseSource.NETWORK_REQUEST ? "0" : "1");
                            data.put("api", api);
                            data.put("v", v);
                            JSONArray array = new JSONArray();
                            array.add(response.getRetCode() + "::" + response.getRetMsg());
                            data.put("ret", array);
                            mtopResponseData.setData(data);
                        } else {
                            // With no body and any other retCode, only retCode is added and no
                            // data is set.
                            mtopResponseData.putString("retCode", response.getRetCode());
                        }
                    } catch (Exception e) {
                        HybridLog.logError("MtopBridge", "[parseResult] mtop response parse fail, content: " + response);
                        return mtopResponseData;
                    }
                }
            } catch (Exception e) {
                //解析失败时直接返回当前结果
                return mtopResponseData;
            }

            try {
                // Only here can a one-shot result become finished; everything else stays
                // unfinished and goes through f in dispatchResult.
                if (response.isApiSuccess()) {
                    mtopResponseData.setFinished(true);
                }
            } catch (Exception e) {
                //忽略
            }
        } else {
            JSONArray jsonArray = new JSONArray();
            jsonArray.add("ERR_SID_INVALID");
            mtopResponseData.putArray("ret", jsonArray);
        }
        return mtopResponseData;
    }

    /**
     * error / finish
     */
    private static MtopResponseData parseFailResult(final WVCallBackContext callbackContext, MtopBaseResult result, Map<String, Object> mtopJsParamsMap) {
        final ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "7")) {
            return (MtopResponseData) $surgeon.surgeon$dispatch("7", new Object[] {callbackContext, result, mtopJsParamsMap});
        }

        if (callbackContext == null) {
            HybridLog.logError("MtopBridge", "[parseResult]WVCallBackContext is null, webview may be destroyed , mtopJsParamsMap:" + mtopJsParamsMap);
            return null;
        }
        MtopResponseData data = new MtopResponseData(callbackContext);
        data.putString("event", "trailer");

        if (null != result) {
            String traceId = parseEagleeyeId(result.headerFields);
            if (!TextUtils.isEmpty(traceId)) {
                data.putString("traceId", traceId);
            }

            // responseStatusCode comes from the result's responseCode field here, while stream
            // chunks read it from the :status header.
            data.putNumber("responseStatusCode", result.responseCode);
            data.putString("x-retcode", result.retCode);

            // Any MtopBaseResult that is not a FinishInfo, such as an ErrorInfo, is treated as a
            // failure.
            boolean isFinish = (result instanceof FinishInfo);
            data.setFinished(isFinish);
            if (!isFinish) {
                // ret is a plain string here, unlike the JSON arrays used for ret elsewhere in
                // this class.
                data.putString("ret", "FAIL");
            }
        }
        return data;
    }

    /**
     * receiveData
     */
    private static MtopResponseData parseStreamReceiveResult(final WVCallBackContext callbackContext, MtopStreamResult result,
            Map<String, Object> mtopJsParamsMap) {
        final ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "6")) {
            return (MtopResponseData) $surgeon.surgeon$dispatch("6", new Object[] {callbackContext, result, mtopJsParamsMap});
        }

        if (callbackContext == null) {
            HybridLog.logError("MtopBridge", "[parseStreamReceiveResult]WVCallBackContext is null, webview may be destroyed , mtopJsParamsMap:" + mtopJsParamsMap);
            return null;
        }

        MtopResponseData outData = new MtopResponseData(callbackContext);
        if (null != result) {
            JSONObject bizJsonData = null;
            if (result.bytedata != null) {
                try {
                    bizJsonData = JSON.parseObject(new String(result.bytedata, StandardCharsets.UTF_8));
                } catch (Throwable e) {
                    HybridLog.logError("MtopBridge", "[parseResult] mtop response parse fail bytedata, content: " + result);
                }
            }
            outData.setData(bizJsonData == null ? new JSONObject() : bizJsonData);
            outData.putString("event", "resp");
            String traceId = parseEagleeyeId(result.headerFields);
            if (!TextUtils.isEmpty(traceId)) {
                outData.putString("traceId", traceId);
            }
            Integer statusCode = parseStatusCode(result.headerFields);
            if (statusCode != null) {
                outData.putNumber("responseStatusCode", statusCode);
            }
            // id is copied from currentId as given, so the page can tell chunks apart.
            outData.putString("id", result.currentId);
        }
        // Set even when result is null, so every chunk takes the finished-and-cancelled path to w
        // in dispatchResult.
        outData.setFinished(true);
        outData.setCancelled(true);
        return outData;
    }

    //==============================工具
    private static String parseEagleeyeId(Map<String, List<String>> headerFields) {
        final ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "9")) {
            return (String) $surgeon.surgeon$dispatch("9", new Object[] {headerFields});
        }

        String eagleeyeId = "";
        if (headerFields != null && headerFields.containsKey("x-eagleeye-id")) {
            List<String> value = headerFields.get("x-eagleeye-id");
            if (value != null && !value.isEmpty()) {
                String traceId = value.get(0);
                if (traceId != null) {
                    eagleeyeId = traceId;
                }
            }
        }
        return eagleeyeId;
    }

    private static Integer parseStatusCode(Map<String, List<String>> headerFields) {
        final ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "8")) {
            return (Integer) $surgeon.surgeon$dispatch("8", new Object[] {headerFields});
        }

        // Takes the first value of the :status header as an integer, for example ["200"] gives
        // 200, while ["abc"], an empty list or a missing key gives null.
        if (headerFields != null && headerFields.containsKey(":status")) {
            List<String> value = headerFields.get(":status");
            String s;
            if (value != null && !value.isEmpty() && (s = value.get(0)) != null) {
                try {
                    return Integer.parseInt(s);
                } catch (Throwable e) {
                    //ignore
                }
            }
        }
        return null;
    }
}
