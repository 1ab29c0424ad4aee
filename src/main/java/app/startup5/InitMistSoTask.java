/*
 * Startup task whose initialize calls load() on the Mist object held in ServiceRegistry.mist. All
 * three methods share one pattern: read the static ISurgeon, ask InstrumentAPI.support about the
 * method's key, and either return surgeon$dispatch's result or fall through to the local body.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.init.base.LifecycleTask;
import app.init.component.Mist;
import java.util.HashMap;
import app.init.registry.ServiceRegistry;

public class InitMistSoTask extends LifecycleTask<Mist> {
    private static transient ISurgeon $surgeonFlag;

    public InitMistSoTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public Mist getInitializer(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            // The dispatched value is cast, so a handler must return a Mist or null or a
            // ClassCastException follows.
            return (Mist) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        return ServiceRegistry.mist;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> argMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, argMap});
            return;
        }
        // If neither the registry nor a key "2" handler supplies an object, load() is never
        // called.
        Mist initializer = getInitializer(application);
        if (null != initializer) {
            initializer.load();
        }
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitMistSo";
    }
}
