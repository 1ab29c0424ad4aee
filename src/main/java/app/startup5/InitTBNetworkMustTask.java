/*
 * Runs init() on the TbNetworkComponent from ServiceRegistry.tbNetworkComponent as a startup task.
 * initialize fetches the component through findService, whose registry read happens at call time,
 * and calls init() only on a non-null result. Every method copies the static $surgeonFlag to a
 * local. If InstrumentAPI.support accepts it, surgeon$dispatch receives this and the arguments and
 * the method's own body does not run.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.base.LifecycleTask;
import app.init.registry.ServiceRegistry;
import app.init.component.TbNetworkComponent;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

public class InitTBNetworkMustTask extends LifecycleTask<TbNetworkComponent> {
    // Hotpatch hook, set by the Surgeon framework
    private static transient ISurgeon $surgeonFlag;

    public InitTBNetworkMustTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public TbNetworkComponent findService(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (TbNetworkComponent) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        // Can return null; callers must check before use, as initialize does.
        return ServiceRegistry.tbNetworkComponent;
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // Returned as is, unaffected by the name given to the constructor.
        return "InitTBNetworkMust";
    }

    @Override
    public void initialize(@NonNull Application context, @NonNull HashMap<String, Object> kvStorage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            // No lookup follows a dispatched call, so init() is left to the dispatched code.
            surgeon.surgeon$dispatch("3", new Object[]{this, context, kvStorage});
            return;
        }
        TbNetworkComponent networkComponent = findService(context);
        if (networkComponent != null) {
            networkComponent.init();
        }
    }
}
