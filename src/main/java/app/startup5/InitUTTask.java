/*
 * Startup task that switches on the shared tracker during initialize after resolving it through
 * getInitializer. getName and getInitializer each ask InstrumentAPI.support about their own key on
 * the static ISurgeon. When the key is supported, they return surgeon$dispatch's result instead of
 * the local value.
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
 * Calls enable() on ServiceRegistry.trackerManagerClInit, the tracker instance also used by
 * InitAnalyticsMgrInitTask and the other UT tasks here.
 */
public class InitUTTask extends LifecycleTask<TrackerManagerClInit> {
    /**
     * Static, and copied to a local in each method so one check and its dispatch use the same
     * reference.
     */
    private static transient ISurgeon $surgeonFlag;

    public InitUTTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public TrackerManagerClInit getInitializer(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (TrackerManagerClInit) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        // Returned as stored, so a null field reaches initialize and enable() is skipped.
        return ServiceRegistry.trackerManagerClInit;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> argMap) {
        ISurgeon surgeon = $surgeonFlag;
        // Key "3" replaces all of initialize, including the null check and enable().
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, argMap});
            return;
        }
        // Resolved through getInitializer, so a key "2" handler also picks the object whose
        // enable() runs.
        TrackerManagerClInit initializer = getInitializer(application);
        if (null != initializer) {
            initializer.enable();
        }
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitUT";
    }
}
