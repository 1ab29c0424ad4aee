/*
 * Lifecycle task that calls init() on the Rpc instance stored in ServiceRegistry.rpc. getName
 * returns "InitRPC". getComponent returns the registry field, which may be null. initialize chains
 * the two and skips init() on null. Each method first checks the static $surgeonFlag. When
 * InstrumentAPI.support accepts that method's id, the method defers entirely to surgeon$dispatch.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.init.base.LifecycleTask;
import app.init.component.Rpc;
import app.init.registry.ServiceRegistry;
import java.util.HashMap;

public class RpcInitTask extends LifecycleTask<Rpc> {
    // Set by the hot-patch instrumentation; supported method ids are redirected to it.
    private static transient ISurgeon $surgeonFlag;

    public RpcInitTask(@NonNull String name) {
        super(name);
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        // When id "1" is accepted, the task's name is whatever String the dispatch returns, not
        // "InitRPC".
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitRPC";
    }

    @Nullable
    public Rpc getComponent(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Rpc) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        return ServiceRegistry.rpc;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, params});
            return;
        }
        // Resolving through getComponent lets a redirected id "2" supply a different Rpc instance,
        // or null.
        Rpc component = getComponent(application);
        if (component != null) {
            component.init();
        }
    }
}
