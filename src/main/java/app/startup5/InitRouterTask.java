/*
 * Startup task that calls init() on the RouterComponent stored in ServiceRegistry.routerComponent.
 * getName, getInitializer and initialize all follow one check-then-dispatch shape on the static
 * ISurgeon. Any of them can therefore be replaced by a handler for its key while the others run
 * locally.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.init.base.LifecycleTask;
import app.init.component.RouterComponent;
import java.util.HashMap;
import app.init.registry.ServiceRegistry;

public class InitRouterTask extends LifecycleTask<RouterComponent> {
    /**
     * Static and shared by all instances; each method reads it into a local before the check.
     */
    private static transient ISurgeon $surgeonFlag;

    public InitRouterTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public RouterComponent getInitializer(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (RouterComponent) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        return ServiceRegistry.routerComponent;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> argMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, argMap});
            return;
        }
        RouterComponent initializer = getInitializer(application);
        // Example: support returns false for "3" and routerComponent is null, so initialize
        // returns without calling init().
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
        return "InitRouter";
    }
}
