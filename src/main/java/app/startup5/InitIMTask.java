/*
 * Extends LifecycleTask with IMService2 as its service type. initialize asks findService for the
 * instance and starts it only when one is present. None of the three methods keeps instance state.
 * The only shared state is the static $surgeonFlag: when InstrumentAPI.support accepts it, it
 * takes over a method by receiving this plus that method's arguments through surgeon$dispatch.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.base.LifecycleTask;
import app.init.registry.ServiceRegistry;
import app.init.component.IMService2;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

/**
 * Startup task that runs init() on the IMService2 held in ServiceRegistry.imService2.
 */
public class InitIMTask extends LifecycleTask<IMService2> {
    // Hotpatch hook, set by the Surgeon framework
    private static transient ISurgeon $surgeonFlag;

    public InitIMTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public IMService2 findService(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (IMService2) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        // The application argument is only forwarded to the dispatch above; the normal path reads
        // the field directly.
        return ServiceRegistry.imService2;
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitIM";
    }

    @Override
    public void initialize(@NonNull Application context, @NonNull HashMap<String, Object> kvStorage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, context, kvStorage});
            return;
        }
        // Outside dispatch, kvStorage is left untouched by this task.
        IMService2 imService = findService(context);
        if (imService != null) {
            imService.init();
        }
    }
}
