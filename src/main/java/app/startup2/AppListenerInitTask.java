/*
 * Startup step that logs a run message and initializes the shop app-listener delegate singleton.
 * When the $surgeonFlag hook reports a replacement for index "1", the call is handed over with
 * this task and the delegate is not touched.
 */
package app.startup2;

import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.launch2.LaunchTask;
import app.delegate.ShopAppListenerDelegate;

public class AppListenerInitTask extends LaunchTask {
    // Hotpatch hook: when a patch is installed, calls are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;

    public AppListenerInitTask(String name) {
        super(name);
    }

    @Override
    public void doInit() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        Log.d("InitAppListenerTask", "run");
        ShopAppListenerDelegate.getInstance().init();
    }
}
