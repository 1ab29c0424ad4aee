/*
 * Builds and drives cold-start task scheduling. configure builds a DAG runner from a task provider
 * loaded by reflection and a strategy loaded for the application, then publishes its scheduler and
 * options on LauncherRuntime. It also routes activity events to that scheduler through an
 * ActivityMonitor. initialize adjusts the UTDevice collect delay and lowers thread priority by
 * process name, and start launches the scheduler. configure must run first: initialize returns
 * early without it, and start and the activity and page callbacks dereference dagRunner.
 */
package app.launch4;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.taobao.android.job.core.task.g_2;
import com.taobao.android.launcher.common.LauncherRuntime;
import com.ut.device.UTDevice;

import java.util.ArrayList;
import java.util.List;

import app.executor.AltriaXTracker;
import app.lifecycle4.ActivityLifecycleRouter;
import app.lifecycle4.OnceActivityHandler;
import app.startup7.StartupInitializer;
import app.strategy.DagColdStartStrategy;

import config.AltriaXConfig;

import dag.RequestCallback2;

import dagconfig.DagOptions;
import strategy.StrategyResult;

import launcher.LauncherOptions;

import me.ele.altriax.launcher.impl.QueuedTaskDeffer;
import me.ele.altriax.launcher.impl.WrappingTaskFactory;

public class LauncherStartup implements StartupInitializer, OnceActivityHandler.ActivityReadyCallback, ActivityLifecycleRouter.PageTracker {

    /**
     * Skip list given to OnceActivityHandler; it starts empty.
     */
    private List<String> processNames = new ArrayList<>();
    private RequestCallback2 dagRunner;
    private LauncherOptions startupContext;
    private ForegroundWatcher foregroundWatcher;
    private ActivityMonitor lifecycleMonitor;

    /**
     * Instantiates the named class through its no-arg constructor. A missing class or a failed
     * instantiation is printed and yields null, so DagOptions may receive a null provider.
     */
    private g_2<String, Void> createColdTaskProvider() {
        String hbColdTaskProvider = "me.ele.hb.launch.impl.HBColdTaskProvider";
        try {
            Class<?> providerClass = Class.forName(hbColdTaskProvider);
            try {
                return (g_2<String, Void>) providerClass.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void configure(@NonNull Application application, @NonNull LauncherOptions context) {
        startupContext = context;
        LauncherRuntime.init(application, context);

        WrappingTaskFactory factory = new WrappingTaskFactory();
        g_2<String, Void> taskProvider = createColdTaskProvider();
        QueuedTaskDeffer<String, Void> dispatcher = new QueuedTaskDeffer<>();

        StrategyResult<String> strategyResult = DagColdStartStrategy.loadStrategy(application);
        // Logs the concrete strategy class chosen, to show which DAG variant this launch uses.
        AltriaXTracker.log("AltriaX", AltriaXTracker.format("AltriaX", "DAG class", null, strategyResult.getClass().getSimpleName()));
        DagOptions options = new DagOptions.Builder(factory, taskProvider, strategyResult)
                .setName("default")
                .setDispatcher(dispatcher)
                .build();
        dagRunner = RequestCallback2.create(context.appVersion, options);
        // Published so code outside this class can reach the same scheduler and options.
        LauncherRuntime.scheduler = dagRunner.getScheduler();
        LauncherRuntime.dagOptions = options;

        foregroundWatcher = new ForegroundWatcher();
        // Only a transition into the foreground is forwarded; false is ignored.
        foregroundWatcher.listener = newState -> {
            if (newState) {
                dagRunner.getScheduler().onForeground();
            }
        };
        // The monitor calls foregroundWatcher.register once, on its first foreground change.
        lifecycleMonitor = new ActivityMonitor(foregroundWatcher, application);
        OnceActivityHandler onceActivityStarted = new OnceActivityHandler();

        onceActivityStarted.setSkipNames(processNames);
        // add handler
        onceActivityStarted.setCallback(this);
        // Added before the router, so each activity creation reaches OnceActivityHandler first.
        lifecycleMonitor.addListener(onceActivityStarted);

        ActivityLifecycleRouter router = new ActivityLifecycleRouter();
        router.setPageTracker(this);
        lifecycleMonitor.addListener(router);

        // Callbacks are installed only now, after both listeners are in place.
        lifecycleMonitor.register();
        AltriaXConfig.init();
    }

    @Override
    public void initialize() {
        if (startupContext == null) {
            return;
        }
        // Sets the delay to 60 * 1000 = 60000, then sets the same value again on the handler 25 +
        // 1208 = 1233 ms later.
        UTDevice.setCollectDelayTime(60 * 1000);
        if (startupContext.handler != null) {
            startupContext.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UTDevice.setCollectDelayTime(60 * 1000);
                }
            }, 25 + 1208);
        }

        // Lower the thread priority in auxiliary processes.
        if (!TextUtils.isEmpty(startupContext.appVersion)) {

            // appVersion is matched here as a process name. The checks are independent ifs, so a
            // name matching several applies each in turn and keeps the last. For example, a name
            // with both "channel" and "safemode" gets 15, then 19. Only the calling thread's
            // priority changes, and 19 is Android's lowest.
            String currentProcessName = startupContext.appVersion;
            if (currentProcessName.contains("channel")) {
                Process.setThreadPriority(15);
            }
            if (currentProcessName.contains("wml")) {
                Process.setThreadPriority(19);
            }
            if (currentProcessName.contains("sandboxed_process")) {
                Process.setThreadPriority(19);
            }
            if (currentProcessName.contains("sandboxed_privilege_process")) {
                Process.setThreadPriority(19);
            }
            if (currentProcessName.contains("gpu_process")) {
                Process.setThreadPriority(19);
            }
            if (currentProcessName.contains("PcdnLiveService")) {
                Process.setThreadPriority(19);
            }
            if (currentProcessName.contains("safemode")) {
                Process.setThreadPriority(19);
            }
        }
    }
    
    @Override
    public void start() {
        // Needs configure to have built dagRunner.
        dagRunner.getScheduler().start(LauncherRuntime.application);
    }

    @Override
    public void onActivityReady(@NonNull Activity activity, @NonNull Bundle savedInstanceState) {
        // Reached through OnceActivityHandler, which calls back at most as its own rules allow.
        dagRunner.getScheduler().onActivityCreated(activity);
    }

    @Override
    public void onPageEnter(@NonNull Activity activity) {
        stopDelayedTasks();
    }

    @Override
    public void onPageExit(@NonNull Activity activity) {
        // Leaving a page stops delayed tasks and then runs them, while entering one only stops
        // them.
        stopDelayedTasks();
        runDelayedTasks();
    }

    public void stopDelayedTasks() {
        dagRunner.getScheduler().stopDelayedTasks();
    }
    
    public void runDelayedTasks() {
        dagRunner.getScheduler().runDelayedTasks();
    }
}
