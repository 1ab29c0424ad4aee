/*
 * Startup step that fetches the HbLocationService from ServiceRegistry.hbLocationService and calls
 * its init(), skipping the call if the field is null. Each of the three methods first checks the
 * class-wide $surgeonFlag. When InstrumentAPI.support accepts it, the method hands its arguments
 * to surgeon$dispatch and returns that result instead of running its own body.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.base.LifecycleTask;
import app.init.registry.ServiceRegistry;
import app.init.component.HbLocationService;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

public class InitHBLocationTask extends LifecycleTask<HbLocationService> {
    // Hotpatch hook, set by the Surgeon framework
    private static transient ISurgeon $surgeonFlag;

    public InitHBLocationTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public HbLocationService findService(@NonNull Application application) {
        // Read the static hook once so the support check and the dispatch below use the same
        // reference.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (HbLocationService) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        return ServiceRegistry.hbLocationService;
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // Fixed label; the name passed to the constructor is not read here.
        return "InitHBLocation";
    }

    @Override
    public void initialize(@NonNull Application context, @NonNull HashMap<String, Object> kvStorage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, context, kvStorage});
            return;
        }
        HbLocationService locationService = findService(context);
        if (locationService != null) {
            locationService.init();
        }
    }
}
