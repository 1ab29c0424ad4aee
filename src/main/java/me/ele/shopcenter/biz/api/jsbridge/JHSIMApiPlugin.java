/*
 * Connects WindVane pages to the IM module: login and logout, opening a chat, listing
 * conversations, and reporting the unread count to the native home tab. register() has to run
 * first so the actions resolve under both JHSIMApiPlugin and the shared PTJSBridge alias.
 * execute() passes parsed JSON params to IMHelper and answers the page either at once or from
 * IMHelper's async callbacks.
 */
package me.ele.shopcenter.biz.api.jsbridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import me.ele.im.base.EIMRequestCallback;
import me.ele.imlogistics.helper.IMHelper;
import me.ele.imlogistics.im.login.IMLoginListener;
import me.ele.shopcenter.base.utils.EventPoster;

public class JHSIMApiPlugin extends WVApiPlugin {
    public static final String JS_BRIDGE_NAME = "JHSIMApiPlugin";
    // 登录im
    public static final String JS_BRIDGE_METHOD_IM_LOGIN = "imLogin";
    // im登出
    public static final String JS_BRIDGE_METHOD_IM_LOGOUT = "imLogout";
    // 打开im会话
    public static final String JS_BRIDGE_METHOD_CREATE_SESSION_VIEW_CONTROLLER = "createSessionViewController";
    // 获取会话列表
    public static final String JS_BRIDGE_METHOD_GET_SERIALIZED_SESSIONS = "getSerializedSessions";
    // im消息数变化通知
    public static final String JS_BRIDGE_METHOD_REFRESH_HOME_TAB_CORNER_MARKER = "refreshHomeTabCornerMarker";
    private static final String TAG = "[JHSIMApiPlugin]";
    /**
     * Registers the plugin class only if the name is not taken yet, then aliases each action under
     * PTJSBridge with the same method name.
     */
    public static void register() {
        if (WVPluginManager.getPluginInfo(JS_BRIDGE_NAME) == null) {
            WVPluginManager.registerPlugin(JS_BRIDGE_NAME, JHSIMApiPlugin.class);
        }

        List<String> JS_BRIDGE_LIST = new ArrayList<>();
        JS_BRIDGE_LIST.add(JS_BRIDGE_METHOD_IM_LOGIN);
        JS_BRIDGE_LIST.add(JS_BRIDGE_METHOD_IM_LOGOUT);
        JS_BRIDGE_LIST.add(JS_BRIDGE_METHOD_CREATE_SESSION_VIEW_CONTROLLER);
        JS_BRIDGE_LIST.add(JS_BRIDGE_METHOD_GET_SERIALIZED_SESSIONS);
        JS_BRIDGE_LIST.add(JS_BRIDGE_METHOD_REFRESH_HOME_TAB_CORNER_MARKER);

        for (int i = 0; i < JS_BRIDGE_LIST.size(); i++) {
            String jsBridgeName = JS_BRIDGE_LIST.get(i);
            WVPluginManager.registerAlias("PTJSBridge", jsBridgeName, JS_BRIDGE_NAME, jsBridgeName);
        }
    }

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        try {
            KLog.e(TAG, "execute  :action:" + action + "    params:" + params + "   callback:" + callback);
            if (JS_BRIDGE_METHOD_IM_LOGIN.equals(action)) {
                // Answers later from the listener with isSuccess true, or with a bare error; the
                // parsed params are passed to IMHelper as the last argument.
                IMHelper.login(getContext(), new IMLoginListener() {
                    @Override
                    public void onSuccess(String userId) {
                        WVResult wvResult = new WVResult();
                        wvResult.addData("isSuccess", true);
                        callback.success(wvResult);
                    }

                    @Override
                    public void onFailed(String code, String reason) {
                        callback.error();
                    }
                }, JSON.parseObject(params));
                return true;
            } else if (JS_BRIDGE_METHOD_IM_LOGOUT.equals(action)) {
                IMHelper.logout(getContext(), new EIMRequestCallback<Void>() {
                    @Override
                    public void onFailed(String code, String reason) {
                        callback.error();
                    }

                    @Override
                    public void onSuccess(Void newVoid) {
                        WVResult wvResult = new WVResult();
                        wvResult.addData("isSuccess", true);
                        callback.success(wvResult);
                    }


                });
                return true;
            } else if (JS_BRIDGE_METHOD_CREATE_SESSION_VIEW_CONTROLLER.equals(action)) {
                // Success is reported as soon as openIMChat returns, without waiting for the chat
                // screen.
                IMHelper.openIMChat(JSON.parseObject(params));
                WVResult wvResult = new WVResult();
                wvResult.addData("isSuccess", true);
                callback.success(wvResult);
                return true;
            } else if (JS_BRIDGE_METHOD_GET_SERIALIZED_SESSIONS.equals(action)) {
                // The conversation list is serialized to a JSON string under "data"; the page is
                // answered only if IMHelper invokes this lambda.
                IMHelper.getConversationList(JSON.parseObject(params),
                        list -> {
                            WVResult wvResult = new WVResult();
                            wvResult.addData("data", JSON.toJSONString(list));
                            callback.success(wvResult);
                        }
                );
                return true;
            } else if (JS_BRIDGE_METHOD_REFRESH_HOME_TAB_CORNER_MARKER.equals(action)) {
                JSONObject paramsJson = JSON.parseObject(params);
                // A missing unreadCount reads as 0 and is still posted together with code 669
                // through EventPoster.
                int unreadCount = paramsJson.getIntValue("unreadCount");
                EventPoster.getInstance().postCodeData(669, unreadCount);
                WVResult wvResult = new WVResult();
                wvResult.addData("isSuccess", true);
                callback.success(wvResult);
                return true;
            }
        } catch (Throwable e) {
            KLog.e(TAG, "execute error：", e);
        }
        return false;
    }
}
