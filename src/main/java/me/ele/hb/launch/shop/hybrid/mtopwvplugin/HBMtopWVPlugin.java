/*
 * Routes WindVane JavaScript calls to two bridge objects. register() adds the class to
 * WVPluginManager under the name MtopWVPlugin. execute() picks a bridge by action name and passes
 * it the raw params string and the callback. Both bridges are created once per plugin instance and
 * reused for every call.
 */
package me.ele.hb.launch.shop.hybrid.mtopwvplugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import androidx.annotation.RestrictTo;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class HBMtopWVPlugin extends WVApiPlugin {
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = "HBMtopWVPlugin";
    private final HBMtopBridge mtopBridge;
    private final HBANetBridge aNetBridge;

    public HBMtopWVPlugin() {
        this.mtopBridge = new HBMtopBridge();
        this.aNetBridge = new HBANetBridge();
    }

    /**
     * If the $surgeonFlag hook supports key "1", it replaces registration entirely.
     */
    public static void register() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[0]);
        } else {
            WVPluginManager.registerPlugin("MtopWVPlugin", HBMtopWVPlugin.class);
        }
    }

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        // A supporting hook takes over the whole call, and its Boolean result is returned.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return ((Boolean) surgeon.surgeon$dispatch("2", new Object[]{this, action, params, callback})).booleanValue();
        }
        // "send" goes to the mtop bridge with the plugin's web view, and "sendANet" goes to the
        // aNet bridge with its context; any other action returns false, reporting it as not
        // handled.
        if ("send".equals(action)) {
            this.mtopBridge.send(this.mWebView, params, callback);
            return true;
        } else if (!"sendANet".equals(action)) {
            return false;
        } else {
            this.aNetBridge.send(getContext(), params, callback);
            return true;
        }
    }
}
