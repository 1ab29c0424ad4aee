/*
 * Lifecycle task that calls init() on the Agoo instance held in ServiceRegistry.agoo, or does
 * nothing if that field is null. getName returns the constant "InitAgoo". getComponent returns the
 * registry field. initialize combines the two. Before its own body, each method may be redirected
 * through $surgeonFlag under the ids "1", "2" and "3".
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.init.base.LifecycleTask;
import app.init.component.Agoo;
import app.init.registry.ServiceRegistry;
import java.util.HashMap;

public class AgooInitTask extends LifecycleTask<Agoo> {
    // Set by the hot-patch instrumentation; supported method ids are redirected to it.
    private static transient ISurgeon $surgeonFlag;

    public AgooInitTask(@NonNull String name) {
        super(name);
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitAgoo";
    }

    @Nullable
    public Agoo getComponent(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            // For id "2" the dispatch array is {this, application}. The result is cast to Agoo, so
            // a replacement must return an Agoo or null, or the cast throws ClassCastException.
            return (Agoo) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        return ServiceRegistry.agoo;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, params});
            return;
        }
        // A null registry entry is skipped silently instead of throwing, so the task finishes
        // without initializing anything.
        Agoo component = getComponent(application);
        if (component != null) {
            component.init();
        }
    }
}
