/*
 * Startup task that fetches the tracker object through getInitializer and runs its init() during
 * initialize. Each method is guarded by InstrumentAPI.support on the static ISurgeon, so a handler
 * registered for one key replaces only that method and the rest keep their local code.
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
 * Calls init() on ServiceRegistry.trackerManagerClInit. InitUTTask, InitUTApplicationInstanceTask and
 * InitUTSettingSharedPreferencesImplTask use the same instance, each calling a different method.
 */
public class InitAnalyticsMgrInitTask extends LifecycleTask<TrackerManagerClInit> {
    /**
     * Static, so one dispatcher reference serves every instance of this task.
     */
    private static transient ISurgeon $surgeonFlag;

    public InitAnalyticsMgrInitTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public TrackerManagerClInit getInitializer(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (TrackerManagerClInit) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        // Returned as stored; it is null when the field is unset, and initialize then skips the
        // call.
        return ServiceRegistry.trackerManagerClInit;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> argMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, argMap});
            return;
        }
        // Calling getInitializer instead of reading the registry directly means a key "2" handler
        // also decides which object receives init().
        TrackerManagerClInit initializer = getInitializer(application);
        if (null != initializer) {
            initializer.init();
        }
    }

    @Override
    public String getName() {
        // Each method uses its own key: "1" here, "2" for getInitializer and "3" for initialize.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitAnalyticsMgrInit";
    }
}
