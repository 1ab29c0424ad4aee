/*
 * Lifecycle task that calls init() on the PreSharePreferenceAsync instance held in
 * ServiceRegistry.preSharePreferenceAsync. getComponent reads that field. initialize calls
 * getComponent and invokes init() only on a non-null result. getName returns
 * "InitPreSharePreferenceAsync". Each method first reads the static $surgeonFlag into a local.
 * When InstrumentAPI.support accepts the method's id, the method returns the surgeon$dispatch
 * result and skips its own body.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.init.base.LifecycleTask;
import app.init.component.PreSharePreferenceAsync;
import app.init.registry.ServiceRegistry;
import java.util.HashMap;

public class PreSharePreferenceAsyncInitTask extends LifecycleTask<PreSharePreferenceAsync> {
    // Set by the hot-patch instrumentation; supported method ids are redirected to it.
    private static transient ISurgeon $surgeonFlag;

    public PreSharePreferenceAsyncInitTask(@NonNull String name) {
        super(name);
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitPreSharePreferenceAsync";
    }

    @Nullable
    public PreSharePreferenceAsync getComponent(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            // For id "2" the array passed is {this, application}. The result is cast to
            // PreSharePreferenceAsync and may be null.
            return (PreSharePreferenceAsync) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        return ServiceRegistry.preSharePreferenceAsync;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, params});
            return;
        }
        PreSharePreferenceAsync component = getComponent(application);
        // A null result here is not an error: initialize returns without calling init().
        if (component != null) {
            component.init();
        }
    }
}
