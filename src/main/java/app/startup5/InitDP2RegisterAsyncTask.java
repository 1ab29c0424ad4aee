/*
 * Startup task that takes the APM proxy from ServiceRegistry and calls its registerDp2Async; the
 * hot-patch hook can replace getName under id "1", resolveTarget under "2" or initialize under
 * "3".
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.base.LifecycleTask;
import app.init.registry.ServiceRegistry;
import app.init.component.ApmProxy;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

public class InitDP2RegisterAsyncTask extends LifecycleTask<ApmProxy> {
    // Hot-patch hook: a method id it supports is dispatched to the patch instead
    private static transient ISurgeon $surgeonFlag;

    public InitDP2RegisterAsyncTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public ApmProxy resolveTarget(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        // The dispatch array always starts with this, followed by the method's own parameters in
        // order, here {this, application}.
        if (InstrumentAPI.support(surgeon, "2")) {
            return (ApmProxy) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        return ServiceRegistry.apmProxy;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> param) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, param});
            return;
        }
        // The registry field must be populated before this task runs; otherwise resolveTarget
        // yields null and registration is skipped.
        ApmProxy target = resolveTarget(application);
        if (target != null) {
            target.registerDp2Async();
        }
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            // The patch result is cast to String, so a patch returning any other type fails here
            // with ClassCastException.
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitDP2RegisterAsync";
    }
}
