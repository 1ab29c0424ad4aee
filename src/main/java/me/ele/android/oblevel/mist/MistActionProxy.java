/*
 * Forwards a Mist action to a BridgePlugin and reports its outcome to logging and monitoring.
 * invoke passes the action's params to the plugin's execute, converting Map params to a JSONObject
 * first. With the params go an extra map and the page context taken from the event's Mist
 * environment. The plugin's success or error callback is relayed to the Mist ActionCallback, and a
 * monitor record is committed with elapsed time, arguments and result or error code. A trace span
 * and a per-method action time wrap the whole dispatch.
 */
package me.ele.android.oblevel.mist;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import action.ActionCallback;
import action.BaseAction;
import bridge.BridgePlugin;
import app.action.context.NodeEvent;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.model.Monitor;
import me.ele.android.oblevel.model.Response;
import me.ele.android.oblevel.res.model.ResModel;
import app.log6.ObleVelLogger;
import app.log6.MonitorUtil;
import app.log6.TraceUtil;

/**
 * 这个Proxy是为了让LMagExContext和MistContext建立联系
 * 否则在Action内拿不到LMagexContext
 */
public class MistActionProxy extends BaseAction {

    /**
     * Plugin that does the real work, and whose name is this action's name.
     */
    private final BridgePlugin actionHandler;

    public MistActionProxy(BridgePlugin actionHandler) {
        this.actionHandler = actionHandler;
    }

    @Override
    public void invoke(final NodeEvent event, String method, Object params, final ActionCallback callback) {
        long beginTime = SystemClock.uptimeMillis();
        TraceUtil.beginTrace("MistActionProxy#" + method);
        // Side data handed to the plugin alongside the argument: the raw event and, when there is
        // one, its card model.
        Map<String, Object> extra = new HashMap<>();
        extra.put("MistEvent", event);
        if (event != null) {
            extra.put("cardModel", ((ObleVelMistEnv) event.mistContext.env).getCardModel());
        }

        final ObleVelMistEnv mistEnv = ((ObleVelMistEnv) event.mistContext.env);

        Object arg = params;
        if (params != null) {
            try {
                if (params instanceof Map) {
                    // Map params are wrapped in a fastjson JSONObject so the plugin gets JSON.
                    // Other types, or a failed conversion, keep the original params as the
                    // argument.
                    arg = new JSONObject((Map<String, Object>) params);
                } else if (params instanceof List) {
                    new JSONArray(((List<Object>) params));
                }
            } catch (Throwable ignore) {
            }
        }

        ResModel template = mistEnv.getTemplate();
        // Template name used only for error logging, with a fixed placeholder when the environment
        // has no template.
        String tplName = template != null ? template.name : "UNKNOW";
        try {
            final Object finalArg = arg;
            // The callbacks may run after invoke returns, so each computes its own elapsed time
            // from the captured beginTime.
            actionHandler.execute(mistEnv.getObleVelContext(), arg, extra, new BridgePlugin.ActionCallback() {

                @Override
                public void onSuccess(PageHost host, Object result, Map<String, Object> extra) {
                    // The Mist callback is notified before monitoring, so a monitoring failure
                    // cannot withhold the result.
                    callback.onResult(event, result);
                    MonitorUtil.commitMistApiCalling(
                            mistEnv.getObleVelContext(),
                            MistActionProxy.this.name(),
                            event,
                            true,
                            null,
                            SystemClock.uptimeMillis() - beginTime,
                            finalArg,
                            result);
                }

                @Override
                public void onError(PageHost host, Object result, Map<String, Object> extra) {
                    callback.onError(event, result);

                    // Error code derivation: a String result is the code itself, and a Map
                    // supplies its "errorCode" entry. A Response gives its status code unless that
                    // is "200"; for example "500" yields "500", while "200" yields the retCode.
                    // Any other result stays "UNKNOWN".
                    String errorCode = "UNKNOWN";
                    if (result instanceof String) {
                        errorCode = (String) result;
                    } else if (result instanceof Map) {
                        Map<String, Object> data = (Map<String, Object>) result;
                        if (data.containsKey("errorCode")) {
                            errorCode = (String) data.get("errorCode");
                        }
                    } else if (result instanceof Response) {
                        Response response = (Response) result;
                        if (!TextUtils.equals(response.getStatusCode(), "200")) {
                            errorCode = response.getStatusCode();
                        } else {
                            errorCode = response.getRetCode();
                        }
                    }

                    Throwable error = null;
                    if (extra != null) {
                        // The plugin can attach the failure cause under "throwable". Its message
                        // becomes the monitor detail, or an empty string when absent.
                        error = (Throwable) extra.get("throwable");
                    }
                    ObleVelLogger.apiError(MistActionProxy.this.name(), tplName, finalArg, error);
                    MonitorUtil.commitMistApiCalling(
                            mistEnv.getObleVelContext(),
                            MistActionProxy.this.name(),
                            event,
                            false,
                            errorCode,
                            SystemClock.uptimeMillis() - beginTime,
                            finalArg,
                            error != null ? error.getMessage() : "");
                }
            });
        } catch (Exception e) {
            // Exceptions thrown synchronously by execute are logged and monitored with code
            // "UNKNOWN". The Mist callback is not notified on this path.
            Throwable error = e;
            ObleVelLogger.apiError(name(), tplName, arg, error);
            MonitorUtil.commitMistApiCalling(
                    mistEnv.getObleVelContext(),
                    name(),
                    event,
                    false,
                    "UNKNOWN",
                    SystemClock.uptimeMillis() - beginTime,
                    arg,
                    error.getMessage());
        }
        // Measured right after execute returns, so for a plugin that finishes asynchronously this
        // covers only the dispatch.
        long costTime = SystemClock.uptimeMillis() - beginTime;
        Monitor monitor = mistEnv.getObleVelContext().getMonitor();
        if (monitor != null) {
            monitor.addActionTime(method, costTime);
        }
        // Closes the span opened at the start of invoke.
        TraceUtil.endTrace();
    }

    @Override
    public String name() {
        // Taken from the plugin, and used as the API name in logs and monitor records.
        return actionHandler.getName();
    }
}
