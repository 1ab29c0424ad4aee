/*
 * Startup step that logs a run message and warms up the launch InitDelegate singleton. When the
 * $surgeonFlag hook reports a replacement for index "1", the call goes there instead and no
 * warm-up happens here.
 */
package app.startup2;

import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.launch2.LaunchTask;
import me.ele.hb.launch.core.startup.InitDelegate;

public class DownloadInitTask extends LaunchTask {
    // Hotpatch hook: when a patch is installed, calls are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;

    public DownloadInitTask(String name) {
        super(name);
    }

    @Override
    public void doInit() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        Log.d("InitDownloadTask", "run");
        InitDelegate.getInstance().warmUp();
    }
}
