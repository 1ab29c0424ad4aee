/*
 * Startup step that builds a new ApmInitializer and initializes APM with the config returned by
 * MonitorConfig.get. When the $surgeonFlag hook reports a replacement for index "1", the call goes
 * there instead.
 */
package app.startup2;

import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.bootstrap.ApmInitializer;
import app.launch2.LaunchTask;
import app.monitor.MonitorConfig;

public class SendServiceInitTask extends LaunchTask {
    // Hotpatch hook: when a patch is installed, calls are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;

    public SendServiceInitTask(String name) {
        super(name);
    }

    @Override
    public void doInit() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        Log.d("InitSendServiceTask", "InitSendServiceTask run");
        // A fresh initializer is created on each run and is not kept after initApm returns.
        ApmInitializer initializer = new ApmInitializer();
        initializer.initApm(MonitorConfig.get());
    }
}
