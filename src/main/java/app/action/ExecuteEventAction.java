/*
 * Handles the "executeEvent" bridge call: it reads an event name, optional scope and params from a
 * JSON object and forwards the event to the host's page lifecycle. Each failed check reports an
 * error code through the optional callback and returns null. Before dispatching, it records the
 * triggering NodeEvent as the lifecycle's current component. Page templates, or a scope of "page",
 * get a page event; other cases get a component event tied to the card model from the context.
 */
package app.action;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.mist.ObleVelMistEnv;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.res.model.ResModel;

import app.action.context.NodeEvent;
import app.loader.DataCallback;
import bridge.BridgePlugin;

public class ExecuteEventAction implements BridgePlugin<Object> {
    @Override
    public String getName() {
        return "executeEvent";
    }

    @Override
    public Object execute(PageHost engine, Object params, Map<String, Object> context, BridgePlugin.ActionCallback callback) {
        // Any params value that is not a fastjson JSONObject, including null, is rejected before
        // any field is read.
        if (!(params instanceof JSONObject)) {
            if (callback != null) {
                callback.onError(engine, "ERROR_PARAMS", null);
            }
            return null;
        }
        JSONObject in = (JSONObject) params;
        String event = in.getString("name");
        String eventScope = in.getString("scope");
        // A "params" value that is present but not a Map throws ClassCastException here, before
        // any callback is invoked.
        Map data = (Map) in.get("params");
        if (TextUtils.isEmpty(event)) {
            if (callback != null) {
                callback.onError(engine, "ERROR_PARAMS", null);
            }
            return null;
        } else {
            // A missing DataCallback service aborts the call with NOT_FOUND_ADAPTER.
            DataCallback dataCallback = (DataCallback) ObleVelInitializer.getService(DataCallback.class);
            if (dataCallback == null) {
                if (callback != null) {
                    callback.onError(engine, "NOT_FOUND_ADAPTER", null);
                }
                return null;
            }
            // The NodeEvent must be stored in the context under "MistEvent"; an absent or
            // differently typed value counts as bad params.
            NodeEvent nodeEvent = context.get("MistEvent") instanceof NodeEvent ? (NodeEvent) context.get("MistEvent") : null;
            if (nodeEvent == null) {
                if (callback != null) {
                    callback.onError(engine, "ERROR_PARAMS", null);
                }
                return null;
            }
            // The node's environment is cast to ObleVelMistEnv, and its template decides between
            // page and component dispatch.
            ResModel model = ((ObleVelMistEnv) nodeEvent.mistContext.env).getTemplate();
            DataCallback.Extra extra = new DataCallback.Extra() {
            };
            // Set before dispatching, so the lifecycle holds the triggering node while the
            // handlers run.
            engine.getPageLifecycle().setComponent(nodeEvent);
            try {
                // Example: a card template with scope null or "card" goes to the component branch;
                // scope "page" or a page template goes to the page branch.
                if (!model.isPage() && !TextUtils.equals(eventScope, "page")) {
                    CardModel cardModel = (CardModel) context.get("cardModel");
                    engine.getPageLifecycle().dispatchComponentEvent(cardModel, extra, event, data);
                } else {
                    engine.getPageLifecycle().dispatchPageEvent(extra, event, data);
                }
                return null;
            } catch (Throwable e) {
                // the current event is only cleared when dispatching fails
                engine.getPageLifecycle().setComponent(null);
                // The error is rethrown unchanged after the component is cleared, so callers still
                // see the failure.
                throw e;
            }
        }
    }
}
