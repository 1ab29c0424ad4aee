/*
 * Startup task that calls initServiceAsync on the network component from ServiceRegistry, the same
 * one InitNetServiceTask calls initService on; the hot-patch hook may replace getName,
 * resolveTarget or initialize under ids "1", "2" and "3".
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

public class InitNetServiceAsyncTask extends LifecycleTask<NetworkComponent> {
    // Hot-patch hook: a method id it supports is dispatched to the patch instead
    private static transient ISurgeon $surgeonFlag;

    public InitNetServiceAsyncTask(@NonNull String name) {
        super(name);
    }

    /**
     * Nullable because the registry field may still be empty when the task runs.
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
        // A supported id "3" routes the whole call to the patch with {this, application, param}
        // and returns at once, so initServiceAsync is not also invoked.
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, param});
            return;
        }
        // Nothing in this method waits on work begun by initServiceAsync; it returns as soon as
        // that call does.
        NetworkComponent target = resolveTarget(application);
        if (target != null) {
            target.initServiceAsync();
        }
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitNetServiceAsync";
    }
}
