/*
 * Startup task that calls initUserAgentMust on the PreSharePreferenceAsync instance from
 * ServiceRegistry, the field InitUserAgentAsyncTask and InitUCLaunchBoostTask also read; each
 * method yields to the hot-patch hook for its id ("1" name, "2" lookup, "3" initialize).
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.base.LifecycleTask;
import app.init.registry.ServiceRegistry;
import app.init.component.PreSharePreferenceAsync;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

public class InitUserAgentMustTask extends LifecycleTask<PreSharePreferenceAsync> {
    // Hot-patch hook: a method id it supports is dispatched to the patch instead
    private static transient ISurgeon $surgeonFlag;

    public InitUserAgentMustTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public PreSharePreferenceAsync resolveTarget(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (PreSharePreferenceAsync) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        // Read fresh on each call, so registering the instance any time before initialize runs is
        // enough.
        return ServiceRegistry.preSharePreferenceAsync;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> param) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, param});
            return;
        }
        // Going through the overridable lookup lets a patch of id "2" supply a different instance,
        // or null to skip the call.
        PreSharePreferenceAsync target = resolveTarget(application);
        // initUserAgentMust is called only when an instance exists; there is no fallback when it
        // is missing.
        if (target != null) {
            target.initUserAgentMust();
        }
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitUserAgentMust";
    }
}
