/*
 * Calls initInitializerAsync() on the TLogService in ServiceRegistry.tLogService. InitTLogTask and
 * InitTLogInitializerTask read the same field and call init(kvStorage) and initInitializer() on
 * it, so the three tasks drive one shared instance through different entry points. When
 * InstrumentAPI.support accepts the static $surgeonFlag, each method here passes this and its
 * arguments to surgeon$dispatch instead.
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

public class InitTLogInitializerAsyncTask extends LifecycleTask<TLogService> {
    // Hotpatch hook, set by the Surgeon framework
    private static transient ISurgeon $surgeonFlag;

    public InitTLogInitializerAsyncTask(@NonNull String name) {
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
        // The Async suffix keeps this name distinct from InitTLogInitializer, the other task
        // calling into the same service.
        return "InitTLogInitializerAsync";
    }

    @Override
    public void initialize(@NonNull Application context, @NonNull HashMap<String, Object> kvStorage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, context, kvStorage});
            return;
        }
        TLogService tLogService = findService(context);
        if (tLogService != null) {
            // Only this entry point is used here; kvStorage is not passed to it.
            tLogService.initInitializerAsync();
        }
    }
}
