package dag;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.taobao.android.job.core.task.ExecutionResult;
import com.taobao.android.job.core.task.ExecutionResultList;
import com.taobao.android.job.core.task.e_2;

import java.util.concurrent.atomic.AtomicBoolean;

import app.executor.AltriaXTracker;
import channel.AttachChannel;
import dagconfig.DagOptions;

/**
 * Runs the launch graph of one process: each stage of the plan when the start reaches it.
 */
public final class RequestCallback2 {

    /** A stage of the plan: fills a channel with its tasks. */
    private interface StageGenerator {
        void generate(AttachChannel<String> channel);
    }

    private final Scheduler scheduler;

    private RequestCallback2(String processName, DagOptions options) {
        scheduler = new Scheduler(processName, options);
    }

    public static RequestCallback2 create(String processName, DagOptions options) {
        return new RequestCallback2(processName, options);
    }

    public Scheduler getScheduler() {
        return scheduler;
    }

    public static final class Scheduler {

        private static final long[] IDLE_DELAYS = {2000, 5000, 10000, 15000, 30000};

        private final String processName;
        private final DagOptions options;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final AtomicBoolean firstActivity = new AtomicBoolean(false);
        private final AtomicBoolean bootFinished = new AtomicBoolean(false);
        private volatile boolean delayedStopped;

        Scheduler(String processName, DagOptions options) {
            this.processName = processName;
            this.options = options;
        }

        /**
         * The main process runs the launch, attach and create stages now and the idle ones when
         * the main thread is first idle and 2, 5, 10, 15 and 30 seconds later; the channel process
         * runs its attach stage.
         */
        public void start(Application application) {
            if (!application.getPackageName().equals(processName)) {
                if (processName != null && processName.endsWith(":channel")) {
                    runStage("channelAttach", options.strategy::genChannelAttach);
                }
                return;
            }
            runStage("mainLaunch", options.strategy::genMainLaunch);
            runStage("mainAttachHead", options.strategy::genMainAttachHead);
            runStage("mainAttachTail", options.strategy::genMainAttachTail);
            runStage("mainCreate", options.strategy::genMainCreate);
            Looper.getMainLooper().getQueue().addIdleHandler(() -> {
                runStage("mainIdle", options.strategy::genMainIdle);
                return false;
            });
            StageGenerator[] idle = {options.strategy::genMainIdle2s, options.strategy::genMainIdle5s,
                    options.strategy::genMainIdle10s, options.strategy::genMainIdle15s,
                    options.strategy::genMainIdle30s};
            for (int i = 0; i < idle.length; i++) {
                final StageGenerator stage = idle[i];
                final String name = "mainIdle" + IDLE_DELAYS[i] / 1000 + "s";
                handler.postDelayed(() -> runStage(name, stage), IDLE_DELAYS[i]);
            }
        }

        public void onActivityCreated(Activity activity) {
            if (firstActivity.compareAndSet(false, true)) {
                runStage("mainFirstActivity", options.strategy::genMainFirstActivity);
            }
        }

        /** The first time the app comes to the foreground, its boot has finished. */
        public void onForeground() {
            if (bootFinished.compareAndSet(false, true)) {
                runStage("mainBootFinished", options.strategy::genMainBootFinished);
            }
        }

        public void stopDelayedTasks() {
            delayedStopped = true;
        }

        /** Runs the tasks held back for later, level 0 before level 1. */
        public void runDelayedTasks() {
            delayedStopped = false;
            if (options.dispatcher == null) {
                return;
            }
            for (int level = 0; level <= 1 && !delayedStopped; level++) {
                e_2<String, Void> task;
                while (!delayedStopped && (task = options.dispatcher.a(level)) != null) {
                    options.decorator.decorate(task).execute();
                }
            }
        }

        private void runStage(String stage, StageGenerator generator) {
            AttachChannel<String> channel = new AttachChannel<>();
            generator.generate(channel);
            ExecutionResultList<String, Void> results = new ExecutionResultList<>();
            AltriaXTracker.log("AltriaX", AltriaXTracker.format("AltriaX", stage, "S", ""));
            for (String name : channel.order()) {
                e_2<String, Void> task = options.provider == null ? null : options.provider.provideTask(name);
                if (task == null) {
                    AltriaXTracker.log("AltriaX", AltriaXTracker.format("AltriaX", name, "no task", ""));
                    continue;
                }
                e_2<String, Void> decorated = options.decorator.decorate(task);
                long start = System.currentTimeMillis();
                if (decorated.intercept(results)) {
                    results.add(ExecutionResult.skipped(name, null, start, start));
                    continue;
                }
                decorated.execute();
                results.add(ExecutionResult.success(name, null, ""));
            }
            AltriaXTracker.log("AltriaX", AltriaXTracker.format("AltriaX", stage, "E", results.toString()));
        }
    }
}
