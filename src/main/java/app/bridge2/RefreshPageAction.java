/*
 * Handles the refreshPage bridge call by refreshing the host's current child page, optionally
 * showing a loading view and optionally keeping the scroll position instead of returning to the
 * top. When needLoading is set together with loadingType "progressHud", the registered
 * CardCallback service is notified first, and the page's own loading view is then turned off.
 */
package app.bridge2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import app.callback2.CardCallback;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import bridge.BridgePlugin;
import bridge.JsApiBase;

/**
 * name: refreshPage
 */
public class RefreshPageAction extends JsApiBase<Object> {
    @Override
    protected void doExecute(PageHost kernel, Object args, Map<String, Object> template, BridgePlugin.ActionCallback plugin) {
        JSONObject jsonObject;
        String loadingType = null;
        boolean needLoading = false;
        boolean forbidScrollToTop = false;
        // A non-object argument is accepted and means a plain refresh: no loading view, and
        // scrolling to the top is not forbidden.
        if (args instanceof JSONObject) {
            jsonObject = (JSONObject) args;
            needLoading = jsonObject.getBooleanValue("needLoading");
            forbidScrollToTop = jsonObject.getBooleanValue("forbidScrollToTop");
            loadingType = jsonObject.getString("loadingType");
        }

        if (needLoading && TextUtils.equals(loadingType, "progressHud")) {

            CardCallback cardCallback = ObleVelInitializer.getService(CardCallback.class);
            // Without the service the call fails and the page is not refreshed.
            if (cardCallback == null) {
                if (plugin != null) {
                    plugin.onError(kernel, "NOT_FOUND_ADAPTER", null);
                }
                return;
            }

            cardCallback.onCardUpdate(kernel, null);
            // the progress HUD replaces the page's own loading view
            needLoading = false;
        }

        kernel.getCurrentChild().refresh(needLoading, forbidScrollToTop);
        if (plugin != null) {
            plugin.onSuccess(kernel, null, null);
        }

    }

    @Override
    public String getName() {
        return "refreshPage";
    }
}
