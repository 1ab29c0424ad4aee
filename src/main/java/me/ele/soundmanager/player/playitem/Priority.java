/*
 * Defines four priority levels weighted 1, 5, 10 and 100, with a map built once from values() to
 * turn a weight back into a level. Unknown weights resolve to MIN_PRIORITY.
 */
package me.ele.soundmanager.player.playitem;

import java.util.HashMap;
import java.util.Map;

public enum Priority {
    MIN_PRIORITY(1),
    NORM_PRIORITY(5),
    MAX_PRIORITY(10),
    IMMEDIATELY_PRIORITY(100);

    private static final Map<Integer, Priority> VALUES_MAP = new HashMap<>();

    static {
        for (Priority item : Priority.values()) {
            VALUES_MAP.put(item.priority, item);
        }
    }

    /**
     * The priority.
     */
    final int priority;

    Priority(int priority) {
        this.priority = priority;
    }

    /**
     * Example: 5 returns NORM_PRIORITY; 3 is not a defined weight and returns MIN_PRIORITY rather
     * than the nearest level.
     */
    public static Priority fromPriority(int priority) {
        if (!VALUES_MAP.containsKey(priority)) {
            return MIN_PRIORITY;
        }

        return VALUES_MAP.get(priority);
    }

    public int getPriority() {
        return priority;
    }
}
