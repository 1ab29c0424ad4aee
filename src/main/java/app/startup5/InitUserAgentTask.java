package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.base.LifecycleTask;
import app.init.registry.ServiceRegistry;
import app.init.component.PreSharePreferenceAsync;

import java.util.HashMap;

/**
 * The user agent of a process other than the main one (the windmill plan names it): set in place,
 * as InitUserAgentMust does in the main process; a null registry field makes this a no-op.
 */
public class InitUserAgentTask extends LifecycleTask<PreSharePreferenceAsync> {

    public InitUserAgentTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public PreSharePreferenceAsync resolveTarget(@NonNull Application application) {
        return ServiceRegistry.preSharePreferenceAsync;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> param) {
        PreSharePreferenceAsync target = resolveTarget(application);
        if (target != null) {
            target.initUserAgentMust();
        }
    }

    @Override
    public String getName() {
        return "InitUserAgent";
    }
}
