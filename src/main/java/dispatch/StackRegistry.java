package dispatch;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The monitor's dispatchers by name (e.g. "PAGE_RENDER_DISPATCHER"); null when none is registered. */
public class StackRegistry {
    private static final Map<String, ActivityStack2> STACKS = new ConcurrentHashMap<>();

    public static void register(String name, ActivityStack2 stack) {
        STACKS.put(name, stack);
    }

    public static ActivityStack2 find(String name) {
        return STACKS.get(name);
    }
}
