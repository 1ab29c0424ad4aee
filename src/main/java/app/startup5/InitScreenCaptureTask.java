/*
 * Startup task that initializes the ScreenCaptureComponent held in
 * ServiceRegistry.screenCaptureComponent by calling init(). Each method tests
 * InstrumentAPI.support for its key on the static ISurgeon. When the test is true, the method
 * returns what surgeon$dispatch yields for this and the arguments, skipping the local body.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.init.base.LifecycleTask;
import app.init.component.ScreenCaptureComponent;
import java.util.HashMap;
import app.init.registry.ServiceRegistry;

public class InitScreenCaptureTask extends LifecycleTask<ScreenCaptureComponent> {
    private static transient ISurgeon $surgeonFlag;

    public InitScreenCaptureTask(@NonNull String name) {
        super(name);
    }

    @Nullable
    public ScreenCaptureComponent getInitializer(@NonNull Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (ScreenCaptureComponent) surgeon.surgeon$dispatch("2", new Object[]{this, application});
        }
        // Returned as stored; null when the registry field is unset.
        return ServiceRegistry.screenCaptureComponent;
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> argMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, argMap});
            return;
        }
        // Read through getInitializer, so a key "2" handler also controls which object init() runs
        // on.
        ScreenCaptureComponent initializer = getInitializer(application);
        if (null != initializer) {
            initializer.init();
        }
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // Used only when key "1" is not supported.
        return "InitScreenCapture";
    }
}
