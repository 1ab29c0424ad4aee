package tracker;

import java.util.Map;

/**
 * Receives the runtime errors and reports that expression evaluation raises for one Mist item.
 */
public interface ExpressionTracker {
    void report(String type, Object message, Map args, String... settings);
}
