/*
 * Startup task that calls initMust() on the UcKernel object from ServiceRegistry.ucKernel. Every
 * method follows one shape: read the static ISurgeon, test InstrumentAPI.support for the method's
 * key, and return surgeon$dispatch's result if supported, else run the local code.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.init.base.LifecycleTask;
import app.init.component.UcKernel;
import java.util.HashMap;
import app.init.registry.ServiceRegistry;

public class InitUCKernelMustTask extends LifecycleTask<UcKernel> {
    private static transient ISurgeon $surgeonFlag;

    public InitUCKernelMustTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public UcKernel getInitializer(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            // The dispatched value is cast, so a handler must return a UcKernel or null.
            return (UcKernel) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        return ServiceRegistry.ucKernel;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> argMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, argMap});
            return;
        }
        UcKernel initializer = getInitializer(application);
        // A null result, from the registry or from a key "2" handler, means initMust() is not
        // called.
        if (null != initializer) {
            initializer.initMust();
        }
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // Used only when key "1" lacks a handler.
        return "InitUCKernelMust";
    }
}
