/*
 * Turns a page's JSON request into the parameter map that MtopSseJsBridge.invoke expects, and
 * passes the streamed results on to a BridgePlugin callback. sendStreamRequest copies api,
 * version, data, dataType, headers and timeout into the map, picks an mpHost from the page's
 * domains or its bizType plus the current environment, then starts the stream. Each received chunk
 * is converted by chunkToJson and sent to onSuccess. The finish and error events are converted by
 * trailerToJson and sent to onSuccess and onError, so one request can call onSuccess many times;
 * callers tell the cases apart by the responseType field.
 */
package app.mtop;

import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

import bridge.BridgePlugin;
import app.mtop.jsbridge.MtopSseJsBridge;
import app.mtop.stream.ErrorInfo;
import app.mtop.stream.FinishInfo;
import app.mtop.stream.MtopBaseResult;
import app.mtop.stream.MtopCallback;
import app.mtop.stream.MtopStreamResult;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.android.oblevel.PageHost;
import me.ele.lpdfoundation.mtop.MTopEnv;
import me.ele.lpdfoundation.mtop.MTopEnvManager;

import mtopsdk.mtop.domain.BaseOutDo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class MtopStreamBridge {
    /**
     * When InstrumentAPI.support accepts a method's index, that method passes its arguments to
     * this dispatcher and skips its own body.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * mtop 流式请求发送接口
     *
     * @param pageInfo 当前 PageInfo
     * @param params {@link com.alibaba.fastjson.JSONObject}
     * @param callback 回调
     */
    public void sendStreamRequest(PageHost pageInfo, JSONObject params, BridgePlugin.ActionCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, pageInfo, params, callback});
            return;
        }
        Map<String, Object> mtopParams = new HashMap<>();
        // Some page keys are renamed for the bridge: version becomes v, and headers later becomes
        // ext_headers.
        mtopParams.put("api", params.getString("api"));
        mtopParams.put("v", params.getString("version"));
        mtopParams.put("data", params.getJSONObject("data"));
        mtopParams.put("streamMode", true);
        mtopParams.put("method", "method");
        // An explicit domain object takes precedence over bizType; with neither present, no mpHost
        // is set.
        JSONObject domains = params.getJSONObject("domain");
        if (domains != null) {
            final String mpHost;
            MTopEnv env = MTopEnvManager.getInstance().getEnv();
            // DAILY reads the key daily, PPE reads pre, and any other environment reads prod; a
            // missing key stores null as mpHost.
            switch (env) {
                case DAILY:
                    mpHost = domains.getString("daily");
                    break;
                case PPE:
                    mpHost = domains.getString("pre");
                    break;
                default:
                    mpHost = domains.getString("prod");
                    break;
            }
            mtopParams.put("mpHost", mpHost);
        } else if (TextUtils.equals(params.getString("bizType"), "waimai-guide")) {
            final String mpHost;
            MTopEnv env = MTopEnvManager.getInstance().getEnv();
            switch (env) {
                case DAILY:
                    mpHost = "acs.waptest.taobao.com";
                    break;
                case PPE:
                    mpHost = "staging-gateway.example";
                    break;
                default:
                    mpHost = "gateway.example";
                    break;
            }
            mtopParams.put("mpHost", mpHost);
        }

        mtopParams.put("dataType", params.getString("dataType"));
        mtopParams.put("ext_headers", params.getJSONObject("headers"));
        // The page gives the timeout in seconds and the bridge takes milliseconds, so 5 becomes
        // 5000; a missing, zero or negative value becomes -1.
        Integer timeout = params.getInteger("timeout");
        if (timeout != null && timeout > 0) {
            mtopParams.put("timeout", timeout * 1000);
        } else {
            mtopParams.put("timeout", -1);
        }
        // The anonymous callback captures pageInfo and callback, and has its own $surgeonFlag that
        // is separate from the outer class's field.
        MtopSseJsBridge.invoke(mtopParams, new MtopCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onReceiveData(MtopStreamResult result, BaseOutDo outData, int what,
                                      Object bizData) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, result, outData, what, bizData});
                    return;
                }
                // Every chunk produces its own onSuccess call.
                if (callback != null) {
                    callback.onSuccess(pageInfo, chunkToJson(result), null);
                }
            }

            @Override
            public void onError(ErrorInfo error, int what, Object bizData) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, error, what, bizData});
                    return;
                }
                if (callback != null) {
                    // Errors use the trailer shape as well, so statusCode, retCode and errorCode
                    // come from the error info.
                    callback.onError(pageInfo, trailerToJson(error), null);
                }
            }

            @Override
            public void onFinish(FinishInfo finish, int what, Object bizData) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, finish, what, bizData});
                    return;
                }
                if (callback != null) {
                    // The finish event is reported as a success, so the caller receives an
                    // onSuccess whose responseType is trailer.
                    callback.onSuccess(pageInfo, trailerToJson(finish), null);
                }
            }
        });
    }

    /**
     * Builds the JSON for one chunk: data taken from the body parsed as UTF-8, responseType
     * "chunk", the header map, retCode, retMsg and a statusCode. A null result or null bytedata
     * gives an empty object with no responseType.
     */
    private JSONObject chunkToJson(MtopStreamResult result) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (JSONObject) surgeon.surgeon$dispatch("2", new Object[]{this, result});
        }
        JSONObject chunkJson = new JSONObject();
        if (result != null) {
            byte[] bytedata = result.bytedata;
            if (bytedata != null) {

                JSONObject json;
                // A body that is not valid JSON is logged and treated as an empty object; data
                // then becomes null, but the other fields are still filled.
                try {
                    String string = new String(bytedata, StandardCharsets.UTF_8);
                    json = JSON.parseObject(string);
                } catch (Exception e) {
                    KLog.e("MtopSseBridge", "[parseResult] mtop response parse fail bytedata, content: " + result);
                    json = new JSONObject();
                }
                // parseObject can return null, for example for an empty body, so it is replaced
                // here to give getJSONObject an object to read.
                if (json == null) {
                    json = new JSONObject();
                }
                JSONObject data = json.getJSONObject("data");
                chunkJson.put("data", data);

                // 区分chunk、trailer或其他对象响应类型
                chunkJson.put("responseType", "chunk");

                chunkJson.put("header", result.headerFields);
                chunkJson.put("retCode", result.retCode);

                // For example, a ":status" header of ["206"] gives 206, while ["abc"] or no header
                // gives the default 200.
                Integer i = parseStatusCode(result.headerFields);
                chunkJson.put("statusCode", i == null ? 200 : i);

                chunkJson.put("retMsg", result.retMsg);
            }
        }
        return chunkJson;
    }

    /**
     * Shapes a finish or error event. responseType is always "trailer"; the other fields are
     * filled only when trailer is not null, with responseCode as statusCode and mappingCode as
     * errorCode.
     */
    private JSONObject trailerToJson(MtopBaseResult trailer) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (JSONObject) surgeon.surgeon$dispatch("3", new Object[]{this, trailer});
        }
        JSONObject trailerJson = new JSONObject();
        trailerJson.put("responseType", "trailer");

        if (trailer != null) {
            trailerJson.put("statusCode", trailer.responseCode);
            trailerJson.put("retCode", trailer.retCode);
            trailerJson.put("retMsg", trailer.retMsg);
            trailerJson.put("header", trailer.headerFields);
            trailerJson.put("errorCode", trailer.mappingCode);
        }
        return trailerJson;
    }

    /**
     * Reads the first value of the ":status" header as an int. Returns null if the map, key, list
     * or value is missing or empty, or if parsing fails.
     */
    private static Integer parseStatusCode(Map<String, List<String>> headerFields) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Integer) surgeon.surgeon$dispatch("4", new Object[]{headerFields});
        }
        if (headerFields == null || !headerFields.containsKey(":status")) return null;
        List<String> ts = headerFields.get(":status");
        if (ts == null || ts.isEmpty()) return null;
        String s = ts.get(0);
        if (s == null) return null;
        try {
            return Integer.parseInt(s);
        } catch (Throwable ignored) {
        }
        return null;
    }
}
