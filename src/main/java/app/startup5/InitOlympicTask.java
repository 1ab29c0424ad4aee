/*
 * Calls init() on the OlympicService from ServiceRegistry.olympicService when the startup
 * framework runs this task. The flow is initialize, then findService, then init, with a null check
 * between the last two, so an unset registry field leaves the step a no-op. Each method can be
 * taken over as a whole: when InstrumentAPI.support accepts the static $surgeonFlag,
 * surgeon$dispatch receives this and the arguments, and its outcome is used.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.base.LifecycleTask;
import app.init.registry.ServiceRegistry;
import app.init.component.OlympicService;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

public class InitOlympicTask extends LifecycleTask<OlympicService> {
    // Hotpatch hook, set by the Surgeon framework
    private static transient ISurgeon $surgeonFlag;

    public InitOlympicTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public OlympicService findService(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (OlympicService) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        return ServiceRegistry.olympicService;
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // Example: new InitOlympicTask("x").getName() yields "InitOlympic" when no hook applies.
        return "InitOlympic";
    }

    @Override
    public void initialize(@NonNull Application context, @NonNull HashMap<String, Object> kvStorage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, context, kvStorage});
            return;
        }
        OlympicService olympicService = findService(context);
        if (olympicService != null) {
            olympicService.init();
        }
    }
}
