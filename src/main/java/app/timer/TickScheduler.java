package app.timer;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import pay.rajax.Clock;

/**
 * Ticks every registered listener once per second, aligned to whole clock seconds, on the
 * handler's thread.
 */
public class TickScheduler {
    private Handler handler = new Handler();
    private List<Task> tasks = new ArrayList<>();
    private boolean paused;

    /**
     * Registers a listener that is ticked about once a second until {@code firstTick} has passed.
     */
    public void addTask(final long firstTick, final TickListener l) {
        tasks.add(new Task(firstTick, l));
    }

    public void pause() {
        this.paused = true;
    }

    public void stop() {
        handler.removeCallbacks(ticker);
    }

    public void tickNow() {
        handler.removeCallbacks(ticker);
        ticker.run();
    }

    private Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // While paused the ticker does not repost itself, so ticking stops here.
            if (paused)
                return;
            long now = Clock.currentMillis();
            // The next tick is posted before the listeners run, so a listener that throws does not
            // end the chain. The delay lands on the next whole second.
            handler.postDelayed(this, TimeFormat.millisToNextSecond(now));
            for (Task task : tasks) {
                if (task.done)
                    continue;
                task.listener.onTick(now, task.time - now);
                // A task ends only once its time is strictly behind now, so its last tick always
                // has a negative remainMs. Finished tasks stay in the list.
                if (task.time < now)
                    task.done = true;
            }
        }
    };

    private static class Task {
        TickListener listener;
        long time;
        boolean done;

        public Task(long time, TickListener listener) {
            this.time = time;
            this.listener = listener;
        }
    }

    public interface TickListener {
        /**
         * @param tickTime  current clock time in milliseconds
         * @param remainMs  milliseconds left until the task's time, negative once it has passed
         */
        void onTick(long tickTime, long remainMs);
    }

}
