// Stand-in for the ANet network SDK: the holder of the monitor its statistics go to.
package anet.channel.appmonitor;

public final class AppMonitor {
    private static volatile DefaultAppMonitor instance;

    private AppMonitor() {
    }

    public static void setInstance(DefaultAppMonitor monitor) {
        instance = monitor;
    }

    public static DefaultAppMonitor getInstance() {
        return instance;
    }
}
