package tracker;

import com.socks.library.KLog;

import java.util.HashSet;
import java.util.Set;

/**
 * Follows one system permission request from its start to its answer, and logs which categories
 * were asked for and how long the answer took.
 */
public class PermissionTracker {

    private static final PermissionTracker INSTANCE = new PermissionTracker();

    private final Set<String> requesting = new HashSet<>();
    private long startedAt;

    public static PermissionTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void beginRequest(Set<String> categories) {
        requesting.clear();
        if (categories != null) {
            requesting.addAll(categories);
        }
        startedAt = System.currentTimeMillis();
    }

    public synchronized void endRequest() {
        if (!requesting.isEmpty()) {
            KLog.d("Permission", "request " + requesting + " answered in "
                    + (System.currentTimeMillis() - startedAt) + " ms");
        }
        requesting.clear();
    }
}
