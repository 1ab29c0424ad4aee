/*
 * Startup task that obtains the tracker via getInitializer and runs its settings step during
 * initialize. Each method reads the static ISurgeon once into a local and asks
 * InstrumentAPI.support about its key. If the key is supported, it returns surgeon$dispatch's
 * result for this and the arguments without running the local body.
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
 * Calls initSettings() on ServiceRegistry.trackerManagerClInit, the tracker instance shared with
 * InitUTTask, InitAnalyticsMgrInitTask and InitUTApplicationInstanceTask.
 */
public class InitUTSettingSharedPreferencesImplTask extends LifecycleTask<TrackerManagerClInit> {
    private static transient ISurgeon $surgeonFlag;

    public InitUTSettingSharedPreferencesImplTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public TrackerManagerClInit getInitializer(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            // Because of the cast, a handler returning anything other than a TrackerManagerClInit
            // or null throws ClassCastException.
            return (TrackerManagerClInit) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        return ServiceRegistry.trackerManagerClInit;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> argMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, argMap});
            return;
        }
        TrackerManagerClInit initializer = getInitializer(application);
        // Example: with no key "3" handler and a null registry field, initialize returns without
        // calling initSettings().
        if (null != initializer) {
            initializer.initSettings();
        }
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // Used when key "1" is unsupported.
        return "InitUTSettingSharedPreferencesImpl";
    }
}
