/*
 * Handles the "showLoading" bridge action in two stages: the host's page renderer may claim it
 * through onUrlIntercept with a null URL, and otherwise the registered CardCallback service
 * receives the argument as a map via onCardUpdate.
 */
package app.bridge2;

import java.util.Map;

import bridge.BridgePlugin;
import bridge.JsApiBase;
import app.callback2.CardCallback;
import app.mist.lifecycle.PageCallback;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;

public class ShowLoadingHandler extends JsApiBase<Object> {
    @Override
    protected void doExecute(PageHost pageHost, Object o, Map<String, Object> map, BridgePlugin.ActionCallback callback) {

        PageCallback pageCallback = pageHost.getPageRenderer();
        // A renderer returning true ends the action with success, and CardCallback is never
        // consulted.
        if(pageCallback != null && pageCallback.onUrlIntercept(pageHost, null)) {
            if(callback != null) {
                callback.onSuccess(pageHost, null, null);
            }
            return;
        }

        CardCallback cardCallback = ObleVelInitializer.getService(CardCallback.class);
        if(cardCallback == null) {
            if(callback != null) {
                callback.onError(pageHost, "NOT_FOUND_ADAPTER", null);
            }
            return;
        }
        // The argument is cast to a raw Map; a null argument is passed on as null.
        cardCallback.onCardUpdate(pageHost, (Map) o);

        if(callback != null) {
            callback.onSuccess(pageHost, null, null);
        }
    }

    @Override
    public String getName() {
        return "showLoading";
    }
}
