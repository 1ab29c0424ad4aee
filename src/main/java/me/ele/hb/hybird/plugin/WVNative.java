/*
 * Exposes one JavaScript bridge action, nativeBack, which closes the screen hosting the page.
 * execute matches the action name and hands off to a private handler. Each method first checks the
 * static surgeon hook and, when it supports that method's key, hands over the whole call and skips
 * its body.
 */
package me.ele.hb.hybird.plugin;

import android.app.Activity;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import androidx.annotation.RestrictTo;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class WVNative extends WVApiPlugin {
    // Hotpatch hook: when a patch is installed, calls are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;

    public WVNative() {
    }

    private void nativeBack(WVCallBackContext callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, callback});
            return;
        }

        Context context = this.mContext;
        // Only an Activity context can be finished; for any other context the page stays open, yet
        // callback.t() is still invoked.
        if (context instanceof Activity) ((Activity) context).finish();
        callback.t();
    }

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, action, params, callback});
        }
        // Any other action name returns false, reporting the action as not handled by this plugin.
        if ("nativeBack".equals(action)) {
            this.nativeBack(callback);
            return true;
        } else {
            return false;
        }
    }
}
