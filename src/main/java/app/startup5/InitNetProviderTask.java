/*
 * Startup task that calls initProvider on the network component kept in ServiceRegistry, the same
 * component InitNetCoreTask, InitNetServiceTask and InitNetServiceAsyncTask work on; each method
 * can be taken over by the hot-patch hook under ids "1" to "3".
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

public class InitNetProviderTask extends LifecycleTask<NetworkComponent> {
    // Hot-patch hook: a method id it supports is dispatched to the patch instead
    private static transient ISurgeon $surgeonFlag;

    public InitNetProviderTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public NetworkComponent resolveTarget(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            // A patch of id "2" may return any NetworkComponent, including null, and initialize
            // then uses that result.
            return (NetworkComponent) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        return ServiceRegistry.networkComponent;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> param) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, param});
            return;
        }
        // Null from resolveTarget makes initialize a no-op, so initProvider runs only once the
        // registry field is set.
        NetworkComponent target = resolveTarget(application);
        if (target != null) {
            target.initProvider();
        }
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        // The hook is consulted on every call, so a name patch applied later takes effect on the
        // next call.
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitNetProvider";
    }
}
