/*
 * Startup task that takes the utdid component from ServiceRegistry and calls its initUtdid; the
 * hot-patch hook can replace getName (id "1"), resolveTarget (id "2") or initialize (id "3").
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.base.LifecycleTask;
import app.init.registry.ServiceRegistry;
import app.init.component.UtdidComponent;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

public class InitUtdidTask extends LifecycleTask<UtdidComponent> {
    // Hot-patch hook: a method id it supports is dispatched to the patch instead
    private static transient ISurgeon $surgeonFlag;

    public InitUtdidTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public UtdidComponent resolveTarget(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (UtdidComponent) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        // Null until something stores the component in this static field, and initialize then has
        // nothing to call.
        return ServiceRegistry.utdidComponent;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> param) {
        ISurgeon surgeon = $surgeonFlag;
        // For id "3" the patch receives {this, application, param} and the original lookup is
        // skipped as well, not just initUtdid.
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, param});
            return;
        }
        UtdidComponent target = resolveTarget(application);
        if (target != null) {
            target.initUtdid();
        }
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        // The dispatched result is cast to String, so a patch must return one or getName throws.
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitUtdid";
    }
}
