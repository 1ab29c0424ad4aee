package app.handler;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.alibaba.wireless.aliprivacy.AuthStatus;

/**
 * Finds the status checker of a permission. Every permission is checked the same way: granted,
 * denied with an explanation due, or not yet asked / refused for good.
 */
public class AuthHandlerRegistry {

    private static final AuthHandlerRegistry INSTANCE = new AuthHandlerRegistry();
    private static volatile boolean statusCheckEnabled = true;

    public static AuthHandlerRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * The online setting "checkStatus": "false" turns the status check off, every status is then
     * UNKNOWN.
     */
    public static void handleSettings(String checkStatus) {
        statusCheckEnabled = !"false".equalsIgnoreCase(checkStatus);
    }

    public Handler getHandler(String permission) {
        return HANDLER;
    }

    private static final Handler HANDLER = new Handler();

    public static class Handler {

        public AuthStatus checkStatus(Activity activity, String permission) {
            if (!statusCheckEnabled) {
                return AuthStatus.UNKNOWN;
            }
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                return AuthStatus.GRANTED;
            }
            return activity.shouldShowRequestPermissionRationale(permission)
                    ? AuthStatus.DENIED : AuthStatus.FIRST_TIME_OR_NEVER_AGAIN;
        }
    }
}
