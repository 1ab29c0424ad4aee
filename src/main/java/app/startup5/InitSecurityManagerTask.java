/*
 * Startup task that calls initSecurityManager on the security component held in ServiceRegistry,
 * the same field InitSecurityManagerAsyncTask and InitSecurityUMIDCompTask read; the hot-patch
 * hook may replace getName, resolveTarget or initialize by ids "1", "2", "3".
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.base.LifecycleTask;
import app.init.registry.ServiceRegistry;
import app.init.component.SecurityComponent;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

public class InitSecurityManagerTask extends LifecycleTask<SecurityComponent> {
    // Hot-patch hook: a method id it supports is dispatched to the patch instead
    private static transient ISurgeon $surgeonFlag;

    /**
     * The name reaches LifecycleTask only; getName returns the fixed "InitSecurityManager"
     * regardless.
     */
    public InitSecurityManagerTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public SecurityComponent resolveTarget(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (SecurityComponent) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        // The static field is read at call time, not stored in the task, so its value when
        // initialize runs is what counts.
        return ServiceRegistry.securityComponent;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> param) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, param});
            return;
        }
        SecurityComponent target = resolveTarget(application);
        // A null component, whether unregistered or returned by a patch of id "2", skips
        // initSecurityManager without error.
        if (target != null) {
            target.initSecurityManager();
        }
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitSecurityManager";
    }
}
