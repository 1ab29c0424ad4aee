/*
 * Runs registered PollTask objects on a shared cadence on the main thread, alongside an alarm
 * managed by AlarmScheduler. init should run before the first getInstance, since the constructor
 * hooks activity resumes only when the stored context is an Application. start drives poll from
 * two timers: an executor posting to the main-looper handler, and a self-rescheduling message 19.
 * poll throttles both, so tasks are checked at most once per interval. Adding a task can shrink
 * the interval, which restarts both timers, and resuming an activity restarts them when a check is
 * overdue.
 */
package app.poll;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.socks.library.KLog;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import alarm.poll.AlarmScheduler;

public class PollManager {

    private static volatile PollManager instance;
    private final List<PollTask> tasks = new LinkedList<PollTask>();

    private ScheduledThreadPoolExecutor executor;

    // 轮询间隔
    private long pollInterval = 10 * 1000;
    // 闲置超时时间
    private long idleTimeout = 60 * 1 * 1000;
    // 任务请求的最小轮询间隔
    private long requestedInterval = Long.MAX_VALUE;
    // 轮询是否开始
    private boolean started = false;

    private static Context appContext;

    /**
     * These are elapsedRealtime stamps of the latest poll call and of the latest call that ran
     * tasks. Zero means none since the last start or stop, which both poll and isIdle depend on.
     */
    private long lastCheckTime;
    private long lastRunTime;

    @TargetApi(14)
    private PollManager() {
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public static PollManager getInstance() {
        if (instance == null) {
            synchronized (PollManager.class) {
                if (instance == null) {
                    instance = new PollManager();
                }
            }
        }
        return instance;
    }

    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }
        if (appContext != null) {
            // has initiated
            return;
        }
        appContext = context.getApplicationContext();
        // schedule work
        AlarmScheduler.getInstance().init(appContext);
    }

    /**
     * requestedInterval only shrinks and is floored at 10000. From the defaults, a 30000 task
     * makes it 30000 and restarts the timers at that rate. A later 60000 task leaves it at 30000
     * with no restart. A 5000 task drops it to the 10000 floor and restarts again. The restart
     * also begins polling if it was not running.
     */
    protected final synchronized void adjustPollInterval(long interval) {
        requestedInterval = Math.min(requestedInterval, interval);
        requestedInterval = Math.max(10 * 1000, requestedInterval);

        if (pollInterval != requestedInterval) {
            pollInterval = requestedInterval;
            KLog.e("POLL", "PollManager-->adjustPollIntervalIfNeed,pollInterval:" + pollInterval);
            stop();
            start(getPollInterval());
        }
    }

    public final long getPollInterval() {
        if (pollInterval <= 10 * 1000) {
            pollInterval = 10 * 1000;
        }
        return pollInterval;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 19: 轮询消息
            if (msg.what == 19) {
                // Clearing pending 19 messages keeps a single self-rescheduling chain, and stop
                // ends that chain.
                removeMessages(19);
                poll();
                sendEmptyMessageDelayed(19, getPollInterval());
            }
        }
    };

    /**
     * 轮询任务实现
     */
    protected final synchronized void poll() {
        lastCheckTime = SystemClock.elapsedRealtime();
        // Both timers call this method, so this gate limits task checks to once per interval.
        // After start, lastRunTime is zero, so the first call runs tasks once the device has been
        // up longer than the interval.
        if (lastCheckTime - lastRunTime < getPollInterval()) {
            return;
        }
        lastRunTime = lastCheckTime;
        for (int i = 0; i < tasks.size(); i++) {
            PollTask task = tasks.get(i);
            // Each task applies its own interval to decide whether to execute. Tasks run on the
            // calling thread while this lock is held.
            task.tryRun();
        }
    }

    /**
     * 添加 Poll 后台任务
     * 无论是正在轮询的任务，还是暂停状态的任务，都可以添加
     *
     * @param task
     */
    public final synchronized void addTask(PollTask task) {
        // Duplicates are detected through the task's equals, so a null or repeated task changes
        // nothing.
        if (task == null || tasks.contains(task)) {
            return;
        }
        tasks.add(task);
        adjustPollInterval(task.getInterval());
        // A paused, enabled task executes once right away, outside the poll cycle.
        task.runIfReady();
    }

    /**
     * 添加 Poll 后台任务
     * 无论是正在轮询的任务，还是暂停状态的任务，都可以添加
     *
     * @param tasks
     */
    public final synchronized void addTasks(PollTask... tasks) {
        if (tasks == null || tasks.length == 0) {
            return;
        }
        for (int i = 0; i < tasks.length; i++) {
            addTask(tasks[i]);
        }
    }

    /**
     * 重新启动服服务，如果非空闲狀态，并且轮询已开始
     */
    public final synchronized void restartIfNeeded() {
        // Not idle means a check has happened since start but more than one interval has passed
        // without another, so both timers are rebuilt.
        if (!isIdle() && started) {
            KLog.e("POLL", "PollManager-->restartIfNeed,restart");
            stop();
            start(getPollInterval());
        }
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(final Activity activity) {
            PollManager.getInstance().restartIfNeeded();
        }

        public void onActivityPaused(Activity activity) {

        }

        public void onActivityStopped(Activity activity) {

        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        public void onActivityDestroyed(Activity activity) {

        }

    };

    /**
     * 启动后台服务轮询
     */
    public final synchronized void start(long interval) {
        if (started) {
            return;
        }
        // Clamps the interval to at least 10 seconds and the idle timeout to at least 60 seconds.
        // The timestamps are zeroed so the next poll runs tasks.
        this.pollInterval = Math.max(10 * 1000, interval);
        idleTimeout = Math.max(60 * 1000, idleTimeout);

        lastCheckTime = 0;
        lastRunTime = 0;

        // schedule work
        AlarmScheduler.getInstance().scheduleAlarm(idleTimeout);

        // start timer & alarm
        executor = new ScheduledThreadPoolExecutor(1);
        executor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
        executor.setContinueExistingPeriodicTasksAfterShutdownPolicy(false);
        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // The executor thread only posts work to the main-looper handler, so poll and
                // every task run on the main thread.
                PollManager.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        PollManager.this.poll();
                    }
                });
            }
        }, this.pollInterval, this.pollInterval, TimeUnit.MILLISECONDS);
        this.handler.removeMessages(19);
        this.handler.sendEmptyMessageDelayed(19, pollInterval);

        started = true;
    }

    /**
     * 停止轮询
     */
    public final synchronized void stop() {

        // cancel work
        AlarmScheduler.getInstance().cancel();

        //cancel timer & alarm
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        this.handler.removeCallbacksAndMessages(null);

        started = false;
        lastCheckTime = 0;
        lastRunTime = 0;
    }

    /**
     * @return true -> 尚未检查，或距上次检查未超过轮询间隔
     */
    public final synchronized boolean isIdle() {
        return lastCheckTime == 0 || SystemClock.elapsedRealtime() - lastCheckTime <= getPollInterval();
    }

}
