package ui.util;

/**
 * Logging hooks; all of them are no-ops.
 */
public class LogUtil {

    /**
     * Any message, including null, is accepted and dropped without output.
     */
    public static void logInfo(String message) {
    }

    public static void logWarning(String message) {
    }

    public static void logError(String message) {
    }
}
