/*
 * Runs init() on the HomeBizService found in ServiceRegistry.homeBizService during startup.
 * initialize calls findService, which reads the registry field at call time, so the service must
 * be stored there before this task runs or the step does nothing. When InstrumentAPI.support
 * accepts the static $surgeonFlag, each method forwards this and its arguments to surgeon$dispatch
 * instead.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.base.LifecycleTask;
import app.init.registry.ServiceRegistry;
import app.init.component.HomeBizService;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

public class InitHomeBizTask extends LifecycleTask<HomeBizService> {
    // Hotpatch hook, set by the Surgeon framework
    private static transient ISurgeon $surgeonFlag;

    public InitHomeBizTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public HomeBizService findService(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (HomeBizService) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        return ServiceRegistry.homeBizService;
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitHomeBiz";
    }

    @Override
    public void initialize(@NonNull Application context, @NonNull HashMap<String, Object> kvStorage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, context, kvStorage});
            // Return here so the dispatched code fully replaces both the lookup and init().
            return;
        }
        HomeBizService homeBizService = findService(context);
        // A null registry field is skipped without error.
        if (homeBizService != null) {
            homeBizService.init();
        }
    }
}
