/*
 * Startup task that calls initLaunchBoost on the PreSharePreferenceAsync instance from
 * ServiceRegistry, the same field InitUserAgentAsyncTask and InitUserAgentMustTask read; each
 * method can be taken over by the hot-patch hook under ids "1" to "3".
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

public class InitUCLaunchBoostTask extends LifecycleTask<PreSharePreferenceAsync> {
    // Hot-patch hook: a method id it supports is dispatched to the patch instead
    private static transient ISurgeon $surgeonFlag;

    /**
     * getName ignores this argument and returns "InitUCLaunchBoost" unless id "1" is patched.
     */
    public InitUCLaunchBoostTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public PreSharePreferenceAsync resolveTarget(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (PreSharePreferenceAsync) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        // All three tasks on this field act on whatever instance it holds when each runs; nothing
        // here orders them.
        return ServiceRegistry.preSharePreferenceAsync;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> param) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, param});
            return;
        }
        PreSharePreferenceAsync target = resolveTarget(application);
        // Null means initLaunchBoost is skipped with no error or log.
        if (target != null) {
            target.initLaunchBoost();
        }
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitUCLaunchBoost";
    }
}
