package me.ele.hb.hybird.plugin.mtop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import app.util.HybridLog;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends a page's plain http request ("sendANet": url, method, headers, data) and answers with the
 * status code, the response headers and the body text.
 */
public class ANetBridge {

    private static final String TAG = "ANetBridge";
    private static final OkHttpClient client = new OkHttpClient();

    public void send(Context context, String params, final WVCallBackContext callback) {
        final JSONObject json;
        try {
            json = JSON.parseObject(params);
        } catch (Exception e) {
            callback.error(new WVResult(WVResult.PARAM_ERR));
            return;
        }
        String url = json == null ? null : json.getString("url");
        if (TextUtils.isEmpty(url)) {
            callback.error(new WVResult(WVResult.PARAM_ERR));
            return;
        }
        String method = json.getString("method");
        String data = json.getString("data");
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(url);
        } catch (IllegalArgumentException e) {
            callback.error(new WVResult(WVResult.PARAM_ERR));
            return;
        }
        JSONObject headers = json.getJSONObject("headers");
        if (headers != null) {
            for (Map.Entry<String, Object> header : headers.entrySet()) {
                builder.header(header.getKey(), String.valueOf(header.getValue()));
            }
        }
        if ("POST".equalsIgnoreCase(method) || "PUT".equalsIgnoreCase(method)
                || "DELETE".equalsIgnoreCase(method) || "PATCH".equalsIgnoreCase(method)) {
            String contentType = headers == null ? null : headers.getString("Content-Type");
            MediaType type = MediaType.parse(contentType == null ? "application/json; charset=utf-8" : contentType);
            builder.method(method.toUpperCase(Locale.US), RequestBody.create(type, data == null ? "" : data));
        }
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HybridLog.logErrorWithCause(TAG, "sendANet failed", e);
                main.post(() -> {
                    WVResult result = new WVResult(WVResult.FAIL);
                    result.addData("errorMsg", e.getMessage());
                    callback.error(result);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final JSONObject responseHeaders = new JSONObject();
                for (String name : response.headers().names()) {
                    responseHeaders.put(name, response.header(name));
                }
                final String body;
                try {
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                response.close();
                main.post(() -> {
                    WVResult result = new WVResult();
                    result.addData("statusCode", code);
                    result.addData("headers", responseHeaders);
                    result.addData("data", body);
                    if (code >= 200 && code < 300) {
                        callback.success(result);
                    } else {
                        callback.error(result);
                    }
                });
            }
        });
    }
}
