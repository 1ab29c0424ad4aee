/*
 * Startup task that calls initUmidComp on the security component from ServiceRegistry, shared with
 * InitSecurityManagerTask and InitSecurityManagerAsyncTask; each of its methods yields to the
 * hot-patch hook when the hook supports that method's id.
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

public class InitSecurityUMIDCompTask extends LifecycleTask<SecurityComponent> {
    // Hot-patch hook: a method id it supports is dispatched to the patch instead
    private static transient ISurgeon $surgeonFlag;

    public InitSecurityUMIDCompTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public SecurityComponent resolveTarget(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            // The patch is called with {this, application} and its result is cast to
            // SecurityComponent, so any other non-null type throws ClassCastException.
            return (SecurityComponent) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        return ServiceRegistry.securityComponent;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> param) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, param});
            return;
        }
        // resolveTarget is called virtually, so a patched lookup changes which component
        // initUmidComp runs on.
        SecurityComponent target = resolveTarget(application);
        if (target != null) {
            target.initUmidComp();
        }
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        // Id "1" is checked on every call; without it the literal below is returned.
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitSecurityUMIDComp";
    }
}
