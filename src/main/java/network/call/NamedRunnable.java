/*
 * A Runnable that renames the current thread to a formatted name while the subclass's execute
 * runs, then restores the previous name.
 */
package network.call;

import java.util.HashMap;
import java.util.Map;

import app.log8.Logger2;
import net.eltaria.Preconditions2;

public abstract class NamedRunnable implements Runnable {

    protected final String name;

    public NamedRunnable(String format, Object... args) {
        this.name = Preconditions2.format(format, args);
    }

    @Override
    public final void run() {
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(name);
        try {
            execute();
        } catch (Throwable throwable){
            Map<String, String> others = new HashMap<>();
            others.put("tag", "NamedRunnable");
            Map<String, Object> feedback = new HashMap<>();
            feedback.put("err_msg", throwable.getMessage());
            Logger2.logMap("NamedRunnable",feedback,others);
        } finally {
            // Restoring the name in finally returns a reused thread to its old name, even after a
            // failure.
            Thread.currentThread().setName(oldName);
        }
    }
    protected abstract void execute();
}
