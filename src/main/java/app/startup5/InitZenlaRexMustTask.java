/*
 * Calls initMust() on the UcKernel from ServiceRegistry.ucKernel as the InitZenlaRexMust startup
 * task. initialize goes through findService for the kernel and calls initMust() only when one is
 * registered. Like its siblings, each method defers to surgeon$dispatch whenever
 * InstrumentAPI.support accepts the static $surgeonFlag. It passes this and the method's arguments
 * and returns the dispatched outcome.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.base.LifecycleTask;
import app.init.registry.ServiceRegistry;
import app.init.component.UcKernel;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

public class InitZenlaRexMustTask extends LifecycleTask<UcKernel> {
    // Hotpatch hook, set by the Surgeon framework
    private static transient ISurgeon $surgeonFlag;

    public InitZenlaRexMustTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public UcKernel findService(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (UcKernel) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        // The other ZenlaRex tasks read this same field, so all of them act on one kernel.
        return ServiceRegistry.ucKernel;
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitZenlaRexMust";
    }

    @Override
    public void initialize(@NonNull Application context, @NonNull HashMap<String, Object> kvStorage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            // The method returns right after dispatch, so initMust() is not called from this
            // method in that case.
            surgeon.surgeon$dispatch("3", new Object[]{this, context, kvStorage});
            return;
        }
        // Null when no kernel is registered; the step then ends quietly.
        UcKernel ucKernel = findService(context);
        if (ucKernel != null) {
            ucKernel.initMust();
        }
    }
}
