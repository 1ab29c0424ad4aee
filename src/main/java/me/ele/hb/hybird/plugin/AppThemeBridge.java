/*
 * Answers the web action "getAppTheme" with the current theme name from ThemeUtil, under the key
 * "themeName". Every other action returns false, so the bridge leaves it unhandled.
 */
package me.ele.hb.hybird.plugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import theme.ThemeUtil;

public class AppThemeBridge extends WVApiPlugin {

    private void getAppTheme(WVCallBackContext callback) {
        WVResult result = new WVResult();
        result.b("themeName", ThemeUtil.getThemeName());
        callback.u(result);
    }

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        if ("getAppTheme".equals(action)) {
            getAppTheme(callback);
            return true;
        }
        return false;
    }

}
