/*
 * A bridge plugin that reads and writes two notification switches kept in the app's shared
 * preferences, and that opens the system notification settings screen. register installs the
 * class, then passes each of the three method names to v_2.f under "PTJSBridge", pointing at the
 * action of the same name on this plugin. execute branches on the action name. Only the two get
 * and set actions reply through the callback. Each method first offers its call to the
 * instrumentation hook, and skips its body when the hook supports the method's key.
 */
package me.ele.shopcenter.biz.api.jsbridge;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.taobao.windvane.jsbridge.i_2;
import android.taobao.windvane.jsbridge.l_2;
import android.taobao.windvane.jsbridge.v_2;
import android.taobao.windvane.jsbridge.w_2;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import me.ele.util.SharedPreferencesUtils;

/**
 * 提供通知开关的读取、设置及跳转系统通知设置能力
 */
public class JHSBroadcastApiPlugin extends i_2 {

    public static final String JS_BRIDGE_NAME = "JHSBroadcastApiPlugin";
    public static final String JS_BRIDGE_METHOD_OPEN = "jumpSystemNotifiSettingPage";
    public static final String JS_BRIDGE_METHOD_GET_SETTING = "getNotifyConfig";
    public static final String JS_BRIDGE_METHOD_SET_SETTING = "setNotifyConfig";
    private static final String TAG = "[JHSBroadcastApiPlugin]";
    private static transient ISurgeon $surgeonFlag;
    /**
     * These strings are both the preference keys and the JSON keys that are read and returned.
     */
    private String systemNotificationEnable = "system_notification_enable";
    private String notificationVoiceEnable = "notification_voice_enable";

    public JHSBroadcastApiPlugin() {
    }

    private void openSetting() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
        } else {
            try {
                String packageName = this.getContext().getPackageName();
                Intent intent;
                // Both branches use the same action. Android 8 and later get the public package
                // extra. Older versions get the "app_package" and "app_uid" extras instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("android.provider.extra.APP_PACKAGE", packageName);
                } else {
                    intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("app_package", packageName);
                    intent.putExtra("app_uid", this.getContext().getApplicationInfo().uid);
                }

                Intent settingsIntent = intent;
                // If no activity can handle the intent, a toast is shown instead of starting it,
                // which avoids an ActivityNotFoundException.
                if (settingsIntent.resolveActivity(this.getContext().getPackageManager()) != null) {
                    this.getContext().startActivity(settingsIntent);
                } else {
                    Toast.makeText(this.getContext(), "无法跳转到通知设置，请手动进入系统设置。", Toast.LENGTH_SHORT).show();
                }
            } catch (Throwable e) {
                // Any other failure is logged, and the exception message is shown in a toast.
                Log.e("[JHSBroadcastApiPlugin]", "openSetting", e);
                Toast.makeText(this.getContext(), "跳转失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    }

    public static void register() {
        ISurgeon surgeon = $surgeonFlag;
        boolean supported = InstrumentAPI.support(surgeon, "1");
        int index = 0;
        if (supported) {
            surgeon.surgeon$dispatch("1", new Object[0]);
        } else {
            if (v_2.d("JHSBroadcastApiPlugin") == null) {
                v_2.g("JHSBroadcastApiPlugin", JHSBroadcastApiPlugin.class);
            }

            // The loop gives every name in this list the same v_2.f call, so adding an action here
            // also registers its name.
            ArrayList methods = new ArrayList();
            methods.add("setNotifyConfig");
            methods.add("getNotifyConfig");
            methods.add("jumpSystemNotifiSettingPage");

            while (index < methods.size()) {
                String method = (String)methods.get(index);
                v_2.f("PTJSBridge", method, "JHSBroadcastApiPlugin", method);
                ++index;
            }

        }
    }

    @Override
    protected boolean execute(String action, String params, l_2 callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this, action, params, callback});
        } else {
            try {
                KLog.e("[JHSBroadcastApiPlugin]", "execute  :action:" + action + "    params:" + params + "   callback:" + callback);
                if ("getNotifyConfig".equals(action)) {
                    SharedPreferences preferences = SharedPreferencesUtils.getSharedPreferences();
                    HashMap config = new HashMap();
                    // A switch that was never written reads as true.
                    config.put(this.systemNotificationEnable, preferences.getBoolean(this.systemNotificationEnable, true));
                    config.put(this.notificationVoiceEnable, preferences.getBoolean(this.notificationVoiceEnable, true));
                    w_2 result = new w_2();
                    // The reply carries the map as a JSON string, for example
                    // {"system_notification_enable":true,"notification_voice_enable":false}.
                    result.b("data", JSON.toJSONString(config));
                    callback.u(result);
                    return true;
                } else if ("setNotifyConfig".equals(action)) {
                    SharedPreferences.Editor editor = SharedPreferencesUtils.getSharedPreferences().edit();
                    // Only the two known switches are written; other keys are ignored. For
                    // example, {"notification_voice_enable":false} turns that one off.
                    Map values = (Map) JSON.parseObject(params, new TypeReference<HashMap<String, Object>>() {
                    });
                    // If params cannot be parsed, the exception is caught and execute returns
                    // false without calling the callback.
                    Iterator iterator = values.keySet().iterator();

                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        if (Objects.nonNull(key) && (this.systemNotificationEnable.equals(key) || this.notificationVoiceEnable.equals(key))) {
                            // Each value must be a JSON boolean. A string such as "false" makes
                            // the cast throw, and a null makes unboxing throw. Either way apply is
                            // never reached, so none of the edits are saved.
                            editor.putBoolean(key, (Boolean) values.get(key));
                        }
                    }

                    // apply saves in the background. A read through getNotifyConfig right after a
                    // write still sees the new values.
                    editor.apply();
                    w_2 result = new w_2();
                    result.b("status", "SUCCESS");
                    callback.u(result);
                    return true;
                } else if ("jumpSystemNotifiSettingPage".equals(action)) {
                    // No callback reply is sent for this action, only true.
                    this.openSetting();
                    return true;
                }
            } catch (Throwable e) {
                KLog.e("[JHSBroadcastApiPlugin]", "execute error：", e);
            }

            // An unknown action, or any caught exception, returns false.
            return false;
        }
    }
}
