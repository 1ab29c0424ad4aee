/*
 * Defines three deprecated priority types with integer codes 0, 1 and 2. A static map built once
 * from values() lets fromPriority turn a code back into a type, and unknown codes fall back to
 * DEFAULT.
 */
package me.ele.soundmanager.player.playitem;

import java.util.HashMap;
import java.util.Map;

public enum PlaybackPriorityType {
    @Deprecated
    DEFAULT(0),
    @Deprecated
    NEXT(1),
    @Deprecated
    IMMEDIATELY(2);

    private static final Map<Integer, PlaybackPriorityType> VALUES_MAP = new HashMap<>();

    static {
        // Static blocks run after the enum constants exist, so values() already returns all three.
        for (PlaybackPriorityType item : PlaybackPriorityType.values()) {
            VALUES_MAP.put(item.priority, item);
        }
    }

    /**
     * The priority.
     */
    final int priority;

    PlaybackPriorityType(int priority) {
        this.priority = priority;
    }

    /**
     * Example: 2 returns IMMEDIATELY, while 7 is not in the map and returns DEFAULT.
     */
    public static PlaybackPriorityType fromPriority(int priority) {
        if (!VALUES_MAP.containsKey(priority)) {
            return DEFAULT;
        }

        return VALUES_MAP.get(priority);
    }

    public int getPriority() {
        return priority;
    }
}
