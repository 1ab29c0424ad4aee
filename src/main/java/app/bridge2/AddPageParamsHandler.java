/*
 * Handles the "addPageParams" bridge action by converting a JSON object argument into a Bundle
 * with BundleUtil.mapToBundle, adding it to the host's extras, then reporting success.
 */
package app.bridge2;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import bridge.BridgePlugin;
import app.log6.BundleUtil;
import me.ele.android.oblevel.PageHost;

public class AddPageParamsHandler implements BridgePlugin<Object> {
    @Override
    public Object execute(PageHost host, Object action, Map<String, Object> map, ActionCallback callback) {
        // instanceof is false for null, so a missing argument fails here with ERROR_PARAMS as
        // well.
        if(!(action instanceof JSONObject)) {
            if(callback != null) {
                callback.onError(host, "ERROR_PARAMS", null);
            }
            return null;
        }
        JSONObject params = (JSONObject) action;
        params.keySet();
        host.getExtras().putAll(BundleUtil.mapToBundle(params));
        if(callback != null) {
            callback.onSuccess(host, null, null);
        }
        return null;
    }

    @Override
    public String getName() {
        return "addPageParams";
    }
}
