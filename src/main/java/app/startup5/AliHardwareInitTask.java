/*
 * Lifecycle task that runs init() on the AliHardware instance from ServiceRegistry.aliHardware.
 * initialize fetches the instance through getComponent and skips init() if it is null. Each of the
 * three methods checks the static $surgeonFlag under its own string id. If InstrumentAPI.support
 * accepts that id, the method returns surgeon$dispatch's result instead of running its body.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.init.base.LifecycleTask;
import app.init.component.AliHardware;
import app.init.registry.ServiceRegistry;
import java.util.HashMap;

public class AliHardwareInitTask extends LifecycleTask<AliHardware> {
    // Set by the hot-patch instrumentation; supported method ids are redirected to it.
    private static transient ISurgeon $surgeonFlag;

    public AliHardwareInitTask(@NonNull String name) {
        super(name);
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        // If a redirect for id "1" is accepted, the returned Object is cast to String, so the task
        // name then comes from the dispatch result.
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitAliHardware";
    }

    @Nullable
    public AliHardware getComponent(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (AliHardware) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        return ServiceRegistry.aliHardware;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, params});
            return;
        }
        // getComponent is called as an instance method here, so an override or a redirected id "2"
        // decides the instance that is initialized.
        AliHardware component = getComponent(application);
        if (component != null) {
            component.init();
        }
    }
}
