/*
 * Startup task that calls initCore on the network component from ServiceRegistry.
 * InitNetProviderTask, InitNetServiceTask and InitNetServiceAsyncTask read the same registry field
 * and call their own init methods on it.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.base.LifecycleTask;
import app.init.registry.ServiceRegistry;
import app.init.component.NetworkComponent;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

public class InitNetCoreTask extends LifecycleTask<NetworkComponent> {
    // Hot-patch hook: a method id it supports is dispatched to the patch instead
    private static transient ISurgeon $surgeonFlag;

    public InitNetCoreTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public NetworkComponent resolveTarget(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (NetworkComponent) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        // Being the field the other three network tasks read, all four act on whatever component
        // it holds when each of them runs.
        return ServiceRegistry.networkComponent;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> param) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, param});
            return;
        }
        // A missing component means initCore is skipped silently; this class enforces no order
        // among the four network tasks.
        NetworkComponent target = resolveTarget(application);
        if (target != null) {
            target.initCore();
        }
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        // Only a patched id "1" replaces the fixed name returned below.
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitNetCore";
    }
}
