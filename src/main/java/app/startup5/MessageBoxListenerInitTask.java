/*
 * Lifecycle task that calls initMessageBoxListener() on the MessagingComponent held in
 * ServiceRegistry.messagingComponent. RavenInitTask reads the same registry field but calls
 * initRaven() on it. Both tasks therefore act on one shared instance, each through a different
 * entry point. As in the other tasks, getName, getComponent and initialize check $surgeonFlag
 * first. An accepted id hands the call to surgeon$dispatch.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.init.base.LifecycleTask;
import app.init.component.MessagingComponent;
import app.init.registry.ServiceRegistry;
import java.util.HashMap;

public class MessageBoxListenerInitTask extends LifecycleTask<MessagingComponent> {
    // Set by the hot-patch instrumentation; supported method ids are redirected to it.
    private static transient ISurgeon $surgeonFlag;

    public MessageBoxListenerInitTask(@NonNull String name) {
        super(name);
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitMessageBoxListener";
    }

    @Nullable
    public MessagingComponent getComponent(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            // Id "2" returns the dispatch result cast to MessagingComponent. Returning null there
            // makes initialize skip initMessageBoxListener().
            return (MessagingComponent) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        return ServiceRegistry.messagingComponent;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, params});
            return;
        }
        MessagingComponent component = getComponent(application);
        // With a null component the message box listener is not set up, and no error is raised.
        if (component != null) {
            component.initMessageBoxListener();
        }
    }
}
