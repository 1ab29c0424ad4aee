package app.registry;

import java.util.HashMap;
import java.util.Map;

/**
 * A plugin through which a host replaces the node class, or the node creator class, used for a
 * template node type.
 */
public class NodeTypeOverrides extends Plugin {
    private final Map<String, String> nodeClasses = new HashMap<>();
    private final Map<String, String> nodeCreatorClasses = new HashMap<>();

    public Map<String, String> getNodeClasses() {
        return nodeClasses;
    }

    public Map<String, String> getNodeCreatorClasses() {
        return nodeCreatorClasses;
    }
}
