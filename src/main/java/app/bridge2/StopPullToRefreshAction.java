/*
 * Handles "stopPullToRefresh" by telling the page host to end pull-to-refresh and then reporting
 * success; the argument and params are ignored.
 */
package app.bridge2;

import java.util.Map;

import me.ele.android.oblevel.PageHost;
import bridge.BridgePlugin;
import bridge.JsApiBase;

public class StopPullToRefreshAction extends JsApiBase<Object> {

    @Override
    public String getName() {
        return "stopPullToRefresh";
    }

    @Override
    protected void doExecute(PageHost pageHost, Object argument,
                     Map<String, Object> params, BridgePlugin.ActionCallback actionCallback) {

        pageHost.stopPullToRefresh();
        if (actionCallback != null) {
            actionCallback.onSuccess(pageHost, null, null);
        }
    }

}
