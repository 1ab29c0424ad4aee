/*
 * Runs the traced work of NamedTask, catching any Throwable and passing it with the task name to
 * TaskErrorReporter instead of rethrowing.
 */
package task2;

import androidx.annotation.NonNull;

import app.launch.TaskErrorReporter;

public abstract class LoggedTask extends NamedTask {
    protected LoggedTask(@NonNull String name) {
        super(name);
    }

    @Override
    public void run() {
        try {
            super.run();
        } catch (Throwable t) {
            TaskErrorReporter.getInstance().report(name, t);
        }
    }
}
