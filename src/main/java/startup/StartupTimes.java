package startup;

/**
 * Uptime marks of the launch, in SystemClock.uptimeMillis().
 */
public final class StartupTimes {

    /** When the application started attaching its base context. */
    public static long launchStart;
    /** When the application's onCreate started. */
    public static long statusStart;

    private StartupTimes() {
    }
}
