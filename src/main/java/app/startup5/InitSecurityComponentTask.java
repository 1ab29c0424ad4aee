/*
 * Startup task that calls setup() on the SecurityComponent held in
 * ServiceRegistry.securityComponent. getName, getInitializer and initialize each first ask
 * InstrumentAPI.support whether the static ISurgeon handles their key. If it does, they return
 * surgeon$dispatch's result for this and the arguments.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.init.base.LifecycleTask;
import app.init.component.SecurityComponent;
import java.util.HashMap;
import app.init.registry.ServiceRegistry;

public class InitSecurityComponentTask extends LifecycleTask<SecurityComponent> {
    /**
     * Copied to a local in each method, so the check and the dispatch see one reference.
     */
    private static transient ISurgeon $surgeonFlag;

    public InitSecurityComponentTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public SecurityComponent getInitializer(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (SecurityComponent) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        // InitSecurityComponentAsyncTask reads this same field and calls startAsync() on it.
        return ServiceRegistry.securityComponent;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> argMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, argMap});
            return;
        }
        // Going through getInitializer lets a key "2" handler change which component receives
        // setup(); a null result skips it.
        SecurityComponent initializer = getInitializer(application);
        if (null != initializer) {
            initializer.setup();
        }
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitSecurityComponent";
    }
}
