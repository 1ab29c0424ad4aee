/*
 * Startup task that calls init() on the AppListenerComponent held in
 * ServiceRegistry.appListenerComponent. getName, getInitializer and initialize check
 * InstrumentAPI.support against the static ISurgeon with keys "1", "2" and "3". A covered key
 * hands this and the arguments to surgeon$dispatch and returns whatever it yields.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.init.base.LifecycleTask;
import app.init.component.AppListenerComponent;
import java.util.HashMap;
import app.init.registry.ServiceRegistry;

public class InitAppListenerTask extends LifecycleTask<AppListenerComponent> {
    private static transient ISurgeon $surgeonFlag;

    public InitAppListenerTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public AppListenerComponent getInitializer(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            // The dispatched result is cast, so a handler returning any other type throws
            // ClassCastException here.
            return (AppListenerComponent) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        return ServiceRegistry.appListenerComponent;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> argMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, argMap});
            return;
        }
        AppListenerComponent initializer = getInitializer(application);
        // A null component, whether from the registry or from a key "2" handler, ends the task
        // without work.
        if (null != initializer) {
            initializer.init();
        }
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitAppListener";
    }
}
