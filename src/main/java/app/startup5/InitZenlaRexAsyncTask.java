/*
 * Calls initAsync() on the UcKernel held in ServiceRegistry.ucKernel, as the task named
 * InitZenlaRexAsync. initialize gets the kernel through findService and skips the call when the
 * field is null, so the step does nothing until a kernel is registered. Each method first reads
 * the static $surgeonFlag. If InstrumentAPI.support accepts it, the method returns through
 * surgeon$dispatch with this and its arguments.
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

public class InitZenlaRexAsyncTask extends LifecycleTask<UcKernel> {
    // Hotpatch hook, set by the Surgeon framework
    private static transient ISurgeon $surgeonFlag;

    public InitZenlaRexAsyncTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public UcKernel findService(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            // A dispatch result that is not a UcKernel or null fails this cast with
            // ClassCastException.
            return (UcKernel) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        // InitZenlaRexTask and InitZenlaRexMustTask use this same instance; only the entry point
        // called differs.
        return ServiceRegistry.ucKernel;
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitZenlaRexAsync";
    }

    @Override
    public void initialize(@NonNull Application context, @NonNull HashMap<String, Object> kvStorage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, context, kvStorage});
            return;
        }
        UcKernel linkVisit = findService(context);
        if (linkVisit != null) {
            // kvStorage is not passed to initAsync().
            linkVisit.initAsync();
        }
    }
}
