/*
 * Runnable base class whose run opens a trace section named after the task, calls the subclass's
 * doWork, then closes that section.
 */
package task2;

import androidx.annotation.NonNull;

import app.executor.TraceSection;

public abstract class NamedTask implements Runnable {
    protected final String name;

    protected NamedTask(@NonNull String name) {
        this.name = name;
    }

    @Override
    public void run() {
        TraceSection.beginSection(name);
        doWork();
        TraceSection.endSection();
    }

    public abstract void doWork();
}
