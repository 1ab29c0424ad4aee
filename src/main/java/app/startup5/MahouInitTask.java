/*
 * Lifecycle task that calls init() on the Mahou component stored in ServiceRegistry.mahou, or does
 * nothing when that field is null. The three methods chain as initialize → getComponent → init().
 * getName supplies the fixed name "InitMahou". Each method can be replaced independently at run
 * time: it consults $surgeonFlag under the ids "1", "2" and "3" and returns surgeon$dispatch's
 * result when InstrumentAPI.support accepts.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.init.base.LifecycleTask;
import app.init.component.Mahou;
import app.init.registry.ServiceRegistry;
import java.util.HashMap;

public class MahouInitTask extends LifecycleTask<Mahou> {
    // Set by the hot-patch instrumentation; supported method ids are redirected to it.
    private static transient ISurgeon $surgeonFlag;

    public MahouInitTask(@NonNull String name) {
        super(name);
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitMahou";
    }

    @Nullable
    public Mahou getComponent(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        // The application argument is not used by the local body. It appears only in the dispatch
        // array {this, application}.
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Mahou) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        return ServiceRegistry.mahou;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, params});
            return;
        }
        Mahou component = getComponent(application);
        // Skipping a null component means initialize never throws NullPointerException when the
        // registry field is unset.
        if (component != null) {
            component.init();
        }
    }
}
