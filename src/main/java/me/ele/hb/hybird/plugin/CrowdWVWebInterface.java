/*
 * Handles the openNative call that web pages make through the WindVane bridge. execute claims only
 * that action, and openNative parses the JSON params and maps a pageName either to a native route
 * opened through Router2 or to a PageJumpEvent posted on the event dispatcher.
 */
package me.ele.hb.hybird.plugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import event.PageJumpEvent;

import me.ele.router.Router2;

import org.json.JSONException;
import org.json.JSONObject;

import util.EventDispatcher;

/**
 * <p>
 *     ZenlaRex 插件，处理 openNative 页面跳转
 * </p>
 */
public class CrowdWVWebInterface extends WVApiPlugin {

    private void openNative(WVCallBackContext zenlarexCallbackContext, String params) {
        // Empty or null params are rejected with error before any parsing; malformed JSON is
        // caught below and also ends in error.
        if (TextUtils.isEmpty(params)) {
            zenlarexCallbackContext.error();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            String pageName = jsonObject.optString("pageName");
            // optString yields an empty string for a missing pageName, so the switch never sees
            // null; any name not listed still ends in success without navigating anywhere.
            switch (pageName) {
                case "wallet":
                    //跳转到钱包首页
                    Router2.open(mContext,"eleme-lpd://wallet_home");
                    break;
                case "assignindex":
                    EventDispatcher.getInstance().post(new PageJumpEvent(mContext,2));
                    break;
                case "assignfeedback":
                    //跳转到反馈页
                    EventDispatcher.getInstance().post(new PageJumpEvent(mContext,3));
                    break;
                case "ticket":
                    Router2.open(mContext,"eleme-lpd://ticket_home");
                    break;
            }
            zenlarexCallbackContext.success();
        } catch (JSONException e) {
            e.printStackTrace();
            zenlarexCallbackContext.error();
        }
    }

    @Override
    protected boolean execute(String action,String params, final WVCallBackContext zenlarexCallbackContext) {
        if ("openNative".equals(action)) {
            openNative(zenlarexCallbackContext,params);
            return true;
        }
        // Returning false leaves every other action unhandled by this plugin.
        return false;
    }
}
