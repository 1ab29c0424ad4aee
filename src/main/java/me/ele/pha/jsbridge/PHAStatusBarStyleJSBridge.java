/*
 * Forwards every one-segment bridge action to the handler returned by `m10.b_2.a().l()`. It passes
 * along the host resolved from the callback and the params parsed as JSON, then relays the
 * handler's reply. Success sends the reply JSON's text through `callback.m`, and a handler error
 * goes to `callback.e`.
 */
package me.ele.pha.jsbridge;

import android.taobao.windvane.jsbridge.e_2;
import android.taobao.windvane.jsbridge.h_2;
import android.taobao.windvane.jsbridge.r_2;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import ek.a_2;

import m10.b_2;

import xj.m_2;

import z10.d_2;

public class PHAStatusBarStyleJSBridge extends e_2 {
    public static final String TAG = "PHAStatusBarStyleJSBridge";

    public PHAStatusBarStyleJSBridge() {
    }

    @Override
    public boolean execute(String action, String params, h_2 callback) {
        try {
            if (!TextUtils.isEmpty(action)) {
                m_2.a().y().logi(TAG, "action:" + action + " params:" + params);
                String[] actions = action.split("\\.");
                if (actions.length == 1) {
                    a_2 phaHost = d_2.a(callback.i());
                    // When `l()` is null nothing is forwarded, yet the method still returns true
                    // without calling the callback.
                    if (b_2.a().l() != null) {
                        b_2.a().l().a(phaHost, action, JSON.parseObject(params), new com.taobao.pha.core.jsbridge.a_2.a_3<JSONObject, String>() {
                            @Override
                            public void onSuccess(JSONObject message) {
                                r_2 wvResult = new r_2();
                                wvResult.g(message.toString());
                                callback.m(wvResult);
                            }

                            @Override
                            public void a(String info) {
                                callback.e(info);
                            }
                        });
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback.d(r_2.d);
        return false;
    }
}
