/*
 * Calls init(kvStorage) on the TLogService found in ServiceRegistry.tLogService, the same instance
 * the two TLog initializer tasks use. Unlike the other tasks here, the normal path hands the
 * framework's kvStorage map straight to the service. If InstrumentAPI.support accepts the static
 * $surgeonFlag, every method goes through surgeon$dispatch with this and its arguments instead.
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

public class InitTLogTask extends LifecycleTask<TLogService> {
    // Hotpatch hook, set by the Surgeon framework
    private static transient ISurgeon $surgeonFlag;

    public InitTLogTask(@NonNull String name) {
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
        return "InitTLog";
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
            // The map reference itself is passed along, so entries the service puts into it are
            // visible to other holders of kvStorage.
            tLogService.init(kvStorage);
        }
    }


}
