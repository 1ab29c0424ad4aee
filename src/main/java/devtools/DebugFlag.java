package devtools;

/** The monitor's debug mode. */
public class DebugFlag {
    private static volatile boolean debug;

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static boolean isDebug() {
        return debug;
    }
}
