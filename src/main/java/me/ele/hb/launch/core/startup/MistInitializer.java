/*
 * Provides a singleton launch task that can preload the Mist node class and configures `Dynamic`
 * with a Mist config at most once; `init` only delegates to `initMist`.
 */
package me.ele.hb.launch.core.startup;

import com.lorrezo.android.mist.flex.node.DisplayFlexNode;

import java.util.concurrent.atomic.AtomicInteger;

import app.config4.AppContext2;
import app.executor.Logger2;
import app.executor.TraceSection;
import app.launch2.DefaultLaunchTask;
import me.ele.lpd.dynamiclib.Dynamic;
import me.ele.lpd.dynamiclib.config.DynamicConfig;

public class MistInitializer extends DefaultLaunchTask {

    /**
     * Shared once-only flag: 0 until the first `initMist` call claims it by setting it to 1; it is
     * not reset here.
     */
    public static final AtomicInteger initialized = new AtomicInteger(0);

    // Loads and initializes the Mist node class ahead of its first use.
    public void preloadMistClass() {
        try {
            // Passing true makes the class's static initializers run now rather than at first use;
            // any failure is only logged.
            Class.forName(DisplayFlexNode.class.getName(), true, application.getClassLoader());
        } catch (Throwable t) {
            Logger2.log(t.getMessage());
        }
    }

    public void initMist() {
        // compareAndSet lets exactly one caller, even across threads, run the setup; the flag
        // stays 1 even if setup throws, so a failed setup is not retried.
        if (initialized.compareAndSet(0, 1)) {
            Logger2.log("MistDelegateX innerRun >>");
            TraceSection.beginSection("Mist");
            try {
                Dynamic.getInstance().setMistConfig(new DynamicConfig().setup(AppContext2.getApplication()));
                Logger2.log("mist init success");
            } catch (Throwable t) {
                Logger2.log(t.getMessage());
            }
            TraceSection.endSection();
            Logger2.log("MistDelegateX innerRun <<");
        }
    }

    private MistInitializer() {
    }

    private static class Holder {
        static MistInitializer instance = new MistInitializer();
    }

    public static MistInitializer getInstance() {
        return MistInitializer.Holder.instance;
    }

    public void init() {
        initMist();
    }
}
