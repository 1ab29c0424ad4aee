/*
 * Lifecycle task that calls init() on the Ucc component stored in ServiceRegistry.ucc.
 * getComponent returns that field. initialize calls getComponent and invokes init() only on a
 * non-null instance. getName returns "InitUCC". Each of the three methods reads the static
 * $surgeonFlag once. If InstrumentAPI.support accepts the method's id, the method returns
 * surgeon$dispatch's result instead of running its body.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.init.base.LifecycleTask;
import app.init.component.Ucc;
import app.init.registry.ServiceRegistry;
import java.util.HashMap;

public class UccInitTask extends LifecycleTask<Ucc> {
    // Set by the hot-patch instrumentation; supported method ids are redirected to it.
    private static transient ISurgeon $surgeonFlag;

    public UccInitTask(@NonNull String name) {
        super(name);
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitUCC";
    }

    @Nullable
    public Ucc getComponent(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            // For id "2", dispatch gets {this, application}, and its result, cast to Ucc, becomes
            // the instance initialize uses.
            return (Ucc) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        return ServiceRegistry.ucc;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, params});
            return;
        }
        Ucc component = getComponent(application);
        // No init() call happens when the resolved Ucc is null, and the task ends without error.
        if (component != null) {
            component.init();
        }
    }
}
