/*
 * Lifecycle task that runs init() on the UcKernel instance from ServiceRegistry.ucKernel, doing
 * nothing when that field is null. UcKernelAsyncInitTask shares the same instance but calls
 * initAsync(). getName returns "InitUCKernel". Before its body, each method checks $surgeonFlag
 * under its id. An accepted check sends {this, …arguments} to surgeon$dispatch, which then
 * supplies the result.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.init.base.LifecycleTask;
import app.init.component.UcKernel;
import app.init.registry.ServiceRegistry;
import java.util.HashMap;

public class UcKernelInitTask extends LifecycleTask<UcKernel> {
    // Set by the hot-patch instrumentation; supported method ids are redirected to it.
    private static transient ISurgeon $surgeonFlag;

    public UcKernelInitTask(@NonNull String name) {
        super(name);
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitUCKernel";
    }

    @Nullable
    public UcKernel getComponent(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (UcKernel) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        return ServiceRegistry.ucKernel;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            // The early return matters: without it, init() would also run after the redirected
            // initialize.
            surgeon.surgeon$dispatch("3", new Object[]{this, application, params});
            return;
        }
        UcKernel component = getComponent(application);
        // The null check means an unregistered UcKernel leaves this task as a no-op rather than
        // throwing.
        if (component != null) {
            component.init();
        }
    }
}
