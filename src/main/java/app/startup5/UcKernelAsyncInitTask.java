/*
 * Lifecycle task that calls initAsync() on the UcKernel instance held in ServiceRegistry.ucKernel.
 * UcKernelInitTask reads the same field but calls init(), so both tasks act on one shared
 * instance. getName returns "InitUCKernelAsync". Each method checks the static $surgeonFlag first.
 * When InstrumentAPI.support accepts the method's id, surgeon$dispatch runs in its place.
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

public class UcKernelAsyncInitTask extends LifecycleTask<UcKernel> {
    // Set by the hot-patch instrumentation; supported method ids are redirected to it.
    private static transient ISurgeon $surgeonFlag;

    public UcKernelAsyncInitTask(@NonNull String name) {
        super(name);
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitUCKernelAsync";
    }

    @Nullable
    public UcKernel getComponent(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (UcKernel) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        // UcKernelInitTask returns this same field, so both tasks operate on one UcKernel
        // instance.
        return ServiceRegistry.ucKernel;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, params});
            return;
        }
        UcKernel component = getComponent(application);
        if (component != null) {
            // This calls initAsync() rather than init(), which is the only difference from
            // UcKernelInitTask's initialize.
            component.initAsync();
        }
    }
}
