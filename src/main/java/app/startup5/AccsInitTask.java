/*
 * Lifecycle task that initializes the Accs component registered in ServiceRegistry. initialize
 * asks getComponent for the instance and calls init() on it, doing nothing when
 * ServiceRegistry.accs is null. getName returns the fixed task name. Each method first checks the
 * static $surgeonFlag with its own id ("1", "2" or "3"). When InstrumentAPI.support accepts that
 * id, the method passes an Object[] to surgeon$dispatch and uses that result instead of its own
 * body. The array holds this first, then the method's arguments in order.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.init.base.LifecycleTask;
import app.init.component.Accs;
import app.init.registry.ServiceRegistry;
import java.util.HashMap;

public class AccsInitTask extends LifecycleTask<Accs> {
    // Set by the hot-patch instrumentation; supported method ids are redirected to it.
    private static transient ISurgeon $surgeonFlag;

    public AccsInitTask(@NonNull String name) {
        super(name);
    }

    @Override
    public String getName() {
        // The static field is copied to a local once, so the support check and the dispatch below
        // use the same reference.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitAccs";
    }

    @Nullable
    public Accs getComponent(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Accs) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        return ServiceRegistry.accs;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, params});
            return;
        }
        // This goes through getComponent rather than reading ServiceRegistry.accs directly, so a
        // redirect on id "2" also changes which instance gets init(). On this path params is only
        // forwarded to dispatch and otherwise unused.
        Accs component = getComponent(application);
        if (component != null) {
            component.init();
        }
    }
}
