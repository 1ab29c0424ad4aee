/*
 * Bridge plugin named "sendMtop" that takes a request description from a page and sends it. When
 * streamMode is 1 it goes out as a stream through MtopStreamBridge; otherwise it is sent as one
 * asynchronous call through the RemoteService that ObleVelInitializer supplies. Results and errors
 * reach the caller only through the ActionCallback. execute returns null unless the $surgeonFlag
 * dispatcher handles the call. Params that are null or are not a JSONObject are reported as
 * ERROR_PARAMS.
 */
package app.mtop;

import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Map;

import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.adapter.mtop.MtopParams;
import me.ele.android.oblevel.model.Response;

import bridge.BridgePlugin;
import app.log6.ObleVelLogger;
import app.remote.RemoteService;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MtopSendBridge implements BridgePlugin<Object> {
    private static transient ISurgeon $surgeonFlag;

    /**
     * One stream bridge per plugin instance, reused by every streaming request.
     */
    private final MtopStreamBridge sseBridge = new MtopStreamBridge();

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "sendMtop";
    }

    @Override
    public Object execute(PageHost pageInfo, Object params, Map<String, Object> map, BridgePlugin.ActionCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return surgeon.surgeon$dispatch("2", new Object[]{this, pageInfo, params, map, callback});
        }
        if (params == null) {
            ObleVelLogger.logErrorMessage("sendMtop", "参数为空");
            if (callback != null) {
                callback.onError(pageInfo, new Response("mtop", "ERROR_PARAMS", "ERROR_PARAMS", "参数错误", null), null);
            }
            return null;
        }
        if (params instanceof JSONObject) {
            final JSONObject paramsJSON = (JSONObject) params;
            // getIntValue gives 0 for a missing key, so a request without streamMode takes the
            // single-call path.
            int streamMode = paramsJSON.getIntValue("streamMode");
            if (streamMode == 1) {
                sseBridge.sendStreamRequest(pageInfo, paramsJSON, callback);
            } else {
                // With no registered service nothing can be sent, so the failure is reported
                // through the callback only.
                RemoteService remoteService = ObleVelInitializer.getService(RemoteService.class);
                if (remoteService == null) {
                    if (callback != null) {
                        callback.onError(pageInfo, new Response("mtop", "NOT_FOUND_ADAPTER", "NOT_FOUND_ADAPTER", "系统错误", null), null);
                    }
                    return null;
                }
                // Converts the same JSON into typed MtopParams; the original JSON is kept so it
                // can be attached to the response.
                MtopParams requestParams = paramsJSON.toJavaObject(MtopParams.class);
                remoteService.requestAsync(pageInfo, requestParams, response -> {
                    response.setRequestParams(paramsJSON);
                    response.setMtopParams(requestParams);
                    // The page renderer gets every response, whether it succeeded or failed, and
                    // gets it even when no callback was given.
                    pageInfo.getPageRenderer().onResponse(response);

                    if (callback != null) {
                        // Success needs status "200" and retCode "SUCCESS" together; for example,
                        // status 200 with any other retCode goes to onError.
                        if (TextUtils.equals(response.getStatusCode(), "200") && TextUtils.equals(response.getRetCode(), "SUCCESS")) {
                            callback.onSuccess(pageInfo, response, null);
                        } else {
                            callback.onError(pageInfo, response, null);
                        }
                    }
                });
            }
        } else {
            ObleVelLogger.logErrorMessage("sendMtop", "参数类型错误");
            if (callback != null) {
                callback.onError(pageInfo, new Response("mtop", "ERROR_PARAMS", "ERROR_PARAMS", "参数类型错误", null), null);
            }
        }
        return null;
    }
}
