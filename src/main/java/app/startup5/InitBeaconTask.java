/*
 * Startup task that initializes the BeaconComponent from ServiceRegistry.beaconComponent by
 * calling init(). Each method reads the static ISurgeon, and when InstrumentAPI.support accepts
 * the method's key the call is forwarded to surgeon$dispatch with this plus the arguments,
 * bypassing the local code.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.init.base.LifecycleTask;
import app.init.component.BeaconComponent;
import java.util.HashMap;
import app.init.registry.ServiceRegistry;

public class InitBeaconTask extends LifecycleTask<BeaconComponent> {
    private static transient ISurgeon $surgeonFlag;

    public InitBeaconTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public BeaconComponent getInitializer(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (BeaconComponent) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        // Null when the registry field is unset.
        return ServiceRegistry.beaconComponent;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> argMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, argMap});
            return;
        }
        // Goes through getInitializer, so a key "2" handler also governs which component is
        // initialized.
        BeaconComponent initializer = getInitializer(application);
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
        // Fixed task name, used only when key "1" is not supported.
        return "InitBeacon";
    }
}
