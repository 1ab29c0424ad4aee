/*
 * Fans a map of config values out to listeners on the UI thread, handing it only to listeners
 * whose flag has bit 1 set, with type code 1. A single lazily created instance holds the listeners
 * in a copy-on-write list, so dispatch iterates a stable snapshot.
 */
package app.config5;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import me.ele.shopcenter.base.utils.UiThreadUtil;

public class ConfigDispatcher {
    /**
     * Volatile, so double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile ConfigDispatcher instance;
    private final List<ConfigListener> listeners = new CopyOnWriteArrayList<>();

    private ConfigDispatcher() {
    }

    public static ConfigDispatcher getInstance() {
        if (instance == null) {
            synchronized (ConfigDispatcher.class) {
                if (instance == null) {
                    instance = new ConfigDispatcher();
                }
            }
        }
        return instance;
    }

    public void dispatchConfig(final Map<String, String> configs) {
        if (listeners.size() == 0) {
            return;
        }

        UiThreadUtil.postRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    for (ConfigListener listener : listeners) {
                        // Bit test: flag 3 or 1 receives the map, flag 2 or 0 is skipped.
                        if ((listener.getFlag() & 1) == 1) {
                            listener.onConfigChanged(1, configs);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
