/*
 * Calls init() on the UcKernel stored in ServiceRegistry.ucKernel, as the task named InitZenlaRex.
 * initialize obtains the kernel from findService and calls init() when it is non-null; otherwise
 * the step ends without effect. All instances of this class share the static $surgeonFlag. When
 * InstrumentAPI.support accepts it, each method hands this and its arguments to surgeon$dispatch
 * rather than running its own body.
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

public class InitZenlaRexTask extends LifecycleTask<UcKernel> {
    // Hotpatch hook, set by the Surgeon framework
    private static transient ISurgeon $surgeonFlag;

    public InitZenlaRexTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public UcKernel findService(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (UcKernel) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        // InitZenlaRexAsyncTask and InitZenlaRexMustTask read this same field, so all three act on
        // one instance.
        return ServiceRegistry.ucKernel;
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // Same constant for every instance, whatever name the constructor received.
        return "InitZenlaRex";
    }

    @Override
    public void initialize(@NonNull Application context, @NonNull HashMap<String, Object> kvStorage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, context, kvStorage});
            return;
        }
        UcKernel ucKernel = findService(context);
        if (ucKernel != null) {
            // kvStorage plays no part in this call.
            ucKernel.init();
        }
    }
}
