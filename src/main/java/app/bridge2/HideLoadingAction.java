/*
 * Handles "hideLoading". If the page renderer reports that it can refresh, the call succeeds with
 * nothing else done. Otherwise the CardCallback service receives the argument through onBindData,
 * or onCardDetach when no argument is given, and a missing service is reported as
 * NOT_FOUND_ADAPTER.
 */
package app.bridge2;

import java.util.Map;

import app.callback2.CardCallback;
import app.mist.lifecycle.PageCallback;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import bridge.BridgePlugin;
import bridge.JsApiBase;

public class HideLoadingAction extends JsApiBase<Object> {

    @Override
    public String getName() {
        return "hideLoading";
    }

    @Override
    protected void doExecute(PageHost pageHost, Object argument,
                     Map<String, Object> params, BridgePlugin.ActionCallback actionCallback) {
        PageCallback pageCallback = pageHost.getPageRenderer();
        // A null renderer falls through to the CardCallback path rather than ending the call.
        if (pageCallback != null && pageCallback.canRefresh(pageHost)) {
            if (actionCallback != null) {
                actionCallback.onSuccess(pageHost, null, null);
            }
            return;
        }
        CardCallback callback = ObleVelInitializer.getService(CardCallback.class);
        if (callback == null) {
            if (actionCallback != null) {
                actionCallback.onError(pageHost, "NOT_FOUND_ADAPTER", null);
            }
            return;
        }
        if (argument != null) {
            // Any non-null argument must be a Map; the cast fails for other types.
            callback.onBindData(pageHost, (Map) argument);
        } else {
            callback.onCardDetach(pageHost);
        }
        if (actionCallback != null) {
            actionCallback.onSuccess(pageHost, null, null);
        }
    }

}
