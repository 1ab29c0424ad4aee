/*
 * Bridge plugin named "sendMtop" that turns a JSON argument into MtopParams and sends it
 * asynchronously through the RemoteService found via ObleVelInitializer. Before sending, it
 * rejects null arguments, a missing service and non-JSON arguments, each time reporting an error
 * Response to the callback if one is given. When a reply arrives, it is tagged with the request
 * data, handed to the page renderer, then passed to the callback as success or error. Unless a
 * patch takes over, execute returns null on every path, so results travel only through the
 * callback.
 */
package mtop;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Map;

import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.adapter.mtop.MtopParams;
import me.ele.android.oblevel.model.Response;

import app.log6.ObleVelLogger;

import app.remote.RemoteService;
import app.remote.ResponseCallback;

import bridge.BridgePlugin;

public class MtopSender implements BridgePlugin<Object> {
    // Hotpatch hook: when set, a patch may take over the methods below.
    private static transient ISurgeon $surgeonFlag;

    @Override
    public Object execute(
            PageHost pageHost,
            Object arguments,
            Map<String, Object> params,
            ActionCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return surgeon.surgeon$dispatch("2", new Object[]{this, pageHost, arguments, params, callback});
        }
        // A null argument is logged and answered with an ERROR_PARAMS response; with no callback
        // the call ends silently.
        if (arguments == null) {
            ObleVelLogger.logErrorMessage("sendMtop", "参数为空");
            if (callback != null) {
                Response response = new Response(
                        "mtop", "ERROR_PARAMS", "ERROR_PARAMS", "参数错误", null);
                callback.onError(pageHost, response, null);
            }
            return null;
        }

        // Without a registered RemoteService nothing can be sent, so a NOT_FOUND_ADAPTER response
        // is reported instead.
        RemoteService service = ObleVelInitializer.getService(RemoteService.class);
        if (service == null) {
            if (callback != null) {
                Response response = new Response(
                        "mtop", "NOT_FOUND_ADAPTER", "NOT_FOUND_ADAPTER", "系统错误", null);
                callback.onError(pageHost, response, null);
            }
            return null;
        }
        if (arguments instanceof JSONObject) {
            MtopParams mtopParams = ((JSONObject) arguments).toJavaObject(MtopParams.class);
            service.requestAsync(
                    pageHost,
                    mtopParams,
                    new ResponseCallback() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onResponse(Response response) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this, response});
                                return;
                            }
                            // The cast holds because fastjson's JSONObject is a Map, and only
                            // JSONObject arguments reach this callback.
                            response.setRequestParams((Map) arguments);
                            response.setMtopParams(mtopParams);
                            // The renderer sees every response, failed or not, before the callback
                            // is told.
                            pageHost.getPageRenderer().onResponse(response);
                            if (callback != null) {
                                // Success needs both codes; e.g. status "200" with a retCode other
                                // than "SUCCESS", or a null status, goes to onError.
                                if (TextUtils.equals(response.getStatusCode(), "200")
                                        && TextUtils.equals(response.getRetCode(), "SUCCESS")) {
                                    callback.onSuccess(pageHost, response, null);
                                } else {
                                    callback.onError(pageHost, response, null);
                                }
                            }
                        }
                    });

        } else {
            // Any non-null argument that is not a JSONObject, such as a String or a list, ends
            // here without a request.
            ObleVelLogger.logErrorMessage("sendMtop", "参数类型错误");
            if (callback != null) {
                Response response =
                        new Response(
                                "mtop",
                                "ERROR_PARAMS",
                                "ERROR_PARAMS",
                                "参数类型错误",
                                null);
                callback.onError(pageHost, response, null);
            }
        }

        return null;
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "sendMtop";
    }
}
