/*
 * Handles the "closePage" bridge action by asking the host to close its page, animated only when a
 * JSON object argument carries an "animated" flag.
 */
package app.bridge2;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import bridge.BridgePlugin;
import bridge.JsApiBase;
import me.ele.android.oblevel.PageHost;

public class ClosePageHandler extends JsApiBase<Object> {
    @Override
    protected void doExecute(PageHost pageHost, Object o, Map<String, Object> map, BridgePlugin.ActionCallback callback) {
        // Defaults to no animation, so a non-object argument or a missing key keeps false.
        boolean isAnimated = false;
        if (o instanceof JSONObject) {
            JSONObject params = (JSONObject) o;
            if (params.containsKey("animated")) {
                isAnimated = params.getBooleanValue("animated");
            }
        }

        pageHost.closePage(isAnimated);

        callback.onSuccess(pageHost,null,null);
    }

    @Override
    public String getName() {
        return "closePage";
    }
}
