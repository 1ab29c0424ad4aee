/*
 * Turns a JSON request description from a web page into an HTTP call and sends the outcome back
 * through the JS bridge callback context. request runs parseRequest, which checks the path and
 * method, builds the query and bizParam form params and a header map, then passes the URL,
 * headers, params and an okhttp Callback to HttpWrapper. The callback routes the result to
 * replySuccess or replyFailure. When DeviceUtil2.isLoggedIn is true, these also attach the
 * original JSON and a description of the request as sent. Errors from parseRequest are reported
 * through JsResponses.sendError with codes -1001 to -1003 and stop the request.
 */
package net.rentarex;

import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.http.FormParams;
import app.http.HttpWrapper;

import me.ele.hb.hybird.plugin.pizza.PizzaBridge;
import me.ele.shopcenter.base.utils.DeviceUtil2;
import me.ele.shopcenter.base.utils.JsonUtils2;
import me.ele.shopcenter.web.zenlarex.jsbridge.JsResponses;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class RequestBridge {
    /**
     * Bound to the main looper so that work posted from the okhttp callback thread runs on the
     * main thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void request(final String json, final WVCallBackContext context) {
        // A null config means an error has already been sent to the page, so nothing else needs to
        // be done here.
        final RequestConfig requestConfig = parseRequest(json, context);
        if (requestConfig == null) {
            return;
        }
        String url = !TextUtils.isEmpty(requestConfig.getHost()) ? "https://" + requestConfig.getHost() + requestConfig.getPath() : requestConfig.getPath();
        Callback callback = new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        replyFailure(-1, e.getMessage(), json, call.request(), context);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseBody;
                try {
                    // string() reads the whole body and closes it, so the text is captured once
                    // here and the runnable below uses that copy.
                    responseBody = response.body().string();
                } catch (IOException e) {
                    // A failed body read is reported the same way as a network failure, with
                    // status -1 and the exception message.
                    onFailure(call, e);
                    return;
                }
                // Only status 200 counts as success; any other code, including other 2xx codes,
                // goes to replyFailure with the body text as the message.
                if (response.code() == 200) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            replySuccess(responseBody, json, call.request(), context);
                        }
                    });
                } else {
                    replyFailure(response.code(), responseBody, json, call.request(), context);
                }
            }
        };

        FormParams formParams = requestConfig.getQuery();


        // A POST with no query still passes an empty, non-null FormParams rather than null.
        if ( "POST".equals(requestConfig.getMethod()) && formParams == null) {
            formParams = new FormParams();
        }

       // buildParams stores every non-upload value as a String, so the cast holds for params built
       // from the query object.
       if (formParams != null && formParams.getParams() != null && formParams.getParams().containsKey("weexGray")){
            String weexGray = (String) formParams.getParams().get("weexGray");
            if (weexGray != null) {
                formParams.putString("weexGray", weexGray);
            }
        }

        // Of the parsed config, only the URL, headers, query and bizParam are passed here.
        HttpWrapper.getInstance().doRequest(url, requestConfig.getExtHeaders(), formParams, requestConfig.getBizParam(), callback, false, false);

    }

    /**
     * Debug data pairs the page's original JSON ("requestParams") with the method, URL and body
     * actually sent ("realRequest").
     */
    private static void replySuccess(String responseBody, String json, Request request, WVCallBackContext callback) {
        if (DeviceUtil2.isLoggedIn()) {
            JSONObject debugData = new JSONObject();
            debugData.put("requestParams", JSON.parseObject(json));
            debugData.put("realRequest", buildRequestInfo(request));
            JsResponses.sendDataWithDebug(callback, responseBody, debugData);
        } else {
            JsResponses.sendData(callback, responseBody);
        }
    }

    private static void replyFailure(int statusCode, String message, String json, Request request, WVCallBackContext callback) {
        if (DeviceUtil2.isLoggedIn()) {
            JSONObject debugData = new JSONObject();
            debugData.put("requestParams", JSON.parseObject(json));
            debugData.put("realRequest", buildRequestInfo(request));
            JsResponses.sendResult(callback, statusCode, message, debugData);
        } else {
            JsResponses.sendError(callback, statusCode, message);
        }
    }

    private static JSONObject buildRequestInfo(Request request) {
        JSONObject object = new JSONObject();
        object.put("method", request.method());
        object.put("url", request.url().toString());
        object.put("body", readRequestBody(request));
        return object;
    }

    /**
     * Renders the request body as UTF-8 text for debug output by writing it into an okio Buffer.
     */
    private static String readRequestBody(Request request) {
        try {
            Request copy = request.newBuilder().build();
            Buffer buffer = new Buffer();
            RequestBody requestBody = copy.body();
            if (requestBody != null) {
                requestBody.writeTo(buffer);
                return buffer.readUtf8();
            }
            // Requests without a body, such as a GET, report the literal text "null".
            return "null";
        } catch (IOException e) {
            // If writing the body fails, the exception message appears in place of the body.
            return e.getMessage();
        }
    }

    /**
     * Returns null after sending an error: -1001 for unparsable JSON, -1002 for a missing urlPath,
     * -1003 for a method other than "GET" or "POST".
     */
    @Nullable
    private static RequestConfig parseRequest(String json, WVCallBackContext context) {
        JSONObject data;
        try {
            data = JSON.parseObject(json);
        } catch (Throwable e) {
            JsResponses.sendError(context, -1001, e.getMessage());
            return null;
        }
        String host = JsonUtils2.getStringOrDefault(data, "host", null);
        String path = JsonUtils2.getStringOrDefault(data, "urlPath", null);
        if (TextUtils.isEmpty(path)) {
            JsResponses.sendError(context, -1002, "path is empty");
            return null;
        }
        String method = JsonUtils2.getStringOrDefault(data, "method", "GET");
        // The comparison is case-sensitive, so "post" is rejected with -1003.
        if (!TextUtils.equals(method, "GET") && !TextUtils.equals(method, "POST")) {
            JsResponses.sendError(context, -1003, "method only support get or post, method is: " + method);
            return null;
        }
        // Only the exact value "form" selects URL-encoded; any other value, or none, selects JSON.
        String contentType = "form".equals(JsonUtils2.getStringOrDefault(data, "contentType", null)) ? "application/x-www-form-urlencoded" : "application/json";
        // The query is built without common params and bizParam is built on top of
        // HttpWrapper.buildPostParams. An absent object gives null for either field and for the
        // headers.
        return new RequestConfig.RequestConfigBuilder()
                .host(host)
                .urlPath(path)
                .method(method)
                .contentType(contentType)
                .query(buildParams(data.getJSONObject("query"), context, false))
                .bizParam(buildParams(data.getJSONObject("bizParam"), context, true))
                .extHeaders(toMap(data.getJSONObject("ext_headers")))
                .timeout(JsonUtils2.getIntOrDefault(data, "timeout", 0))
                .prefetch(JsonUtils2.getBooleanOrDefault(data, "prefetch", false))
                .retryCount(JsonUtils2.getIntOrDefault(data, "retryCount", 0))
                .build();
    }

    /**
     * Converts each entry to a string field, except "upload", which becomes a file under the key
     * "file". For example, {"a":1} gives a="1".
     */
    private static FormParams buildParams(JSONObject data, WVCallBackContext context, boolean includesCommon) {
        if (data == null) {
            return null;
        }
        FormParams formParams = includesCommon ? HttpWrapper.buildPostParams() : new FormParams();
        for (String key : data.keySet()) {
            if ("upload".equals(key)) {
                formParams.putFile("file", buildUploadFile(data.getJSONObject(key), context));
            } else {
                formParams.putString(key, String.valueOf(data.get(key)));
            }
        }
        return formParams;
    }

    /**
     * The checks run in order: upload object present, filePath non-empty, file exists, and path
     * inside PizzaBridge's upload folders. The first check that fails sends a -1001 error and
     * returns null.
     */
    private static File buildUploadFile(JSONObject data, WVCallBackContext context) {
        if (data == null) {
            JsResponses.sendError(context, -1001, "upload value is empty");
            return null;
        }
        String filePath = data.getString("filePath");
        if (TextUtils.isEmpty(filePath)) {
            JsResponses.sendError(context, -1001, "filePath value is empty");
            return null;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            JsResponses.sendError(context, -1001, "file not exists: " + filePath);
            return null;
        }
        if (!PizzaBridge.isInUploadFolders(filePath)) {
            JsResponses.sendError(context, -1001, "file not allowed: " + filePath);
            return null;
        }
        return file;
    }

    /**
     * Values go through String.valueOf, so a number 5 becomes "5" and a JSON null becomes "null".
     */
    private static Map<String, String> toMap(JSONObject source) {
        if (source == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (Object key : source.keySet()) {
            map.put(key.toString(), String.valueOf(source.get(key)));
        }
        return map;
    }

}
