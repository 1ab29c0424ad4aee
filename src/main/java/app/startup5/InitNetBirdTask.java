/*
 * Startup task whose initialize calls connect() on the NetworkComponent held in
 * ServiceRegistry.networkComponent. Every method first consults InstrumentAPI.support for its key
 * against the static ISurgeon. If the key is covered, the method forwards this and its arguments
 * to surgeon$dispatch and returns early.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.init.base.LifecycleTask;
import app.init.component.NetworkComponent;
import java.util.HashMap;
import app.init.registry.ServiceRegistry;

public class InitNetBirdTask extends LifecycleTask<NetworkComponent> {
    private static transient ISurgeon $surgeonFlag;

    public InitNetBirdTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public NetworkComponent getInitializer(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            // The handler's result is cast, so any value that is not a NetworkComponent throws
            // ClassCastException.
            return (NetworkComponent) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        return ServiceRegistry.networkComponent;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> argMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, argMap});
            return;
        }
        // Fetched via getInitializer, so a key "2" handler also chooses which component connects;
        // a null result skips connect().
        NetworkComponent initializer = getInitializer(application);
        if (null != initializer) {
            initializer.connect();
        }
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // Fixed name, used when key "1" has no handler.
        return "InitNetBird";
    }
}
