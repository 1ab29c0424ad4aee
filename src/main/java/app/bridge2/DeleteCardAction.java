/*
 * Handles "deleteCard" by removing the body card at a given index through the page bridge. The
 * argument must be a JSONObject with an "index" key, and "animated" defaults to true when absent.
 * A missing card is reported as NOT_FOUND_CARD with the exception under "throwable". Otherwise
 * success is reported after the removal.
 */
package app.bridge2;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.Map;

import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.exception.ObleVelCardNotFoundException;
import me.ele.android.oblevel.model.PositionType;
import bridge.BridgePlugin;
import bridge.JsApiBase;

public class DeleteCardAction extends JsApiBase<Object> {

    @Override
    public String getName() {
        return "deleteCard";
    }

    @Override
    protected void doExecute(PageHost pageHost, Object argument,
                     Map<String, Object> params, BridgePlugin.ActionCallback actionCallback) {
        if (!(argument instanceof JSONObject)) {
            // 参数错误
            if (actionCallback != null) {
                actionCallback.onError(pageHost, "ERROR_PARAMS", null);
            }
            return;
        }
        JSONObject jsonObject = (JSONObject) argument;
        // The key check is required because getIntValue returns 0 for a missing key, which would
        // otherwise remove the first body card.
        if (!jsonObject.containsKey("index")) {
            // 参数错误
            if (actionCallback != null) {
                actionCallback.onError(pageHost, "ERROR_PARAMS", null);
            }
            return;
        }
        int index = jsonObject.getIntValue("index");
        boolean animated = true;
        // getBooleanValue gives false for a missing key, so it is read only when present to keep
        // the true default.
        if (jsonObject.containsKey("animated")) {
            animated = jsonObject.getBooleanValue("animated");
        }
        try {
            // PositionType.BODY limits the index to body cards; an index with no card there
            // arrives as ObleVelCardNotFoundException.
            pageHost.getBridge().removeCard(PositionType.BODY, index, animated);
        } catch (ObleVelCardNotFoundException e) {
            if (actionCallback != null) {
                actionCallback.onError(pageHost, "NOT_FOUND_CARD", Collections.singletonMap("throwable", e));
            }
            return;
        }
        if (actionCallback != null) {
            actionCallback.onSuccess(pageHost, null, null);
        }
    }

}
