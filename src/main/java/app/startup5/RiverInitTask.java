/*
 * Lifecycle task that runs init() on the River component from ServiceRegistry.river, or does
 * nothing when that field is null. getName returns "InitRiver". initialize obtains the instance
 * through getComponent, so each of the three methods keeps its own redirect point. For ids "1",
 * "2" and "3" the method checks InstrumentAPI.support against $surgeonFlag and, on acceptance,
 * returns surgeon$dispatch's result.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.init.base.LifecycleTask;
import app.init.component.River;
import app.init.registry.ServiceRegistry;
import java.util.HashMap;

public class RiverInitTask extends LifecycleTask<River> {
    // Set by the hot-patch instrumentation; supported method ids are redirected to it.
    private static transient ISurgeon $surgeonFlag;

    public RiverInitTask(@NonNull String name) {
        super(name);
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitRiver";
    }

    @Nullable
    public River getComponent(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (River) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        return ServiceRegistry.river;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            // The dispatch array order is receiver, application, params. A replacement must read
            // its arguments in that order.
            surgeon.surgeon$dispatch("3", new Object[]{this, application, params});
            return;
        }
        River component = getComponent(application);
        // init() runs only for a registered River. A null entry ends the task quietly.
        if (component != null) {
            component.init();
        }
    }
}
