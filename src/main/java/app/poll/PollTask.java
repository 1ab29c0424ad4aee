/*
 * Base class for work that PollManager checks on each poll. Each task keeps its own interval and
 * last-run time, and executes only when its own interval has elapsed. The constructor stamps the
 * current time, so the first execute comes no sooner than one interval after creation.
 */
package app.poll;

import android.os.SystemClock;

public abstract class PollTask {

    private long interval;
    private long lastRunTime = 0;
    private boolean enabled = true;
    private boolean paused = false;
    private String name;

    public PollTask(String name, long interval) {
        this.name = name;
        this.interval = interval;

        lastRunTime = SystemClock.elapsedRealtime();
    }

    /**
     * 这个方法只能放在Poll定时任务之中
     */
    protected final void tryRun() {
        if (!isEnabled()) {
            return;
        }

        long time = SystemClock.elapsedRealtime();
        // Passing the getInterval result through setInterval lets a subclass that overrides
        // getInterval have the manager's rate adjusted before the check.
        setInterval(getInterval());
        if (lastRunTime > 0) {
            // With interval 30000 and a last run at 100000, a check at 125000 is skipped and one
            // at 130000 runs. A zero last-run time only records a baseline.
            if ((time - lastRunTime) >= interval) {
                lastRunTime = time;
                execute();
            }
        } else {
            lastRunTime = time;
        }

    }

    /**
     * 间隔变化时通知PollManager调整轮询间隔
     *
     * @param interval
     */
    public void setInterval(long interval) {
        if (this.interval != interval) {
            PollManager.getInstance().adjustPollInterval(interval);
            this.interval = interval;
        }
    }

    /**
     * 此时运行只会发生在 暂停状态的任务，在PollManager.addTask时
     *
     * @see PollManager#addTask(PollTask)
     */
    protected final void runIfReady() {
        if (isPaused() && isEnabled()) {
            execute();
        }
    }

    public abstract void execute();

    public long getInterval() {
        return interval;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
