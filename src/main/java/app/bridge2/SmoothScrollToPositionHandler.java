/*
 * Handles the "smoothScrollToPosition" bridge action by reading an "index" from a JSON object
 * argument and passing it to the host's smoothScrollTo, then reporting success.
 */
package app.bridge2;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import bridge.BridgePlugin;
import bridge.JsApiBase;
import me.ele.android.oblevel.PageHost;

public class SmoothScrollToPositionHandler extends JsApiBase<Object> {
    @Override
    protected void doExecute(PageHost pageHost, Object o, Map<String, Object> map, BridgePlugin.ActionCallback callback) {
        if(!(o instanceof JSONObject)) {
            if(callback != null) {
                callback.onError(pageHost, "ERROR_PARAMS", null);
            }
            return;
        }
        // getIntValue returns 0 for a missing index, so {} scrolls to position 0.
        int position = ((JSONObject) o).getIntValue("index");
        pageHost.smoothScrollTo(position);
        if(callback != null) {
            callback.onSuccess(pageHost, null, null);
        }
    }

    @Override
    public String getName() {
        return "smoothScrollToPosition";
    }
}
