/*
 * Runs the init() step of the component stored in ServiceRegistry.aliprivacyComponent as one named
 * startup task. Every public method first asks InstrumentAPI.support whether the static ISurgeon
 * covers that method's key. When it does, this and the method's arguments go to surgeon$dispatch
 * and the local body is skipped; otherwise the plain code runs.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.init.base.LifecycleTask;
import app.init.component.AliprivacyComponent;
import java.util.HashMap;
import app.init.registry.ServiceRegistry;

public class InitAliprivacyTask extends LifecycleTask<AliprivacyComponent> {
    /**
     * Each method copies this into a local first, so the support check and the dispatch act on the
     * same reference.
     */
    private static transient ISurgeon $surgeonFlag;

    public InitAliprivacyTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public AliprivacyComponent getInitializer(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (AliprivacyComponent) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        // Can be null when the registry field is unset; initialize then does nothing.
        return ServiceRegistry.aliprivacyComponent;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> argMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, argMap});
            return;
        }
        AliprivacyComponent initializer = getInitializer(application);
        if (null != initializer) {
            initializer.init();
        }
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitAliprivacy";
    }
}
