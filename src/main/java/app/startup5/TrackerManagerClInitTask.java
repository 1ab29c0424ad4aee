/*
 * Lifecycle task that invokes init() on the TrackerManagerClInit instance held in
 * ServiceRegistry.trackerManagerClInit. getComponent reads that field. initialize calls
 * getComponent and then init(), skipping init() when the result is null. getName returns
 * "InitTrackerManagerClInit". All three methods begin by checking $surgeonFlag with their own id.
 * If InstrumentAPI.support accepts it, the method hands this and its arguments to surgeon$dispatch
 * and returns that outcome instead.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.init.base.LifecycleTask;
import app.init.component.TrackerManagerClInit;
import app.init.registry.ServiceRegistry;
import java.util.HashMap;

public class TrackerManagerClInitTask extends LifecycleTask<TrackerManagerClInit> {
    // Set by the hot-patch instrumentation; supported method ids are redirected to it.
    private static transient ISurgeon $surgeonFlag;

    public TrackerManagerClInitTask(@NonNull String name) {
        super(name);
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitTrackerManagerClInit";
    }

    @Nullable
    public TrackerManagerClInit getComponent(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            // The dispatch result is cast to TrackerManagerClInit. A replacement returning any
            // other type fails here with ClassCastException.
            return (TrackerManagerClInit) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        return ServiceRegistry.trackerManagerClInit;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, params});
            return;
        }
        TrackerManagerClInit component = getComponent(application);
        if (component != null) {
            // Skipped when the registry field is null, so the task completes without initializing
            // the tracker component.
            component.init();
        }
    }
}
