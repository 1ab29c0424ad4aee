package monitor;

/** Which parts of the APM monitor record: metrics, traces and page loads. */
public class MonitorSwitches {
    public static volatile boolean metrics;
    public static volatile boolean trace;
    public static volatile boolean page;
}
