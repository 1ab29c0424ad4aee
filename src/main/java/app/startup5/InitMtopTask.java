/*
 * Startup task that calls init() on the MtopComponent from ServiceRegistry.mtopComponent. Each
 * method checks InstrumentAPI.support on the static ISurgeon for its key: "1" for getName, "2" for
 * getInitializer and "3" for initialize. When the key is supported, the method returns
 * surgeon$dispatch's result instead.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.init.base.LifecycleTask;
import app.init.component.MtopComponent;
import java.util.HashMap;
import app.init.registry.ServiceRegistry;

public class InitMtopTask extends LifecycleTask<MtopComponent> {
    private static transient ISurgeon $surgeonFlag;

    public InitMtopTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public MtopComponent getInitializer(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (MtopComponent) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        // Null if the registry field is unset, which initialize treats as nothing to do.
        return ServiceRegistry.mtopComponent;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> argMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            // A key "3" handler receives application and argMap, and the local init() path does
            // not run at all.
            surgeon.surgeon$dispatch("3", new Object[]{this, application, argMap});
            return;
        }
        MtopComponent initializer = getInitializer(application);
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
        return "InitMtop";
    }
}
