/*
 * Runs one shared java.util.Timer about once a second while listeners are registered, and gives
 * each listener its own tick count starting at zero. Adding a listener starts the timer if none is
 * running. A tick that finds no listeners calls reset, which cancels the timer, so the count
 * restarts on the next add. Listeners are held weakly, so a listener with no other strong
 * reference can drop out of the map.
 */
package app.tick;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;

/**
 * 时间轴管理器
 *
 */
public class TickScheduler {
    private volatile static TickScheduler instance;

    // 保存监听器以及计数器
    WeakHashMap<TickListener, TickCounter> listeners = new WeakHashMap<>(10);

    private Timer timer;
    private int tickCount;

    private TickScheduler() {
    }

    public static TickScheduler getInstance() {
        if (instance == null) {
            synchronized (TickScheduler.class) {
                if (instance == null) {
                    instance = new TickScheduler();
                }
            }
        }
        return instance;
    }

    public synchronized void addListener(TickListener listener) {
        if (listener == null || listeners.containsKey(listener)) {
            return;
        }
        startTimer();
        listeners.put(listener, new TickCounter(0));
    }

    private void startTimer() {
        if (timer == null) {
            tickCount = 0;
            timer = new Timer();
            // The timer starts with a delay of 0 and repeats with a 1000 ms fixed-delay period.
            // stopTimer sets timer back to null so this branch can run again later.
            timer.schedule(new TickTask(), 0, 1000);
        }
    }

    /**
     * 重置定时器
     */
    public synchronized void reset() {
        clearListeners();
        stopTimer();
    }

    public synchronized void removeListener(TickListener listener) {
        if (listener == null) {
            return;
        }
        removeListenerLocked(listener);
    }

    private void removeListenerLocked(TickListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    private void clearListeners() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    private synchronized void stopTimer() {
        if (timer != null) {
            tickCount = 0;
            timer.cancel();
            timer = null;
        }
    }

    public class TickTask extends TimerTask {
        private TickTask() {
        }

        @Override
        public void run() {
            tickCount++;
            Map<TickListener, TickCounter> snapshot;
            synchronized (TickScheduler.this) {
                // Copying the map under the lock lets the callbacks run outside it, so onTick may
                // add or remove listeners. A listener removed after the copy is taken still
                // receives this tick.
                snapshot = new HashMap<>(listeners);
            }
            if (snapshot.size() > 0) {
                for (Map.Entry<TickListener, TickCounter> entry : snapshot.entrySet()) {
                    TickCounter counter = entry.getValue();
                    // A counter of 0 marks a listener that has not ticked yet. For example, a
                    // listener added while tickCount is 5 is stamped 6 on the next run and gets
                    // onTick(0), then onTick(1), and so on.
                    if (counter.getValue() == 0) {
                        counter.setValue(tickCount);
                    }
                    entry.getKey().onTick(tickCount - counter.getValue());
                }
            } else {
                reset();
            }
        }
    }

    public class TickCounter {
        private int value;

        public TickCounter(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
