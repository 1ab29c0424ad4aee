/*
 * Starts the ZCacheService from ServiceRegistry.zCacheService during startup: initialize asks
 * findService for it and calls init() on a non-null result. The class declares no instance fields.
 * Its only field is the static $surgeonFlag; when InstrumentAPI.support accepts it, each method's
 * call goes to surgeon$dispatch with this and the arguments.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.base.LifecycleTask;
import app.init.registry.ServiceRegistry;
import app.init.component.ZCacheService;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

public class InitZCacheTask extends LifecycleTask<ZCacheService> {
    // Hotpatch hook, set by the Surgeon framework
    private static transient ISurgeon $surgeonFlag;

    public InitZCacheTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public ZCacheService findService(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (ZCacheService) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        return ServiceRegistry.zCacheService;
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitZCache";
    }

    @Override
    public void initialize(@NonNull Application context, @NonNull HashMap<String, Object> kvStorage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, context, kvStorage});
            // Without this return the default lookup and init() would also run after the
            // dispatched call.
            return;
        }
        ZCacheService zCacheService = findService(context);
        if (zCacheService != null) {
            zCacheService.init();
        }
    }
}
