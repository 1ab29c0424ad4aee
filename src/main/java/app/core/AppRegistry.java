package app.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class AppRegistry {
    /**
     * Synchronized wrapper makes single add, remove and contains calls thread-safe; iterating
     * still needs a lock on the set.
     */
    private static Set<Object> lockedObjects = Collections.synchronizedSet(new HashSet<>());
    // cache for Regex Patterns
    private static Map<String, Pattern> patternCache = Collections.synchronizedMap(new HashMap<>());
    private static ExternalCallPolicy policy = null;
    private static DebugFlag handler = null;
    private static RegistryDelegate delegate = null;

    /**
     * Get external call checking policy
     *
     * @return external call checking policy
     */
    public static ExternalCallPolicy getPolicy() {
        // Starts as null and is returned as-is, so callers must handle a null policy.
        return policy;
    }
}
