package sticky;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import bridge.BridgePlugin;
import bridge.JsApiBase;
import me.ele.android.oblevel.ObleVelController;
import me.ele.android.oblevel.PageHost;

/**
 * Card-script action changeStickyOption: {"sticky": true|false} turns the page's sticky headers on
 * or off.
 */
public class ChangeStickyOptionAction extends JsApiBase<Object> {

    @Override
    public String getName() {
        return "changeStickyOption";
    }

    @Override
    protected void doExecute(PageHost pageHost, Object args, Map<String, Object> extra,
                             BridgePlugin.ActionCallback callback) {
        if (!(args instanceof JSONObject) || !((JSONObject) args).containsKey("sticky")
                || !(pageHost instanceof ObleVelController)) {
            if (callback != null) {
                callback.onError(pageHost, "ERROR_PARAMS", null);
            }
            return;
        }
        ((ObleVelController) pageHost).setSticky(((JSONObject) args).getBooleanValue("sticky"));
        if (callback != null) {
            callback.onSuccess(pageHost, null, null);
        }
    }
}
