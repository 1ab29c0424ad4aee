/*
 * Answers the web action "getDeviceIds" with device and build identifiers. It sends the UTDID
 * under both "utdid" and "deviceUUID", plus the app UUID, the channel id from getTtid, and the OS
 * release, model and brand from Build.
 */
package me.ele.hb.hybird.plugin;

import android.content.Context;
import android.os.Build;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.ut.device.UTDevice;

import app.config4.AppContext2;

import me.ele.foundation.Device;

public class ELMWVDeviceIdBridge extends WVApiPlugin {
    /**
     * Fallback channel id, which getTtid returns when the app has no string resource named "ttid".
     */
    public static final String CHANNEL_OFFICE = "35867325005935";


    /**
     * APP的渠道TTID
     *
     * @return TTID
     */
    public static String getTtid() {
        Context context = AppContext2.getApplication();
        // The resource is found by name at runtime. getIdentifier yields 0 when the name is
        // missing, and the id > 0 test turns that into the fallback.
        int id = context.getResources().getIdentifier("ttid", "string", context.getPackageName());
        return id > 0 ? context.getString(id) : CHANNEL_OFFICE;
    }

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        if ("getDeviceIds".equals(action)) {
            Context context = AppContext2.getApplication();
            WVResult pluginResult = new WVResult();
            String utdid = UTDevice.getUtdid(context);
            pluginResult.b("utdid", utdid);
            pluginResult.b("deviceUUID", utdid);
            pluginResult.b("uuid", Device.getAppUUID());
            pluginResult.b("ttid", getTtid());
            pluginResult.b("os", Build.VERSION.RELEASE);
            pluginResult.b("model", Build.MODEL);
            pluginResult.b("brand", Build.BRAND);

            callback.u(pluginResult);
            return true;
        }
        return false;
    }

}
