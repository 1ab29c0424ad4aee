/*
 * Startup task for the app-update component, constructed with a name handed to LifecycleTask.
 * getName, getInitializer and initialize each test InstrumentAPI.support on the static ISurgeon
 * with their own key. When it is supported, they forward this and the arguments to
 * surgeon$dispatch instead of running locally.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.init.base.LifecycleTask;
import app.init.component.MtlAppUpdateComponent;
import java.util.HashMap;
import app.init.registry.ServiceRegistry;

/**
 * Calls initMtlAppUpdate() on ServiceRegistry.mtlAppUpdateComponent when that field is set.
 */
public class InitMtlAppUpdateTask extends LifecycleTask<MtlAppUpdateComponent> {
    /**
     * Read into a local in every method, so a single check-and-dispatch uses one consistent
     * reference.
     */
    private static transient ISurgeon $surgeonFlag;

    public InitMtlAppUpdateTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public MtlAppUpdateComponent getInitializer(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (MtlAppUpdateComponent) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        return ServiceRegistry.mtlAppUpdateComponent;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> argMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, argMap});
            return;
        }
        // The component comes from getInitializer, so a key "2" handler can substitute it before
        // initMtlAppUpdate() runs.
        MtlAppUpdateComponent initializer = getInitializer(application);
        if (null != initializer) {
            initializer.initMtlAppUpdate();
        }
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // Returned only when key "1" has no handler.
        return "InitMtlAppUpdate";
    }
}
