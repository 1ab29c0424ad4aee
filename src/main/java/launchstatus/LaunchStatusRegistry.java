package launchstatus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The listeners of the launch status; the monitor tells each of them every status. */
public class LaunchStatusRegistry {
    private static final List<LaunchStatusListener> LISTENERS = new CopyOnWriteArrayList<>();

    public static void register(LaunchStatusListener listener) {
        if (listener != null) {
            LISTENERS.add(listener);
        }
    }

    public static void dispatch(int launchType, int status) {
        for (LaunchStatusListener listener : LISTENERS) {
            listener.onLaunchChanged(launchType, status);
        }
    }
}
