/*
 * Startup task that resolves the tracker through getInitializer and invokes one of its setup steps
 * during initialize. Each of the three methods is guarded by InstrumentAPI.support on the static
 * ISurgeon. A handler for a key therefore takes over just that method, receiving this and its
 * arguments through surgeon$dispatch.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.init.base.LifecycleTask;
import app.init.component.TrackerManagerClInit;
import java.util.HashMap;
import app.init.registry.ServiceRegistry;

/**
 * Calls initApplicationInstance() on ServiceRegistry.trackerManagerClInit, the instance shared with the
 * other tracker tasks in this package.
 */
public class InitUTApplicationInstanceTask extends LifecycleTask<TrackerManagerClInit> {
    private static transient ISurgeon $surgeonFlag;

    public InitUTApplicationInstanceTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public TrackerManagerClInit getInitializer(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (TrackerManagerClInit) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        // Returned as stored; null when the registry field is unset.
        return ServiceRegistry.trackerManagerClInit;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> argMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, argMap});
            return;
        }
        // Using getInitializer rather than the field lets a key "2" handler decide which object
        // gets initApplicationInstance().
        TrackerManagerClInit initializer = getInitializer(application);
        if (null != initializer) {
            initializer.initApplicationInstance();
        }
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // Fixed name, returned when key "1" has no handler.
        return "InitUTApplicationInstance";
    }
}
