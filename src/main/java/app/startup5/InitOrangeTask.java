/*
 * Starts the OrangeService stored in ServiceRegistry.orangeService as part of startup. initialize
 * looks it up through findService and calls init() on any non-null result. $surgeonFlag is static,
 * so one hook value covers every InitOrangeTask instance. Whenever InstrumentAPI.support accepts
 * it, each method sends this and its arguments to surgeon$dispatch and stops there.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.base.LifecycleTask;
import app.init.registry.ServiceRegistry;
import app.init.component.OrangeService;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

public class InitOrangeTask extends LifecycleTask<OrangeService> {
    // Hotpatch hook, set by the Surgeon framework
    private static transient ISurgeon $surgeonFlag;

    public InitOrangeTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public OrangeService findService(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (OrangeService) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        // Read fresh on each call, so a value set in the registry after construction is still
        // picked up.
        return ServiceRegistry.orangeService;
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitOrange";
    }

    @Override
    public void initialize(@NonNull Application context, @NonNull HashMap<String, Object> kvStorage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, context, kvStorage});
            return;
        }
        OrangeService orangeService = findService(context);
        if (orangeService != null) {
            orangeService.init();
        }
    }
}
