/*
 * Startup step that asks the shared NetInitDelegate to initialize the network core and reports
 * itself as deferred based on the delegate's static netCoreGuard. Each method can be taken over
 * through the $surgeonFlag hook: index "1" for doInit and index "2" for isDeferred.
 */
package app.startup2;

import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.launch2.LaunchTask;
import me.ele.hb.launch.core.startup.NetInitDelegate;

public class NetCoreInitTask extends LaunchTask {
    // Hotpatch hook: when a patch is installed, calls are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;

    public NetCoreInitTask(String name) {
        super(name);
    }

    @Override
    public void doInit() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        Log.d("InitNetCoreTask", "run");
        NetInitDelegate.getInstance().initNetCore();
    }

    @Override
    protected boolean isDeferred() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        // The task counts as deferred only when the guard equals exactly 1. Any other value, such
        // as 0, returns false.
        return NetInitDelegate.netCoreGuard.get() == 1;
    }
}
