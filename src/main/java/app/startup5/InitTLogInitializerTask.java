/*
 * Calls initInitializer() on the TLogService held in ServiceRegistry.tLogService, the same field
 * the other TLog tasks read. initialize looks it up through findService and makes the call only
 * when the field is non-null, so an unset registry turns the step into a no-op. The static
 * $surgeonFlag lets InstrumentAPI.support route any of the three methods to surgeon$dispatch,
 * which then gets this and the arguments.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.base.LifecycleTask;
import app.init.registry.ServiceRegistry;
import app.init.component.TLogService;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

public class InitTLogInitializerTask extends LifecycleTask<TLogService> {
    // Hotpatch hook, set by the Surgeon framework
    private static transient ISurgeon $surgeonFlag;

    public InitTLogInitializerTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public TLogService findService(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (TLogService) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        return ServiceRegistry.tLogService;
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitTLogInitializer";
    }

    @Override
    public void initialize(@NonNull Application context, @NonNull HashMap<String, Object> kvStorage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, context, kvStorage});
            return;
        }
        // Each run calls initInitializer() again; nothing here tracks earlier calls.
        TLogService tLogService = findService(context);
        if (tLogService != null) {
            tLogService.initInitializer();
        }

    }
}
