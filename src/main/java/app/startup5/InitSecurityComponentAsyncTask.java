/*
 * Startup task that calls startAsync() on the SecurityComponent in
 * ServiceRegistry.securityComponent, the same field InitSecurityComponentTask uses for setup().
 * Each method checks InstrumentAPI.support on the static ISurgeon for its key. When the key is
 * supported, the method forwards this and the arguments to surgeon$dispatch instead of running
 * locally.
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

public class InitSecurityComponentAsyncTask extends LifecycleTask<SecurityComponent> {
    private static transient ISurgeon $surgeonFlag;

    public InitSecurityComponentAsyncTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public SecurityComponent getInitializer(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (SecurityComponent) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        // This is the same field InitSecurityComponentTask reads. When it is null, both tasks skip
        // their call unless a key "2" handler supplies an object.
        return ServiceRegistry.securityComponent;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> argMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, argMap});
            return;
        }
        SecurityComponent initializer = getInitializer(application);
        if (null != initializer) {
            initializer.startAsync();
        }
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // Fixed name, used when key "1" has no handler.
        return "InitSecurityComponentAsync";
    }
}
