package tracker;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The permission categories the app is asking for while a request is open.
 */
public class PermissionTracker {

    private static final PermissionTracker INSTANCE = new PermissionTracker();

    private final Set<String> requesting = Collections.synchronizedSet(new HashSet<String>());

    public static PermissionTracker getInstance() {
        return INSTANCE;
    }

    public void beginRequest(Set<String> categories) {
        requesting.clear();
        if (categories != null) {
            requesting.addAll(categories);
        }
    }

    public void endRequest() {
        requesting.clear();
    }

    public boolean isRequesting(String category) {
        return requesting.contains(category);
    }
}
