/*
 * Startup task that calls initService on the network component from ServiceRegistry;
 * InitNetServiceAsyncTask calls initServiceAsync on the same field, and the hot-patch hook can
 * take over each method under ids "1" to "3".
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

public class InitNetServiceTask extends LifecycleTask<NetworkComponent> {
    // Hot-patch hook: a method id it supports is dispatched to the patch instead
    private static transient ISurgeon $surgeonFlag;

    public InitNetServiceTask(@NonNull String name) {
        super(name);
    }

    /**
     * The lookup is its own overridable step so a patch of id "2" can substitute the component
     * without touching initialize.
     */
    @Nullable
    public NetworkComponent resolveTarget(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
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
        // Null from the registry or from a patched lookup skips initService without error.
        NetworkComponent target = resolveTarget(application);
        if (target != null) {
            target.initService();
        }
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        // A patched name must be a String, since the result is cast before returning.
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitNetService";
    }
}
