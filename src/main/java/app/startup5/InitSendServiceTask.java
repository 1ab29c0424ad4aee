/*
 * Startup task that fetches the send-service component from ServiceRegistry and calls its
 * initSendService; getName under id "1", resolveTarget under "2" and initialize under "3" can each
 * be replaced by the hot-patch hook.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.base.LifecycleTask;
import app.init.registry.ServiceRegistry;
import app.init.component.SendServiceComponent;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

public class InitSendServiceTask extends LifecycleTask<SendServiceComponent> {
    // Hot-patch hook: a method id it supports is dispatched to the patch instead
    private static transient ISurgeon $surgeonFlag;

    public InitSendServiceTask(@NonNull String name) {
        super(name);
    }

    /**
     * Null when the registry field has not been set, which initialize treats as nothing to do.
     */
    @Nullable
    public SendServiceComponent resolveTarget(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (SendServiceComponent) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        return ServiceRegistry.sendServiceComponent;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> param) {
        ISurgeon surgeon = $surgeonFlag;
        // The patch gets {this, application, param}; returning right after keeps the unpatched
        // body from also running.
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, param});
            return;
        }
        SendServiceComponent target = resolveTarget(application);
        // initSendService runs only for a non-null component, so this task depends on the registry
        // being filled earlier in startup.
        if (target != null) {
            target.initSendService();
        }
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitSendService";
    }
}
