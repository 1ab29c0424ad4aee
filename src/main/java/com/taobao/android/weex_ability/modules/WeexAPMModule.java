/*
 * Forwards performance stage timings, properties and marks from script to the instance's APM
 * object. Each method returns silently when the instance is missing or destroyed or has no APM
 * object. onStage also converts the wall-clock time it receives to an uptime-based value.
 */
package com.taobao.android.weex_ability.modules;

import android.os.SystemClock;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.weex_framework.MUSDKInstance;
import com.taobao.android.weex_framework.module.MUSModule;
import com.taobao.android.weex_framework.ui.MUSMethod;

public class WeexAPMModule extends MUSModule {

    public static final String NAME = "apm";

    public WeexAPMModule(String moduleName, MUSDKInstance instance) {
        super(moduleName, instance);
    }

    /**
     * 埋点方法
     */
    @MUSMethod(a = true)
    public void onStage(String key, String value) {
        if (getInstance() == null || getInstance().isDestroyed()) {
            return;
        }
        if (getInstance().getWeexInstanceApm()==null){
            return;
        }
        getInstance().getWeexInstanceApm().a(key, Long.parseLong(value));
        getInstance().getWeexInstanceApm().a(getInstance().getInstanceId(), key, generateUptimeFromCurrentTime(Long.parseLong(value)));
    }

    @MUSMethod(a = true)
    public void addProperty(String key, String value) {
        if (getInstance() == null || getInstance().isDestroyed()) {
            return;
        }
        if (getInstance().getWeexInstanceApm()==null){
            return;
        }
        // The pair always goes to the APM object; it also goes to the object returned by b() when
        // that is non-null.
        getInstance().getWeexInstanceApm().a(key, value);
        if (getInstance().getWeexInstanceApm().b() == null){
            return;
        }
        getInstance().getWeexInstanceApm().b().a(key, value);
    }

    @MUSMethod(a = true)
    public void mark(String key, JSONObject value) {
        if (getInstance() == null || getInstance().isDestroyed()) {
            return;
        }
        // The value is passed to the APM object and then, under the instance id, to its b() object
        // when both exist.
        if (getInstance().getWeexInstanceApm()!=null){
            getInstance().getWeexInstanceApm().a(key, value);
        }
        if (getInstance().getWeexInstanceApm() == null || getInstance().getWeexInstanceApm().b() == null){
            return;
        }
        getInstance().getWeexInstanceApm().b().a(getInstance().getInstanceId(), key, value);
    }

    /**
     * Shifts a wall-clock time onto the uptime clock by the current gap between the two clocks.
     * With uptime 50,000, now 100,000 and input 90,000, the result is 50,000 - 100,000 + 90,000 =
     * 40,000, which is 10 s before the current uptime. An input of 0 or less gives 0.
     */
    public static long generateUptimeFromCurrentTime(long currentTimeMillis) {
        long time = currentTimeMillis > 0 ? (SystemClock.uptimeMillis() - System.currentTimeMillis() + currentTimeMillis) : 0;
        return time;
    }
}
