/*
 * Handles the "smoothScrollToCard" bridge action by reading a card unique id from the "id" field
 * of a JSON object argument and asking the host to scroll to that card with scrollToCardItem.
 */
package app.bridge2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import bridge.BridgePlugin;
import bridge.JsApiBase;
import me.ele.android.oblevel.ObleVelController;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.exception.ObleVelCardNotFoundException;

public class SmoothScrollToCardHandler extends JsApiBase<Object> {
    @Override
    protected void doExecute(final PageHost host, Object o, Map<String, Object> map, final BridgePlugin.ActionCallback callback) {
        if(!(o instanceof JSONObject)) {
            if(callback != null) {
                callback.onError(host, "ERROR_PARAMS", null);
            }
            return;
        }
        String uniqueId = ((JSONObject) o).getString("id");
        // Missing and empty ids are both rejected with ERROR_PARAMS, the same code as a non-object
        // argument.
        if(TextUtils.isEmpty(uniqueId)) {
            if(callback != null) {
                callback.onError(host, "ERROR_PARAMS", null);
            }
            return;
        }
        // The host must be an ObleVelController. An id with no matching card fails with
        // NOT_FOUND_CARD, and success is reported only after the scroll call returns.
        try {
            ((ObleVelController) host).scrollToCardItem(uniqueId, -1, 0);
        } catch (ObleVelCardNotFoundException e) {
            // The exception is printed to the stack trace output, and no error details go to the
            // callback.
            e.printStackTrace();
            if(callback != null) {
                callback.onError(host, "NOT_FOUND_CARD", null);
            }
            return;
        }
        if(callback != null) {
            callback.onSuccess(host, null, null);
        }
    }

    @Override
    public String getName() {
        return "smoothScrollToCard";
    }
}
