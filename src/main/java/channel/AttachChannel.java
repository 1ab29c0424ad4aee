package channel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The tasks of one launch stage and the order between them: a task runs after those it depends
 * on, in the order the tasks were added otherwise, and the tasks added with addLast after all the
 * others.
 */
public class AttachChannel<T> {

    private final Set<T> tasks = new LinkedHashSet<>();
    private final Set<T> lastTasks = new LinkedHashSet<>();
    private final Map<T, Set<T>> dependencies = new HashMap<>();

    public void add(T task) {
        tasks.add(task);
    }

    public void addLast(T task) {
        lastTasks.add(task);
    }

    /**
     * Adds both tasks; {@code task} runs after {@code dependency}.
     */
    public void addDependency(T dependency, T task) {
        tasks.add(dependency);
        tasks.add(task);
        Set<T> before = dependencies.get(task);
        if (before == null) {
            before = new LinkedHashSet<>();
            dependencies.put(task, before);
        }
        before.add(dependency);
    }

    /**
     * Every task once, each after the tasks it depends on.
     */
    public List<T> order() {
        List<T> ordered = new ArrayList<>();
        Set<T> pending = new LinkedHashSet<>(tasks);
        pending.removeAll(lastTasks);
        while (!pending.isEmpty()) {
            T next = null;
            for (T task : pending) {
                Set<T> before = dependencies.get(task);
                if (before == null || noneOf(before, pending)) {
                    next = task;
                    break;
                }
            }
            if (next == null) {
                // A cycle: the first pending task breaks it.
                next = pending.iterator().next();
            }
            ordered.add(next);
            pending.remove(next);
        }
        for (T task : lastTasks) {
            if (!ordered.contains(task)) {
                ordered.add(task);
            }
        }
        return ordered;
    }

    private static <T> boolean noneOf(Set<T> before, Set<T> pending) {
        for (T task : before) {
            if (pending.contains(task)) {
                return false;
            }
        }
        return true;
    }
}
