package launchflags;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Switch for adding FLAG_ACTIVITY_NEW_TASK to activities started from the application context.
 */
public final class ActivityErrorFlag {

    public static final AtomicBoolean enabled = new AtomicBoolean(true);

    private ActivityErrorFlag() {
    }
}
