/*
 * Handles the "changeStatusBar" bridge action by reading a "style" string from a JSON object
 * argument and switching the status bar of the host's activity between light and dark mode through
 * StatusBarUtil.setDarkMode.
 */
package app.bridge2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import bridge.BridgePlugin;
import bridge.JsApiBase;
import app.log6.ActivityUtils;
import app.log6.StatusBarUtil;
import me.ele.android.oblevel.PageHost;

public class ChangeStatusBarHandler extends JsApiBase<Object> {
    @Override
    protected void doExecute(PageHost pageHost, Object o, Map<String, Object> map, BridgePlugin.ActionCallback callback) {
        if(!(o instanceof JSONObject)) {
            if(callback != null) {
                callback.onError(pageHost, "ERROR_PARAMS", null);
            }
            return;
        }
        String style = ((JSONObject) o).getString("style");
        // TextUtils.equals is null-safe, so a missing style matches neither branch; "light" passes
        // false and "dark" passes true, and any other style changes nothing but still reports
        // success.
        if(TextUtils.equals(style, "light")) {
            StatusBarUtil.setDarkMode(ActivityUtils.getActivity(pageHost.getContext()), false);
        } else if(TextUtils.equals(style, "dark")) {
            StatusBarUtil.setDarkMode(ActivityUtils.getActivity(pageHost.getContext()), true);
        }
        if(callback != null) {
            callback.onSuccess(pageHost, null, null);
        }
    }

    @Override
    public String getName() {
        return "changeStatusBar";
    }
}
