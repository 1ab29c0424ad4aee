/*
 * Startup step that starts the MtopTask singleton and reports itself as deferred according to
 * MtopTask's shared started flag. Index "1" of the $surgeonFlag hook can take over doInit, and
 * index "2" can take over isDeferred.
 */
package app.startup2;

import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.bootstrap.MtopTask;
import app.launch2.LaunchTask;

public class MtopInitTask extends LaunchTask {
    // Hotpatch hook: when a patch is installed, calls are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;

    public MtopInitTask(String name) {
        super(name);
    }

    @Override
    public void doInit() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        Log.i("InitMtopTask", "run");
        MtopTask.getInstance().start();
    }

    @Override
    protected boolean isDeferred() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        // The answer follows the current value of the static started flag, whoever set it. It is
        // not tied to whether this task's doInit ran.
        return MtopTask.started.get();
    }
}
