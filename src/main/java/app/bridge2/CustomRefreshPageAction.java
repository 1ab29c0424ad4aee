/*
 * Handles the "customRefreshPage" bridge call. It reads optional loading, request-key and scroll
 * flags from a JSON argument and asks the current child page to reload its data. When a
 * "progressHud" loading is requested, the registered CardCallback service is told first and
 * needLoading is cleared before loadData. If that service is missing, an error is reported and no
 * reload happens.
 */
package app.bridge2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import app.callback2.CardCallback;
import bridge.BridgePlugin;
import bridge.JsApiBase;

public class CustomRefreshPageAction extends JsApiBase<Object> {

    @Override
    public String getName() {
        return "customRefreshPage";
    }

    @Override
    protected void doExecute(PageHost pageHost, Object argument,
                     Map<String, Object> params, BridgePlugin.ActionCallback actionCallback) {
        // These defaults apply when the argument is not a JSONObject: no loading, scrolling to top
        // allowed, and an empty request key.
        boolean needLoading = false;
        String loadingType = null;
        boolean forbidScrollToTop = false;
        String customRequestKey = "";
        if (argument instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) argument;
            needLoading = jsonObject.getBooleanValue("needLoading");
            // A missing key makes getString return null, so the "" default only applies to
            // non-JSON arguments.
            customRequestKey = jsonObject.getString("customRequestKey");
            forbidScrollToTop = jsonObject.getBooleanValue("forbidScrollToTop");
            loadingType = jsonObject.getString("loadingType");
        }
        // TextUtils.equals accepts a null loadingType and then yields false, so the normal
        // loadData path is used.
        if (needLoading && TextUtils.equals(loadingType, "progressHud")) {
            CardCallback callback = ObleVelInitializer.getService(CardCallback.class);
            if (callback == null) {
                if (actionCallback != null) {
                    actionCallback.onError(pageHost, "NOT_FOUND_ADAPTER", null);
                }
                return;
            }
            callback.onCardUpdate(pageHost, null);
            // Cleared so that loadData does not show its own loading on top of the HUD path
            // handled by CardCallback.
            needLoading = false;
        }
        pageHost.getCurrentChild().loadData(needLoading, forbidScrollToTop, customRequestKey);
        if (actionCallback != null) {
            actionCallback.onSuccess(pageHost, null, null);
        }
    }

}
