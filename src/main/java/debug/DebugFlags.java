package debug;

/** Whether the monitor reports its own debug data. */
public class DebugFlags {
    public static volatile boolean reportEnabled = true;
    /** Set once the APM switches are initialised. */
    public static volatile boolean initSwitch;
}
