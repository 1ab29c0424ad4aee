/*
 * Registers itself with WindVane under the name MtopWVPlugin and forwards two network actions from
 * web pages. send goes to an MtopBridge together with the web view, and sendANet goes to an
 * ANetBridge together with the context. Both bridges are created once per plugin instance and kept
 * for its lifetime. Pages reach these actions through the registered name rather than the class
 * name.
 */
package me.ele.hb.hybird.plugin.mtop;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import androidx.annotation.RestrictTo;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class HBMtopWVPlugin extends WVApiPlugin {
    // Hotpatch hook: when a patch is installed, calls are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = "HBMtopWVPlugin";
    /**
     * Final and set in the constructor, so every send on this instance goes through the same
     * bridge object.
     */
    private final MtopBridge mtopBridge;
    private final ANetBridge aNetBridge;

    public HBMtopWVPlugin() {
        this.mtopBridge = new MtopBridge();
        this.aNetBridge = new ANetBridge();
    }

    public static void register() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[0]);
            return;
        }
        WVPluginManager.registerPlugin("MtopWVPlugin", HBMtopWVPlugin.class);
    }

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this, action, params, callback});
        }
        // isHandle stays false for any action other than send and sendANet, which reports the
        // action as not handled.
        boolean isHandle = false;
        if ("send".equals(action)) {
            this.mtopBridge.sendRequest(this.mWebView, params, callback);
            isHandle = true;
        } else if ("sendANet".equals(action)) {
            this.aNetBridge.send(getContext(), params, callback);
            isHandle = true;
        }
        return isHandle;
    }
}
