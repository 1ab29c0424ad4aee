/*
 * Runs startup through a LauncherStartup delegate. The only constructor, reached through
 * Builder.build, passes the Application and options to configure. start always calls initialize
 * before delegate.start, and each public method may be taken over by $surgeonFlag dispatch.
 */
package app.startup7;

import android.app.Application;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.concurrent.atomic.AtomicBoolean;

import app.launch4.LauncherStartup;
import launcher.LauncherOptions;

public class StartupManager implements StartupLifecycle {

    private static transient ISurgeon $surgeonFlag;

    /**
     * Static, so a second manager built later skips delegate.initialize but still configures and
     * starts its own delegate.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    private final StartupInitializer delegate = new LauncherStartup();

    private StartupManager(Application application, LauncherOptions config) {
        delegate.configure(application, config);
    }

    @Override
    public void initialize() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // Only the first caller to flip false to true runs delegate.initialize. Later callers
        // return at once, even while that run is still in progress.
        if (initialized.compareAndSet(false, true)) {
            delegate.initialize();
        }
    }

    @Override
    public void start() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        // Lets callers use start alone. If initialize already ran, this call does nothing.
        initialize();
        delegate.start();
    }

    public static class Builder {

        private static transient ISurgeon $surgeonFlag;

        private final Application application;
        private final LauncherOptions config;

        public Builder(Application application, LauncherOptions config) {
            this.application = application;
            this.config = config;
        }

        public StartupLifecycle build() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (StartupLifecycle) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return new StartupManager(application, config);
        }
    }
}
