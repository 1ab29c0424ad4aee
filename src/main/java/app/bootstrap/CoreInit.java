/*
 * Runs the basic launch step through a lazily created single instance, whose start method
 * initialises the launch monitor and then flushes the performance monitor.
 */
package app.bootstrap;

import app.launch2.DefaultLaunchTask;
import app.launch.LaunchMonitor;
import perf.PerfMonitor;

/**
 * 基础初始化
 */
public class CoreInit extends DefaultLaunchTask {
    private static CoreInit instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CoreInit getInstance() {
        if (instance == null) {
            instance = new CoreInit();
        }
        return instance;
    }

    private CoreInit() {
        // empty
    }

    public void start() {
        initDependencies();
    }

    /**
     * The launch monitor is initialised before the performance monitor is flushed.
     */
    private void initDependencies() {
        LaunchMonitor.init();
        PerfMonitor.getInstance().flush();
    }
}
