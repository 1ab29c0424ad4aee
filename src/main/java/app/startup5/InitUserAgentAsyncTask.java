/*
 * Startup task that calls initUserAgentAsync on the PreSharePreferenceAsync instance kept in
 * ServiceRegistry, shared with InitUCLaunchBoostTask and InitUserAgentMustTask; the hot-patch hook
 * can replace getName, resolveTarget or initialize under ids "1", "2" and "3".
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

public class InitUserAgentAsyncTask extends LifecycleTask<PreSharePreferenceAsync> {
    // Hot-patch hook: a method id it supports is dispatched to the patch instead
    private static transient ISurgeon $surgeonFlag;

    public InitUserAgentAsyncTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public PreSharePreferenceAsync resolveTarget(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            // The patch receives {this, application}, and a non-PreSharePreferenceAsync result
            // makes the cast throw.
            return (PreSharePreferenceAsync) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        return ServiceRegistry.preSharePreferenceAsync;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> param) {
        ISurgeon surgeon = $surgeonFlag;
        // A supported id "3" sends {this, application, param} to the patch and returns, so neither
        // the lookup nor initUserAgentAsync runs.
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, param});
            return;
        }
        PreSharePreferenceAsync target = resolveTarget(application);
        // Only a non-null instance is used; before registration this task quietly does nothing.
        if (target != null) {
            target.initUserAgentAsync();
        }
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitUserAgentAsync";
    }
}
