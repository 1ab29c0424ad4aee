/*
 * Lifecycle task that runs init() on the Mist component held in ServiceRegistry.mist, skipping the
 * call when the field is null. getName gives "InitMist", getComponent returns the registry field,
 * and initialize joins them. Every method may be diverted first: when InstrumentAPI.support
 * accepts $surgeonFlag for the method's id, surgeon$dispatch receives this plus the arguments.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.init.base.LifecycleTask;
import app.init.component.Mist;
import app.init.registry.ServiceRegistry;
import java.util.HashMap;

public class MistInitTask extends LifecycleTask<Mist> {
    // Set by the hot-patch instrumentation; supported method ids are redirected to it.
    private static transient ISurgeon $surgeonFlag;

    public MistInitTask(@NonNull String name) {
        super(name);
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitMist";
    }

    @Nullable
    public Mist getComponent(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Mist) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        // MistAsyncInitTask returns this same field, so both tasks see one Mist instance.
        return ServiceRegistry.mist;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, params});
            return;
        }
        Mist component = getComponent(application);
        // A null check guards the call, so an unregistered Mist makes this task a no-op.
        if (component != null) {
            component.init();
        }
    }
}
