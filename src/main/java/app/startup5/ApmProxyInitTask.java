/*
 * Lifecycle task that initializes the ApmProxy component from ServiceRegistry.apmProxy by calling
 * its init(). getName returns "InitAPMProxy". getComponent reads the registry field. initialize
 * calls getComponent and invokes init() only on a non-null result. The static $surgeonFlag is
 * checked first in every method. An accepted id sends {this, …arguments} to surgeon$dispatch, and
 * that result replaces the method's own behaviour.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.init.base.LifecycleTask;
import app.init.component.ApmProxy;
import app.init.registry.ServiceRegistry;
import java.util.HashMap;

public class ApmProxyInitTask extends LifecycleTask<ApmProxy> {
    // Set by the hot-patch instrumentation; supported method ids are redirected to it.
    private static transient ISurgeon $surgeonFlag;

    public ApmProxyInitTask(@NonNull String name) {
        super(name);
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitAPMProxy";
    }

    @Nullable
    public ApmProxy getComponent(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (ApmProxy) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        return ServiceRegistry.apmProxy;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> params) {
        ISurgeon surgeon = $surgeonFlag;
        // Dispatch for id "3" receives {this, application, params}. The early return keeps the
        // local init() path from also running.
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, params});
            return;
        }
        // The params map is ignored on this path. Only a redirected initialize receives it.
        ApmProxy component = getComponent(application);
        if (component != null) {
            component.init();
        }
    }
}
