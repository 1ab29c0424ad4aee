/*
 * Startup step that starts the ImageConfigTask singleton and reports itself as deferred once
 * ImageConfigTask's static started flag is true. Hook index "1" of $surgeonFlag can take over
 * doInit, and index "2" can take over isDeferred.
 */
package app.startup2;

import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.bootstrap.ImageConfigTask;
import app.launch2.LaunchTask;

public class PhenixInitTask extends LaunchTask {
    // Hotpatch hook: when a patch is installed, calls are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;

    public PhenixInitTask(String name) {
        super(name);
    }

    @Override
    public void doInit() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        Log.d("InitBuildPhenixTask", "run: ");
        ImageConfigTask.getInstance().start();
    }

    @Override
    protected boolean isDeferred() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        // The answer follows the current value of the shared started flag, whoever set it, not
        // just this task's own run.
        return ImageConfigTask.started.get();
    }
}
