/*
 * Exposes the "addGlobalData" bridge action: a JSON object argument is passed to the host's
 * putGlobals, and the optional callback then gets success; any other argument, null included,
 * reports ERROR_PARAMS.
 */
package app.bridge2;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import bridge.BridgePlugin;
import me.ele.android.oblevel.PageHost;

public class AddGlobalDataHandler implements BridgePlugin<Object> {
    @Override
    public Object execute(PageHost host, Object action, Map<String, Object> map, ActionCallback callback) {
        if(action instanceof JSONObject) {
            host.putGlobals((JSONObject) action);
            if(callback != null) {
                callback.onSuccess(host, null, null);
            }
        } else {
            if(callback != null) {
                callback.onError(host, "ERROR_PARAMS", null);
            }
        }
        // The return value is always null, so callers learn the outcome only from the callback.
        return null;
    }

    @Override
    public String getName() {
        return "addGlobalData";
    }
}
