/*
 * Bridges web-page calls into Xtop API requests through WindVane. execute accepts only the
 * sendXtop action and queues it on one shared background thread. There, sendXtop parses the JSON
 * argument string, fills an XtopRequest.Builder and sends the request through the static Xtop
 * instance. Problems with validation or setup end the call by passing a message string to the
 * callback's f method. Results from send are built into a WVResult and passed to u. register adds
 * the plugin to WindVane, and setXtop must run before calls arrive, or each call ends with the
 * not-initialised message.
 */
package me.ele.android.network.xtop;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.jsbridge.WindVaneInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.log8.Logger2;
import app.util4.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class XtopWvPlugin extends WVApiPlugin {

    private static final String TAG = "XtopWvPlugin";
    /**
     * Static, so one instance serves every plugin object. setXtop writes it and getXtop reads it.
     */
    private static Xtop xtop;

    /**
     * One thread shared by all plugin instances, so calls to sendXtop are handled one after
     * another, in the order they were queued.
     */
    private final static ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();

    @WindVaneInterface
    public void sendXtop(final String jsParams, final WVCallBackContext wVCallBackContext) {
        try {
            Logger2.info(TAG, "jsParams: " + jsParams);
            if (StringUtil.isBlank(jsParams)) {
                Logger2.error(TAG, "jsParams cannot be empty");
                return;
            }
            // Expected keys are customHost, api, v, params, metas and extra_header. The last three
            // may be nested objects or JSON strings, because getString turns either into text that
            // buildParams parses again.
            JSONObject jsParamsJSON = JSON.parseObject(jsParams);

            XtopRequest.Builder builder = new XtopRequest.Builder();
            String customHost = jsParamsJSON.getString("customHost");
            if (StringUtil.isNotBlank(customHost)) {
                builder.customHost(customHost);
            }
            // api, v and params are required here, unlike in Builder.build, which only logs. A
            // missing one stops the call before any request is built.
            String api = jsParamsJSON.getString("api");
            if (StringUtil.isBlank(api)) {
                Logger2.error(TAG, "params cannot be empty");
                wVCallBackContext.f("api cannot be empty");
                return;
            } else {
                builder.api(api);
            }

            String version = jsParamsJSON.getString("v");
            if (StringUtil.isBlank(version)) {
                Logger2.error(TAG, version + ": v cannot be empty");
                wVCallBackContext.f("v cannot be empty");
                return;
            } else {
                builder.version(version);
            }

            String params = jsParamsJSON.getString("params");
            if (StringUtil.isBlank(params)) {
                Logger2.error(TAG, params + ": params cannot be empty");
                wVCallBackContext.f("params cannot be empty");
                return;
            } else {
                builder.params(buildParams(params));
            }

            // metas and extra_header are optional and are skipped when blank.
            String metas = jsParamsJSON.getString("metas");
            if (StringUtil.isNotBlank(metas)) {
                builder.metas(buildParams(metas));
            }

            String extraHeaders = jsParamsJSON.getString("extra_header");
            if (StringUtil.isNotBlank(extraHeaders)) {
                builder.extraHeaders(buildParams(extraHeaders));
            }

            final XtopRequest request = builder.build();
            // The field is read once into a local, so the null check and the send use the same
            // instance even if setXtop runs in between.
            Xtop xtop = getXtop();
            if (xtop == null) {
                Logger2.error(TAG, api + ": xtop has not init yet!!!");
                wVCallBackContext.f("xtop has not init yet!!!");
                return;
            }
            // The callback's result type is Object. Data reaches the page as text from
            // toJSONString rather than as a typed value.
            xtop.send(request, new XtopCallback<Object>() {
                @Override
                public void onFailed(XtopRequest request, final XtopResponse<Object> response, XtopResponse.ResponseError error) {
                    Logger2.error(TAG, request.getApi() + ": onFailed");
                    WVResult result = new WVResult();
                    // The success flag comes from isSuccess, which depends only on whether the
                    // response has an error.
                    result.a("success", response.isSuccess());
                    result.a("code", response.getCode());
                    result.a("httpCode", response.getHttpCode());
                    result.b("requestId", response.getId());
                    // The error is sent as a JSON string, not as a nested object, so the page must
                    // parse it again.
                    result.b("error", JSON.toJSONString(error));
                    wVCallBackContext.u(result);
                }

                @Override
                public void onSuccess(XtopRequest request, final XtopResponse<Object> response, Object data) {
                    Logger2.info(TAG, request.getApi() + ": onSuccess");
                    WVResult result = new WVResult();
                    result.a("success", response.isSuccess());
                    result.a("code", response.getCode());
                    result.a("httpCode", response.getHttpCode());
                    result.b("requestId", response.getId());
                    result.b("data", JSON.toJSONString(data));
                    wVCallBackContext.u(result);
                }

                @Override
                public void onFinish() {
                    Logger2.debug(TAG, "onFinish");
                }
            });
        } catch (Throwable e) {
            // Any exception, such as malformed JSON in jsParams or in params, reaches f as its
            // toString text.
            wVCallBackContext.f(e.toString());
        }
    }

    /**
     * Flattens one JSON object into string pairs. Entries with a blank key or a null value are
     * skipped, and other values use toString, for example {"n":3,"b":true,"x":null,"o":{"k":1}}
     * gives n=3, b=true and o={"k":1}.
     */
    private static Map<String, String> buildParams(String params) {
        Map<String, String> paramsMap = new HashMap<>();
        JSONObject paramsJO = JSON.parseObject(params);
        Set<Map.Entry<String, Object>> entrySet = paramsJO.entrySet();
        for (Map.Entry<String, Object> entry : entrySet) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (StringUtil.isNotBlank(key) && value != null) {
                paramsMap.put(key, value.toString());
            }
        }
        return paramsMap;
    }

    public static Xtop getXtop() {
        return xtop;
    }

    public static void register() {
        // Registers the class with WindVane's plugin manager under the name XtopWvPlugin.
        WVPluginManager.registerPlugin("XtopWvPlugin", XtopWvPlugin.class);
        Logger2.info(TAG, "register XtopWvPlugin succeed!");
    }

    public static void setXtop(Xtop xtop) {
        XtopWvPlugin.xtop = xtop;
    }

    @Override
    protected boolean execute(String action, String params, final WVCallBackContext wVCallBackContext) {
        if ("sendXtop".equals(action)) {
            try {
                executorService.execute(() -> {
                    sendXtop(params, wVCallBackContext);
                });
                return true;
            } catch (final Throwable e) {
                Logger2.error(TAG, e.getMessage());
                WVResult result = new WVResult();
                result.b("code", "-1");
                result.b("msg", e.getMessage());
                result.b("ret", "send");
                wVCallBackContext.d();
                return false;
            }
        }
        return false;
    }

}
