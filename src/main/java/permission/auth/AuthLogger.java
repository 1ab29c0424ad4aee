/*
 * Info and error logging entry points used by AuthManager; both return 0.
 */
package permission.auth;

public class AuthLogger {

    public static int logInfo(String tag, String msg) {
        return 0;
    }

    public static int logError(String tag, String msg) {
        return 0;
    }
}
