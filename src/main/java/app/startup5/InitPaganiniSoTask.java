/*
 * Starts the PaganiniSoService registered in ServiceRegistry.paganiniSoService: initialize fetches
 * it through findService and calls init() if it exists. findService and getName return values,
 * while initialize returns nothing. All three can be redirected when InstrumentAPI.support accepts
 * the class-wide $surgeonFlag; surgeon$dispatch then gets this and the arguments, and the method's
 * own body is skipped.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.base.LifecycleTask;
import app.init.registry.ServiceRegistry;
import app.init.component.PaganiniSoService;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

public class InitPaganiniSoTask extends LifecycleTask<PaganiniSoService> {
    // Hotpatch hook, set by the Surgeon framework
    private static transient ISurgeon $surgeonFlag;

    /**
     * The name goes to LifecycleTask; getName below does not use it.
     */
    public InitPaganiniSoTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public PaganiniSoService findService(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (PaganiniSoService) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        return ServiceRegistry.paganiniSoService;
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitPaganiniSo";
    }

    @Override
    public void initialize(@NonNull Application context, @NonNull HashMap<String, Object> kvStorage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, context, kvStorage});
            return;
        }
        // Null means no service was registered; the step then ends without calling init().
        PaganiniSoService paganiniSoService = findService(context);
        if (paganiniSoService != null) {
            paganiniSoService.init();
        }
    }
}
