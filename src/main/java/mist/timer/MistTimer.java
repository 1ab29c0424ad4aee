/*
 * Runnable timer driven by an Android Handler on either the main looper or one shared worker
 * thread. The constructor assigns a process-wide id and attaches the task. Each run executes the
 * task and then either re-posts itself or calls removeTimer on its TimerApiModule. cancel marks
 * the timer dead and drops pending posts. Both handlers are static, so all timers with the same
 * thread choice share one queue.
 */
package mist.timer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import api.timer.TimerApiModule;
import com.lorrezo.android.mist.util.LogUtil;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 基于安卓Handler实现的定时器。
 */
public class MistTimer implements Runnable {

    // 全局唯一的定时器ID
    int id;

    // 定时器名称
    String name;

    // 定时器延迟（interval）
    long delay;

    // 定时器是否重复执行
    boolean repeat;

    // 定时器触发时执行的任务
    TimerTask2 callback;

    TimerApiModule mistItem;

    // 是否在主线程执行定时任务
    final boolean useMainThread;

    /**
     * Volatile so that a cancel made on another thread is seen by the next run.
     */
    volatile boolean alive = true; // 定时器是否仍有效

    // 唯一id生成
    private static final AtomicInteger idCounter = new AtomicInteger(0);

    // 工作线程的handler
    private static volatile Handler workerHandler;

    // 主线程的handler
    private static volatile Handler mainHandler;
    private final static Object lock = new Object();

    public static Handler handlerFor(boolean useMainThread) {
        if (useMainThread) {
            if (mainHandler == null) {
                mainHandler = new Handler(android.os.Looper.getMainLooper());
            }
            return mainHandler;
        } else {
            // Double-checked locking: the volatile field is read without the lock and checked
            // again inside it, so only one worker HandlerThread is ever started.
            if (workerHandler == null) {
                synchronized (lock) {
                    if (workerHandler == null) {
                        final HandlerThread workerThread = new HandlerThread("MistTimerThread", -8);
                        workerThread.start();
                        workerHandler = new Handler(workerThread.getLooper());
                    }
                }
            }
            return workerHandler;
        }
    }

    public MistTimer(TimerApiModule mistItem, long delayMills, boolean repeat, boolean useMainThread, TimerTask2 callback) {
        this.mistItem = mistItem;
        // incrementAndGet starts from 1, so the first timer gets id 1 and ids stay unique across
        // threads.
        this.id = idCounter.incrementAndGet();
        this.delay = delayMills;
        this.repeat = repeat;
        this.useMainThread = useMainThread;
        this.callback = callback;
        // The task receives this timer before any run, so it can read the timer's name in execute.
        this.callback.attach(this);
    }

    /**
     * 清理定时器
     */
    public void cancel() {
        // 定时器停止
        this.alive = false;
        // alive=false stops a run that is already dequeued, and removeCallbacks drops queued posts
        // on the handler that matches the thread choice.
        handlerFor(useMainThread).removeCallbacks(this);
        com.lorrezo.android.mist.flex.MistContext mistContext = mistItem.getMistItem().getEnvironment();
        if (mistContext.env.devTemplate && mistContext.isDebugMode()) {
            LogUtil.debug("MistTimer[" + name + "] has been clean.");
        }
    }

    /**
     * 设置定时器名称
     */
    public void setName(String name) {
        if (!TextUtils.isEmpty(name)) {
            this.name = name;
        } else {
            // A null or empty name falls back to the id; for example, id 7 gives
            // "unnamed_timer_7".
            this.name = "unnamed_timer_" + this.id;
        }
    }

    /**
     * 执行定时器
     */
    @Override
    public void run() {
        com.lorrezo.android.mist.flex.MistContext mistContext = mistItem.getMistItem().getEnvironment();
        if (mistContext.env.devTemplate && mistContext.isDebugMode()) {
            LogUtil.debug("MistTimer running... id=" + this.name + " item=" + System.identityHashCode(mistItem.getMistItem()) + " mistItem.valid=" + mistItem.getMistItem().isValid() + " alive=" + alive + " task=" + System.identityHashCode(callback));
        }
        // 如果定时器停止了或已失效，则定时器清理掉
        if (!alive || callback == null  ||  !mistItem.getMistItem().isValid()) {
            // A cancelled timer, a missing task or an invalid item ends the loop without running
            // the task.
            handlerFor(useMainThread).removeCallbacks(this);
            return;
        }

        // 定时器执行callback，返回值表示是否停止
        boolean stopped = callback.execute();

        // The task returns true to stop, and a one-shot timer is removed after its first run
        // either way. A repeat waits at least 10 ms: delay 0 waits 10 ms, and delay 500 waits 500
        // ms.
        if (stopped || !repeat) {
            mistItem.removeTimer(this);
        } else {
            // 如果定时器重复执行，那么执行下次定时器
            handlerFor(useMainThread).postDelayed(this, Math.max(10, delay));
        }
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * 定时器需要执行的内容，即定时器触发
     */
    public interface TimerTask2 {
        /**
         * 定时器被执行
         *
         * @return true，表示定时器停止
         */
        boolean execute();

        // 将定时器attach到当前算子上
        void attach(MistTimer timer);
    }
}
