/*
 * Starts the LTrafficService held in ServiceRegistry.lTrafficService as one named startup step.
 * initialize looks the service up through findService and calls init() on it; a null field means
 * the step quietly does nothing. Every method first consults the static $surgeonFlag. If
 * InstrumentAPI.support accepts it, surgeon$dispatch runs instead, and for the two returning
 * methods its result is cast to the declared type.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.base.LifecycleTask;
import app.init.registry.ServiceRegistry;
import app.init.component.LTrafficService;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

public class InitLTrafficTask extends LifecycleTask<LTrafficService> {
    // Hotpatch hook, set by the Surgeon framework
    private static transient ISurgeon $surgeonFlag;

    public InitLTrafficTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public LTrafficService findService(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            // The dispatch result must be an LTrafficService or null, or this cast throws
            // ClassCastException.
            return (LTrafficService) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        return ServiceRegistry.lTrafficService;
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitLTraffic";
    }

    @Override
    public void initialize(@NonNull Application context, @NonNull HashMap<String, Object> kvStorage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, context, kvStorage});
            return;
        }
        LTrafficService linkVisit = findService(context);
        if (linkVisit != null) {
            linkVisit.init();
        }
    }
}
